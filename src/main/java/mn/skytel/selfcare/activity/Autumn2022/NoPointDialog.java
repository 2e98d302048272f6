/*
 * Dialog shown when the balance is zero, offering a button that opens a web page in a browser and
 * a close icon. newInstance attaches an empty argument bundle so the argument check in onCreate
 * passes. onCreateDialog drops the title bar, onCreateView wires both buttons, and onStart sizes
 * the window once it exists.
 */
package mn.skytel.selfcare.activity.Autumn2022;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

public class NoPointDialog extends DialogFragment {
    private Button button;
    private ImageView exitBtn;

    public static NoPointDialog newInstance() {
        NoPointDialog fragment = new NoPointDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            getDialog().dismiss();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_point, container, false);
        // The window background is made transparent so only the inflated layout's own background
        // shows, without the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        button = (Button) view.findViewById(R.id.button);
        exitBtn = (ImageView) view.findViewById(R.id.exitBtn);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web address lets the system choose a browser, and the dialog
                // is dismissed after that activity is started.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://service.example/number/search/prepaid"));
                startActivity(intent);
                getDialog().dismiss();
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SummerMain shows this dialog as non-cancelable, so this icon and the button
                // above are the ways to close it.
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // height is twice the main dimension in pixels and is subtracted from the screen width as
        // side margin. With a 1080-pixel screen and a 32-pixel dimension the dialog is 1016 pixels
        // wide, while its height wraps the content.
        int height = (int) (getActivity().getResources().getDimension(
                R.dimen.main) * 2);
        getDialog()
                .getWindow()
                .setLayout(SkytelApplication.getScreenWidth(getActivity())
                        - height, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested on the new dialog before any content is added, as the
        // platform requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
