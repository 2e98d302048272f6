/*
 * A borderless promotional dialog with one button that opens the prepaid number search page in an
 * outside viewer, and a close icon. onCreateDialog removes the title bar, onCreateView inflates
 * the layout and wires both clicks, and onStart sizes the window once it exists.
 */
package mn.skytel.selfcare.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class DialogPrepaidPromo extends DialogFragment {
    private Button button;
    private ImageView exitBtn;

    /**
     * Create a new instance of DialogPrepaidPromo with an empty argument bundle.
     */
    public static DialogPrepaidPromo newInstance() {
        DialogPrepaidPromo f = new DialogPrepaidPromo();

        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_prepaid_promo, container, false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        button = v.findViewById(R.id.button);
        exitBtn = v.findViewById(R.id.exitBtn);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_VIEW with an https URI hands the page to whatever app handles web links;
                // the dialog is dismissed right after.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://service.carrier.example/number/search/prepaid"));
                startActivity(i);
                getDialog().dismiss();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is screen width less twice the main margin, e.g. 1080 px minus 2 × 48 px gives 984
        // px; the height wraps the content.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth(getActivity()) -
                (int) (2 * getActivity().getResources().getDimension(R.dimen.main)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
