package mn.skytel.selfcare.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Shown by KhamtdaaInfo when send is pressed before add or remove is chosen: a MessageDialog
 * asking to choose one. The caller makes it non-cancelable, so only its close button dismisses it.
 */
public class IfisntChecked extends MessageDialog {

    public static IfisntChecked newInstance() {
        IfisntChecked dialog = new IfisntChecked();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((Regular) rootView.findViewById(R.id.message)).setText(R.string.khamtdaa_choose_action);
        return rootView;
    }
}
