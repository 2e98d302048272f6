/*
 * Shows a single text value in a titleless dialog with one button that dismisses it. newInstance
 * stores the text in the arguments bundle under TAG_DATA, onCreate reads it back into dataValue,
 * and onCreateView puts it into the TextView, so the dialog is meant to be created through
 * newInstance.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class SkyNetDataDialog extends DialogFragment {

    /**
     * The bundle key shared by newInstance and onCreate; both must use the same key for the text
     * to arrive.
     */
    private static String TAG_DATA = "DATA";

    private TextView data;
    private Button button;

    private String dataValue = "";

    public static SkyNetDataDialog newInstance(String data) {

        SkyNetDataDialog skyNetDataDialog = new SkyNetDataDialog();
        Bundle args = new Bundle();
        args.putString(TAG_DATA, data);
        skyNetDataDialog.setArguments(args);

        return skyNetDataDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are kept when the fragment is recreated, so reading them in onCreate restores
        // the text after, for example, a rotation.
        if (getArguments() != null) {
            dataValue = getArguments().getString(TAG_DATA);
        } else {
            getDialog().dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.skynet__data_dialog, container, false);

        button = (Button) view.findViewById(R.id.button);
        data = (TextView) view.findViewById(R.id.data);

        // If no text arrived, dataValue keeps its empty default and the TextView is left blank.
        data.setText(dataValue);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same width rule as the app's other dialogs: screen width minus the main dimension
        // twice, with wrapped height.
        getDialog().getWindow().setLayout((SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
