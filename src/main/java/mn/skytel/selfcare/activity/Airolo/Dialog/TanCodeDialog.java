/*
 * Takes the confirmation code the user received and turns it into a payment. The package id,
 * email, phone and order id all arrive through the arguments from EmailDialog. The continue button
 * sends the entered code with the current order id through checkTanCode. On success, this dialog
 * closes and DirectPaymentActivity starts with the order, bank and discount data from the reply.
 * The resend link calls getTanCode, which repeats the code request and replaces the stored order
 * id.
 */
package mn.skytel.selfcare.activity.Airolo.Dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class TanCodeDialog extends DialogFragment {

    private Button continueBtn, cancel;
    private EditText emailEt;
    private TextView againCode;
    private String packageId, email, phone;
    /**
     * The order id that checkTanCode sends with the code. It starts as the value from
     * EmailDialog's request and is replaced each time a new code is requested.
     */
    private int airoloOrderId;
    private RelativeLayout progressBar;

    public static TanCodeDialog newInstance(String packageId, String email, int airoloOrderId, String phone){
        TanCodeDialog dialog = new TanCodeDialog();
        Bundle args = new Bundle();
        args.putString("packageId", packageId);
        args.putString("email", email);
        args.putString("phone", phone);
        args.putInt("airoloOrderId", airoloOrderId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle);
        if (getArguments() != null) {
            packageId = getArguments().getString("packageId");
            email = getArguments().getString("email");
            phone = getArguments().getString("phone");
            airoloOrderId = getArguments().getInt("airoloOrderId");
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_tancode_airolo, container,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        continueBtn = root.findViewById(R.id.continueBtn);
        cancel = root.findViewById(R.id.cancel);
        emailEt = root.findViewById(R.id.et_email);
        againCode = root.findViewById(R.id.again_code);
        progressBar = root.findViewById(R.id.progress_bar_container);

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text in this field is sent as the code; no length or format check
                // is made here.
                if (emailEt.getText().toString().length() > 0){
                    checkTanCode(emailEt.getText().toString());
                }else {
                    Toast.makeText(getActivity(), "Та батлагаажуулах кодоо оруулна уу.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        againCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field before requesting again, so a code typed for the earlier
                // request is not sent with the new order id.
                emailEt.setText("");
                getTanCode();
            }
        });

        return root;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Sends the same request as EmailDialog, using the email, phone and package id read from the
     * arguments. The progress overlay stays visible until a callback hides it.
     */
    public void getTanCode(){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getTanCodeAirolo(new SkyRequest.SkyRequestEvent<Integer>() {
            @Override
            public void onSuccess(Integer responseModel) {
                progressBar.setVisibility(View.GONE);
                airoloOrderId = responseModel;
                // Writing the new id back into the arguments means a recreated dialog, whose
                // onCreate rereads them, uses the latest id rather than the first one.
                if (getArguments() != null) {
                    getArguments().putInt("airoloOrderId", airoloOrderId);
                }
                Toast.makeText(getActivity(), "И-мэйл хаягт ирсэн батлагаажуулах кодыг оруулна уу.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getActivity(), email, packageId, phone);
    }

    /**
     * Sends the code with the current airoloOrderId. On error, the progress overlay is hidden and
     * the server message is shown, and the dialog stays open for another attempt.
     */
    public void checkTanCode(String tancode){
        progressBar.setVisibility(View.VISIBLE);
        final FragmentActivity activity = getActivity();
        SkyRequest.checkTanCode(new SkyRequest.SkyRequestEvent<OrderCreate>() {
            @Override
            public void onSuccess(OrderCreate responseModel) {
                progressBar.setVisibility(View.GONE);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // The dialog is dismissed first, so if the activity is gone or finishing, the flow
                // simply ends without opening payment.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Discount values default to zero and an empty description. For example, a reply
                // with no discount block sends 0, 0, 0 and "" to the payment screen. Values that
                // are present are cast to float.
                float nodiscountAmount = 0, discountAmount = 0, percent = 0;
                String Description = "";
                if (responseModel.getDiscount() != null){
                    nodiscountAmount = (float) responseModel.getDiscount().getNodiscount_amount();
                    discountAmount = (float) responseModel.getDiscount().getDiscount_amount();
                    percent = (float) responseModel.getDiscount().getPercent();
                    Description =  responseModel.getDiscount().getDesc();
                }
                // The order id and total come from responseModel.getOrder(), which must be
                // non-null. The bank list must be Serializable. The toolbar title is chosen by
                // SkytelApplication.isEn. The airalo extras flag the payment as this flow and
                // carry the phone and email.
                activity.startActivity(new Intent(activity, DirectPaymentActivity.class)
                        .putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) responseModel.getBankList())
                        .putExtra(DirectPaymentActivity.TAG_ORDER_ID, responseModel.getOrder().getId())
                        .putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER, phone)
                        .putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, responseModel.getOrder().getTotalAmount())
                        .putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, activity.getResources().getString(SkytelApplication.isEn ? R.string.en_pay : R.string.pay))
                        .putExtra(DirectPaymentActivity.TAG_NODISCOUNT_VALUE, nodiscountAmount)
                        .putExtra(DirectPaymentActivity.TAG_DISCOUNT_VALUE, discountAmount)
                        .putExtra(DirectPaymentActivity.TAG_PERCENT_VALUE, percent)
                        .putExtra(DirectPaymentActivity.TAG_DESC_VALUE, Description)
                        .putExtra("airalo_type", true)
                        .putExtra("airalo_phone", phone)
                        .putExtra("airalo_email", email));
            }

            @Override
            public void onError(SkyRequestError error) {
                // The dialog stays open with the entered code, so the user can correct it or
                // request a new one.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getActivity(), tancode, airoloOrderId);
    }
}
