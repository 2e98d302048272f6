/*
 * Shows a no-title dialog where the user enters a phone number and an amount, checks both, and
 * asks the server to create a bill-payment order for the current month. onCreateView binds the
 * views and routes both buttons to onClick, and onStart sizes the window once the dialog exists. A
 * valid Pay tap hides the keyboard and calls createBillOrder, which keeps the progress view
 * visible until SkyRequest.payBill calls back. On success the order id, bank list, amounts and
 * discount details go to DirectPaymentActivity and the dialog closes; on error the server message
 * is toasted and the dialog stays open.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import java.io.Serializable;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequest.SkyRequestEvent;
import mn.skytel.selfcare.network.SkyRequestError;

public class PaymentDialogFragment extends DialogFragment implements OnClickListener {

	/**
	 * Log tag taken from the runtime class, so a subclass logs under its own name; the success
	 * callback writes the discount details under it.
	 */
	private final String TAG = this.getClass().getSimpleName();
	private ImageButton btnClose;
	private FrameLayout btnPay;
	private EditText etPhone;
	private EditText etValue;
	/**
	 * Hidden when the view is created, shown while the payBill request runs and hidden again in
	 * either callback.
	 */
	private View progressBar;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Views are looked up once and kept in fields; onClick and the request callbacks read them
		// later, so they rely on this having run first.
		final View view = inflater.inflate(R.layout.dialog_payment, container, false);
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
		// Sizing runs in onStart because the dialog window exists only after creation. Width is
		// the screen width minus twice the main margin dimension, truncated to whole pixels: a
		// 1080 px screen with a 32 px margin gives 1016 px. Height wraps the content.
		getDialog().getWindow().setLayout(
				SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2),
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The no-title feature has to be requested before the dialog's content view is set, which
		// DialogFragment does after this method returns.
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
			// Both session branches run the same checks in the same order: a non-empty phone, then
			// a non-empty amount, then an amount that parses as a long of at least 1100. The first
			// check that fails picks the toast, and nothing is sent.
			if (SkytelApplication.getUserSession().isLoggedIn()) {
				if (etPhone.getText().length() > 0) {
					if (etValue.getText().length() > 0) {
						try {
							// Worked cases: "1100" passes; "1099" or "-5" shows the minimum-value
							// toast; "12a", " 1100" with a leading space, or 99999999999999999999
							// (past the long range) throws NumberFormatException and shows the
							// invalid-value toast.
							if (Long.parseLong(etValue.getText().toString()) >= 1100) {

								hideSoftKeyboard();
								// Sends the raw amount text, the current month as a decimal string
								// and the phone text.
								createBillOrder(etValue.getText().toString(), String.valueOf(SkytelApplication.getCurrentMonth()), etPhone.getText().toString());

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
						// An empty amount gets the minimum-value message, not the invalid-value
						// one.
						Toast.makeText(getActivity(),
								getResources().getString(SkytelApplication.isEn ? R.string.en_payment_min_value_error : R.string.payment_min_value_error), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_phone_error : R.string.phone_error), Toast.LENGTH_SHORT).show();
				}
			} else {
				if (etPhone.getText().length() > 0) {
					if (etValue.getText().length() > 0) {
						try {
							if (Long.parseLong(etValue.getText().toString()) >= 1100) {

								hideSoftKeyboard();
                                // The logged-out path also prints the three request inputs to
                                // standard output before sending the same request.
                                System.out.println("??? value"+ etValue.getText().toString());
                                System.out.println("??? month"+SkytelApplication.getCurrentMonth());
                                System.out.println("??? phone"+etPhone.getText().toString());

								createBillOrder(etValue.getText().toString(), String.valueOf(SkytelApplication.getCurrentMonth()), etPhone.getText().toString());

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

	private void createBillOrder(final String value, final String month, final String phoneNo) {
		// Shown before the request starts; each callback checks it and hides it.
		progressBar.setVisibility(View.VISIBLE);
		// The callback comes first, then the activity and the inputs in the order amount, month,
		// phone.
		SkyRequest.payBill(new SkyRequestEvent<OrderCreate>() {

			@Override
			public void onSuccess(final OrderCreate result) {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
				// The discount values default to 0 and an empty description. This way the payment
				// screen receives all four discount extras even when the response has no discount
				// object.
				float discountValue = 0;
				float percentValue = 0;
				float nodiscountValue = 0;
				String descValue = "";
				Log.d(TAG, "================ createBillOrder ================");
				if (result.getDiscount() != null) {
					nodiscountValue = result.getDiscount().getNodiscount_amount();
					discountValue = result.getDiscount().getDiscount_amount();
					percentValue = result.getDiscount().getPercent();
					descValue = result.getDiscount().getDesc();
					Log.d(TAG, "total amount: " + nodiscountValue);
					Log.d(TAG, "discount amount: " + discountValue);
					Log.d(TAG, "discount percent: " + percentValue);
					Log.d(TAG, "discount description: " + descValue);

				}
				// The bank list is cast to Serializable so it can be stored as an extra; its
				// runtime type must implement Serializable, or this throws ClassCastException. The
				// order value comes from the server's total, not the typed amount. The charge
				// number is the typed phone.
				startActivity(new Intent(getActivity(), DirectPaymentActivity.class).putExtra(DirectPaymentActivity.TAG_ORDER_ID, result.getOrder().getId())
						.putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) result.getBankList())
						.putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER, phoneNo)
						.putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, result.getOrder().getTotalAmount())
						.putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, getResources().getString(SkytelApplication.isEn ? R.string.en_pay : R.string.pay))
						.putExtra(DirectPaymentActivity.TAG_NODISCOUNT_VALUE,nodiscountValue)
						.putExtra(DirectPaymentActivity.TAG_DISCOUNT_VALUE,discountValue)
						.putExtra(DirectPaymentActivity.TAG_PERCENT_VALUE,percentValue)
						.putExtra(DirectPaymentActivity.TAG_DESC_VALUE,descValue));
				// The fade transition must follow startActivity directly to apply to that launch.
				// The dialog is dismissed only after the next screen has been started.
				getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				getDialog().dismiss();
			}

			@Override
			public void onError(final SkyRequestError error) {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
				// The fragment may already be detached when the response arrives, so the toast is
				// skipped when there is no activity.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, getActivity(), value, month, phoneNo);
	}

	public void hideSoftKeyboard() {
		// hideSoftInputFromWindow needs a window token, which is taken from the focused view. With
		// nothing focused there is no token, so the method returns early.
		if (getActivity().getCurrentFocus() == null) {
			return;
		}
		final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Activity.INPUT_METHOD_SERVICE);

		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}
}
