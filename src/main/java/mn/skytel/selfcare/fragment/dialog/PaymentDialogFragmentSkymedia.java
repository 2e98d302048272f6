/*
 * Shows a no-title dialog where the user enters a number and an amount, and sends the number to
 * the server to get a URL that is then opened in a viewing activity. onCreateView binds the views
 * and routes both buttons to onClick, and onStart sizes the window once it exists. A Pay tap that
 * passes the number, amount and minimum checks hides the keyboard and calls payDiffContract with
 * the number text alone. The progress view stays visible until SkyRequest.payDiffContract calls
 * back; result code 1000 opens the returned URL, code 1007 toasts the server message, and errors
 * toast their message.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.QpaySkymedia;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequest.SkyRequestEvent;
import mn.skytel.selfcare.network.SkyRequestError;

public class PaymentDialogFragmentSkymedia extends DialogFragment implements OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    private ImageButton btnClose;
    private FrameLayout btnPay;
    private EditText etPhone;
    private EditText etValue;
    /**
     * Hidden when the view is created, shown while the payDiffContract request runs and hidden in
     * both callbacks.
     */
    private View progressBar;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // This layout is different from the bill dialog's but is looked up by the same view ids,
        // so the ids below must exist in it.
        final View view = inflater.inflate(R.layout.dialog_payment_skymedia, container, false);
        btnClose = (ImageButton) view.findViewById(R.id.btn_dialog_close);
        btnPay = (FrameLayout) view.findViewById(R.id.btn_payment_dialog);
        etPhone = (EditText) view.findViewById(R.id.et_payment_phone_number);
        etValue = (EditText) view.findViewById(R.id.et_payment_value);


        this.progressBar = view.findViewById(R.id.dialog_progress);
        progressBar.setVisibility(View.GONE);

        btnClose.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the window exists only after the dialog is created. Width is the
        // screen width minus twice the main margin, for example 1080 − 2 × 32 = 1016 px, and
        // height wraps the content.
        getDialog().getWindow().setLayout(
                SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2),
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before DialogFragment sets the dialog's content
        // view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            // Click cancel button
            case R.id.btn_dialog_close:
                this.getDialog().dismiss();
                break;

            case R.id.btn_payment_dialog:
                // Checks run in order: a non-empty number, a non-empty amount, then an amount that
                // parses as a long of at least 1100. When the Skymedia session is logged in, an
                // empty number shows the contract_error text with no language switch; when logged
                // out it shows the phone error in the chosen language.
                if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                    if (etPhone.getText().length() > 0) {
                        if (etValue.getText().length() > 0) {
                            try {
                                // Worked cases: "5000" passes; "900" gives the minimum-value
                                // toast; "abc" or a value past the long range gives the
                                // invalid-value toast. The amount is only checked here, and the
                                // request carries just the number text.
                                if (Long.parseLong(etValue.getText().toString()) >= 1100) {

                                    hideSoftKeyboard();
                                    payDiffContract(etPhone.getText().toString());

                                } else {
                                    Toast.makeText(getActivity(),
                                            getResources().getString(SkytelApplication.isEn ? R.string.en_payment_min_value_error : R.string.payment_min_value_error), Toast.LENGTH_SHORT).show();
                                }
                            } catch (final NumberFormatException e) {
                                Toast.makeText(getActivity(),
                                        getResources().getString(
                                                SkytelApplication.isEn ? R.string.en_payment_invalid_value_error : R.string.payment_invalid_value_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(),
                                    getResources().getString(SkytelApplication.isEn ? R.string.en_payment_min_value_error : R.string.payment_min_value_error), Toast.LENGTH_SHORT).show();
                        }
                    } else if (etPhone.getText().length() == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.contract_error), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    if (etPhone.getText().length() > 0) {
                        if (etValue.getText().length() > 0) {
                            try {
                                if (Long.parseLong(etValue.getText().toString()) >= 1100) {

                                    hideSoftKeyboard();
                                    // The logged-out path sends the same request as the logged-in
                                    // one.
                                    payDiffContract(etPhone.getText().toString());

                                } else {
                                    Toast.makeText(getActivity(),
                                            getResources().getString(SkytelApplication.isEn ? R.string.en_payment_min_value_error : R.string.payment_min_value_error), Toast.LENGTH_SHORT).show();
                                }
                            } catch (final NumberFormatException e) {
                                Toast.makeText(getActivity(),
                                        getResources().getString(
                                                SkytelApplication.isEn ? R.string.en_payment_invalid_value_error : R.string.payment_invalid_value_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(),
                                    getResources().getString(SkytelApplication.isEn ? R.string.en_payment_min_value_error : R.string.payment_min_value_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_phone_error : R.string.phone_error), Toast.LENGTH_SHORT).show();
                    }

                }

                break;
        }
    }

    private void payDiffContract(final String phoneNo) {
        // Shown before the request starts; each callback hides it without checking its current
        // state.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.payDiffContract(new SkyRequestEvent<QpaySkymedia>() {

            @Override
            public void onSuccess(final QpaySkymedia result) {

                progressBar.setVisibility(View.GONE);
                // Only two codes are handled: 1000 opens the response URL with an ACTION_VIEW
                // intent, and 1007 toasts the server message. Any other code leaves the dialog
                // open with the progress hidden.
                if (result.getErrorCode()==1000)
                {   String url = result.getUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                }  else if (result.getErrorCode()==1007) {
                    // The toast uses the application context, so it does not need the fragment to
                    // still have an activity.
                    Toast.makeText(SkytelApplication.getInstance(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(final SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Any exception thrown while building or showing the error toast is swallowed, so
                // a failed message cannot end the callback with an exception.
                try {
                    Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }catch (Exception ignored){
                }

            }
        },getActivity(), phoneNo);
    }

    public void hideSoftKeyboard() {
        // A focused view is needed to get the window token that hideSoftInputFromWindow takes;
        // without one the method returns early.
        if (getActivity().getCurrentFocus() == null) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // Flag 0 closes the keyboard however it was opened.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
