/*
 * Shows a payment screen for an order passed in through Intent extras, and starts payment by the
 * method picked in a radio group. onCreate reads the extras, builds the bank name and code lists,
 * and sets which views are visible for the discount case, the isAiralo case and each radio choice.
 * The pay button's onClick reads the checked radio button's text. It then either calls
 * orderSubmit, which opens a bank reference screen with startActivityForResult, or asks SkyRequest
 * for a QR link. onActivityResult then opens VatReceiptActivity or, when isAiralo is set, shows a
 * dialog that closes the screen. Fields such as orderId, selectedBank and typeNoatID carry the
 * user's choices between these callbacks.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.Bank;
import mn.skytel.selfcare.model.LendQRResult;
import mn.skytel.selfcare.model.PaymentResult;
import mn.skytel.selfcare.model.QPayQRResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

/**
 * The activity is its own click listener for btnPay and qpayButton, and its own selection listener
 * for bankSpinner.
 */
public class DirectPaymentActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Request code that orderSubmit passes to startActivityForResult and onActivityResult matches
	 * before it acts.
	 */
	public static int TAG_DIRECT_PAYMENT = 5002;

	/**
	 * Extra keys the caller must use. onCreate casts the TAG_ORDER_BANKS extra to a List of Bank,
	 * so it must hold a serializable list of that type.
	 */
	public static String TAG_ORDER_ID = "DIRECT_ORDER_ID";
	public static String TAG_ORDER_BANKS = "DIRECT_ORDER_BANKS";
	public static String TAG_CHARGE_NUMBER = "CHARGE_NUMBER";
	public static String TAG_TOOLBAR_TITLE = "PAYMENT_TOOLBAR_TITLE";
	public static String TAG_ORDER_VALUE = "DIRECT_PAYMENT_VALUE";

	public static String TAG_NODISCOUNT_VALUE = "NODISCOUNT_VALUE";
	public static String TAG_DISCOUNT_VALUE = "DISCOUNT_VALUE";
	public static String TAG_ORDER_PROD_CODE = "ORDER_PROD_CODE";
	public static String TAG_PERCENT_VALUE = "PERCENT_VALUE";
	public static String TAG_DESC_VALUE = "DESC_VALUE";

	private Toolbar toolbar;
	private Regular toolbarTitle;
	private View progressBar;

	private Regular phoneNo, chargeValue, bankTitle, or_qpay, discountDescValue, beforeDiscountValue;
	private TextView warningtext, chooseVatTypeTitle;
	private Spinner bankSpinner, typeNoatSpinner;
	private FrameLayout btnPay;
	private RadioGroup radioButtonContainer;
	private LinearLayout bankContainer, corpRegContainer;
	private FrameLayout noatContainer;

	private RadioButton radioButton;
	private EditText corpReg;
	private Button qpayButton;
	private ImageView qrWeChat;

	/**
	 * orderId stays 0 when no extra is given; onClick then finishes the screen instead of
	 * submitting an order.
	 */
	private long orderId = 0, orderPaymentValue = 0;
	private String chargeNumber = "", toolbarString = "";
	private String prodCode = null;
	private float nodiscount_amount = 0;
	private float discount_amount = 0;
	private float percent = 0;
	private String desc = "";

	private static final int QR_WIDTH = 300;
	private static final int QR_HEIGHT = 300;

	/**
	 * banksNameList and banksCodeList are parallel lists: index i of each comes from
	 * bankList.get(i), so a spinner position picks the matching bank code.
	 */
	private List<Bank> bankList;
	private List<String> banksNameList = new ArrayList<>();
	private List<String> banksCodeList = new ArrayList<>();

	/**
	 * The two VAT type labels shown in typeNoatSpinner; its listener compares the selection with
	 * the first entry.
	 */
	private String[] typeNoatList = {"\u0425\u0443\u0432\u044c \u0445\u04af\u043d", "\u0411\u0430\u0439\u0433\u0443\u0443\u043b\u043b\u0430\u0433\u0430"};
	/**
	 * typeNoatID stays null until the VAT spinner listener runs, and orderSubmit sends it exactly
	 * as it is.
	 */
	private String selectedBank = "", typeNoatText, typeNoatID;
	private int counter = 0;

	private boolean isAiralo = false;
	private boolean isAiraloByPhone = false;
	private String airaloEmail;

	private RadioButton airaloSkyNum, airaloWechat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no extras, every field keeps its default: bankList stays null and the amounts stay
		// 0.
		if (getIntent().getExtras() != null) {
			orderId = getIntent().getExtras().getLong(TAG_ORDER_ID);
			bankList = (List<Bank>) getIntent().getSerializableExtra(TAG_ORDER_BANKS);
			chargeNumber = getIntent().getExtras().getString(TAG_CHARGE_NUMBER);
			toolbarString = getIntent().getExtras().getString(TAG_TOOLBAR_TITLE);
			orderPaymentValue = getIntent().getExtras().getLong(TAG_ORDER_VALUE);
			prodCode = getIntent().getExtras().getString(TAG_ORDER_PROD_CODE);

			// A missing float extra reads as 0, so a missing percent selects the no-discount
			// branch below.
			nodiscount_amount = getIntent().getExtras().getFloat(TAG_NODISCOUNT_VALUE);
			discount_amount = getIntent().getExtras().getFloat(TAG_DISCOUNT_VALUE);
			percent = getIntent().getExtras().getFloat(TAG_PERCENT_VALUE);
			desc = getIntent().getExtras().getString(TAG_DESC_VALUE);
			airaloEmail = getIntent().getExtras().getString("airalo_email");
			isAiralo = getIntent().getBooleanExtra("airalo_type", false);
		}

		// A null bankList leaves both lists empty, so the bank spinner has no items and
		// selectedBank stays "".
		if (bankList != null) {
			for (int i = 0; i < bankList.size(); i++) {
				banksNameList.add(bankList.get(i).getName());
				banksCodeList.add(bankList.get(i).getCode());
			}
		}

		Log.d(TAG, "================ DirectPaymentActivity ================");

		setContentView(R.layout.activity_direct_payment);

		toolbar = (Toolbar) findViewById(R.id.pay_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setElevation(0f);

		toolbarTitle = (Regular) findViewById(R.id.pay_title);

		toolbarTitle.setText(toolbarString);
		progressBar = findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);

		phoneNo = (Regular) findViewById(R.id.charge_phone);
		chargeValue = (Regular) findViewById(R.id.charge_value);
		bankTitle = (Regular) findViewById(R.id.payment_bank_title);
		or_qpay = (Regular) findViewById(R.id.or_qpay);
		bankSpinner = (Spinner) findViewById(R.id.payment_bank_spinner);
		typeNoatSpinner = (Spinner)findViewById(R.id.typeNoat);
		chooseVatTypeTitle = (TextView) findViewById(R.id.choose_vat_type_title);
		warningtext = (TextView) findViewById(R.id.warningtext);
		btnPay = (FrameLayout) findViewById(R.id.btn_direct_payment);
		discountDescValue = (Regular) findViewById(R.id.discount_desc_value);
		beforeDiscountValue = (Regular) findViewById(R.id.before_discount_value);
		corpRegContainer = (LinearLayout)findViewById(R.id.corpRegContainer);
		corpReg = (EditText) findViewById(R.id.corpReg);

		bankContainer = (LinearLayout)findViewById(R.id.bankContainer);
		noatContainer = (FrameLayout)findViewById(R.id.noatContainer);
		radioButtonContainer = (RadioGroup)findViewById(R.id.radioButtonContainer);

		airaloSkyNum = (RadioButton)findViewById(R.id.byNumber);
		airaloWechat = (RadioButton)findViewById(R.id.wechat);
		qrWeChat = (ImageView)findViewById(R.id.qrWeChat);
		qpayButton = (Button)findViewById(R.id.qpayButton);
		qpayButton.setOnClickListener(this);

		// A positive percent selects the discount layout: the original total and the description
		// are shown, and chargeValue shows discount_amount in blue. Example: orderPaymentValue
		// 10000 and discount_amount 8999.6 show 10000 on the before line and 9000 on the charge
		// line.
		if (percent > 0){
			Log.d(TAG, "total amount: " + nodiscount_amount);
			Log.d(TAG, "discount amount: " + discount_amount);
			Log.d(TAG, "discount percent: " + percent);
			Log.d(TAG, "discount description: " + desc);

			beforeDiscountValue.setVisibility(View.VISIBLE);
			discountDescValue.setVisibility(View.VISIBLE);

			// For these three order values the quick QR button and its separator label are hidden;
			// both branches make the same check.
			if(orderPaymentValue == 5900 || orderPaymentValue == 7900 || orderPaymentValue == 14900){
				qpayButton.setVisibility(View.GONE);
				or_qpay.setVisibility(View.GONE);
			}

			// The long passes through a string to a Double and is rounded back, so it keeps the
			// value of orderPaymentValue for any amount a double holds exactly.
			Double totalAmount = Double.parseDouble(String.valueOf(orderPaymentValue));
			long withDiscount = Math.round(totalAmount);

			// The float discount is rounded to the nearest whole unit, with halves going up:
			// 1234.5 becomes 1235.
			Double dis_percent = Double.parseDouble(String.valueOf(discount_amount));
			long dis_amounts = Math.round(dis_percent);

			beforeDiscountValue.setText(getResources().getString( (SkytelApplication.isEn) ? R.string.en_total_payment : R.string.total_payment_title) + " " + SkytelApplication.priceFormatter(withDiscount, getApplicationContext()));
			chargeValue.setText(getResources().getString( (SkytelApplication.isEn) ? R.string.en_charge_discount_value : R.string.charge_discount_value) + " " + SkytelApplication.priceFormatter(dis_amounts, getApplicationContext()));
			chargeValue.setTextColor(getResources().getColor(R.color.blue));

			discountDescValue.setText(desc);
			discountDescValue.setTextColor(getResources().getColor(R.color.blue));
		} else {

			if(orderPaymentValue == 5900 || orderPaymentValue == 7900 || orderPaymentValue == 14900){
				qpayButton.setVisibility(View.GONE);
				or_qpay.setVisibility(View.GONE);
			}

			Double value = Double.parseDouble(String.valueOf(orderPaymentValue));
			long amount = Math.round(value);

			Log.d(TAG, "NO DISCOUNT FOR THIS PAYMENT!");
			beforeDiscountValue.setVisibility(View.GONE);
			discountDescValue.setVisibility(View.GONE);

			// With no discount, only the plain total is shown, in grey.
			chargeValue.setText(getResources().getString( (SkytelApplication.isEn) ? R.string.en_total_payment : R.string.total_payment_title) + " " + SkytelApplication.priceFormatter(amount, getApplicationContext()));
			chargeValue.setTextColor(getResources().getColor(R.color.mid_gray));
		}

		// When isAiralo is set, the wechat radio is shown. With an empty chargeNumber, only the
		// email is shown and the byNumber radio stays visible. Otherwise byNumber is hidden and
		// both the phone and the email are shown.
		if (isAiralo){
			airaloWechat.setVisibility(View.VISIBLE);
			if(chargeNumber.equals("")){
				phoneNo.setText("\u0418-\u043c\u044d\u0439\u043b \u0445\u0430\u044f\u0433: " + airaloEmail);
			}else {
				airaloSkyNum.setVisibility(View.GONE);
				phoneNo.setText(getResources().getString( (SkytelApplication.isEn) ? R.string.en_phone : R.string.phone) + ": " + chargeNumber + "\n\n\n\u0418-\u043c\u044d\u0439\u043b \u0445\u0430\u044f\u0433: " + airaloEmail);
			}
		}else{
			airaloSkyNum.setVisibility(View.GONE);
			airaloWechat.setVisibility(View.GONE);
			phoneNo.setText(getResources().getString( (SkytelApplication.isEn) ? R.string.en_phone : R.string.phone) + ": " + chargeNumber);
		}

		bankTitle.setText(getResources().getString( (SkytelApplication.isEn) ? R.string.en_choose_bank : R.string.choose_bank));
		// The tag holds the code list that onItemSelected indexes by position, so it must match
		// the adapter's item order.
		bankSpinner.setAdapter(null);
		bankSpinner.setAdapter(new ArrayAdapter(this, R.layout.letter, R.id.letter, banksNameList));
		bankSpinner.setTag(banksCodeList);
		// Selecting position 0 lets the listener set selectedBank to the first code once the
		// spinner delivers its first selection.
		bankSpinner.setSelection(0);
		bankSpinner.setOnItemSelectedListener(this);

		ArrayAdapter spinnerTypeNoatArrayAdapter = new ArrayAdapter(this, R.layout.letter, R.id.letter, typeNoatList);
		typeNoatSpinner.setAdapter(spinnerTypeNoatArrayAdapter);
		typeNoatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The label text is read, not the position, so the check below depends on the text
				// matching the array entry exactly.
				typeNoatText = typeNoatSpinner.getSelectedItem().toString();
				// VAT receipt type: "1" for the first list entry, "3" otherwise (needs a registration number)
				if (typeNoatText.equals("\u0425\u0443\u0432\u044c \u0445\u04af\u043d")){
					typeNoatID = "1";
					corpRegContainer.setVisibility(View.GONE);
				} else {
					typeNoatID = "3";
					corpRegContainer.setVisibility(View.VISIBLE);
				}
				System.out.println("typeNoatID = " + typeNoatID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		btnPay.setOnClickListener(this);

		// Each case sets the visibility of the bank picker, the VAT picker, the warning text, the
		// QR image and the pay button for that payment method.
		radioButtonContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i) {
					case R.id.bank:

						bankContainer.setVisibility(View.VISIBLE);
						noatContainer.setVisibility(View.VISIBLE);
						chooseVatTypeTitle.setVisibility(View.VISIBLE);
						warningtext.setVisibility(View.GONE);
						qrWeChat.setVisibility(View.GONE);
						btnPay.setVisibility(View.VISIBLE);
						break;

					case R.id.byNumber:

						bankContainer.setVisibility(View.GONE);
						noatContainer.setVisibility(View.GONE);
						chooseVatTypeTitle.setVisibility(View.GONE);
						warningtext.setVisibility(View.GONE);
						qrWeChat.setVisibility(View.GONE);
						btnPay.setVisibility(View.VISIBLE);
						break;

					case R.id.qpay:

						bankContainer.setVisibility(View.GONE);
						noatContainer.setVisibility(View.GONE);
						chooseVatTypeTitle.setVisibility(View.GONE);
						btnPay.setVisibility(View.VISIBLE);
						qrWeChat.setVisibility(View.GONE);
						// The warning text is shown only for isAiralo orders; otherwise it keeps
						// the visibility it already had.
						if(isAiralo){
							warningtext.setVisibility(View.VISIBLE);
						}
						break;
					// Picking this option requests the QR code at once and hides the pay button,
					// because the code is shown in qrWeChat instead.
					case R.id.wechat:
						showWeChat();
						bankContainer.setVisibility(View.GONE);
						noatContainer.setVisibility(View.GONE);
						chooseVatTypeTitle.setVisibility(View.GONE);
						btnPay.setVisibility(View.GONE);
						qrWeChat.setVisibility(View.VISIBLE);
						if(isAiralo){
							warningtext.setVisibility(View.VISIBLE);
						}
						break;
				}
			}
		});
	}

	/**
	 * Encodes str as a 300 by 300 QR matrix and paints it into a bitmap. On
	 * IllegalArgumentException it shows a toast and returns null; a WriterException reaches the
	 * caller.
	 */
	Bitmap encodeAsBitmap(String str) throws WriterException {
		BitMatrix result;
		try {
			result = new MultiFormatWriter().encode(str,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, null);
		} catch (IllegalArgumentException iae) {
			Toast.makeText(this, "QR \u043a\u043e\u0434\u044b\u0433 \u0445\u0430\u0440\u0443\u0443\u043b\u0430\u0445 \u04af\u0435\u0434 \u0430\u043b\u0434\u0430\u0430 \u0433\u0430\u0440\u043b\u0430\u0430", Toast.LENGTH_SHORT).show();
			iae.printStackTrace();
			return null;
		}
		int w = result.getWidth();
		int h = result.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				// Pixels are stored row by row: with w = 300, the cell (x = 5, y = 2) lands at
				// index 2*300+5 = 605, black for a set cell and white otherwise.
				pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The stride equals the width because the rows in pixels are packed with no padding.
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Shows the progress bar, requests a QR link for this order, and on success shows any tip
	 * message and opens the link with ACTION_VIEW.
	 */
	private void showQpayQR() {
		progressBar.setVisibility(View.VISIBLE);

		SkyRequest.getQPayQR(new SkyRequest.SkyRequestEvent<QPayQRResult>() {
			@Override
			public void onSuccess(QPayQRResult result) {
				progressBar.setVisibility(View.GONE);
				System.out.println("qpay result: " + result.getQRUrl());
				try {
					if (result.getTipMsg() != null) {
						Toast.makeText(DirectPaymentActivity.this, result.getTipMsg(), Toast.LENGTH_LONG).show();
					}
					Uri qpayUri = Uri.parse(result.getQRUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, qpayUri);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DirectPaymentActivity.this, R.string.unable_to_start_qpay_app, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onError(SkyRequestError error) {
				progressBar.setVisibility(View.GONE);
				try {
					Toast.makeText(DirectPaymentActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.e(TAG, "Toast error");
				}
			}
		}, this, orderId, isAiralo, chargeNumber);
	}

	/**
	 * Requests a QR payload string for the order and draws it into qrWeChat. If encodeAsBitmap
	 * returns null, the image is set to null.
	 */
	private void showWeChat() {
		progressBar.setVisibility(View.VISIBLE);

		SkyRequest.getWeChatQR(new SkyRequest.SkyRequestEvent<String>() {
			@Override
			public void onSuccess(String result) {
				progressBar.setVisibility(View.GONE);
				try {
					Bitmap bitmap;
					bitmap = encodeAsBitmap(result);
					qrWeChat.setImageBitmap(bitmap);
				} catch (WriterException e) {
					Toast.makeText(DirectPaymentActivity.this, "QR \u043a\u043e\u0434\u044b\u0433 \u0445\u0430\u0440\u0443\u0443\u043b\u0430\u0445 \u04af\u0435\u0434 \u0430\u043b\u0434\u0430\u0430 \u0433\u0430\u0440\u043b\u0430\u0430", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onError(SkyRequestError error) {
				progressBar.setVisibility(View.GONE);
				try {
					Toast.makeText(DirectPaymentActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.e(TAG, "Toast error");
				}
			}
		}, this, orderId, isAiralo, chargeNumber);
	}

	/**
	 * Works like showQpayQR but asks for a lending QR link. It passes the logged-in user's phone
	 * number and discount_amount as text, so 1500 is sent as "1500.0".
	 */
	private void showLendQR() {
		progressBar.setVisibility(View.VISIBLE);

		SkyRequest.getLendQR(new SkyRequest.SkyRequestEvent<LendQRResult>() {
			@Override
			public void onSuccess(LendQRResult result) {
				progressBar.setVisibility(View.GONE);
				try {
					if (result.getTip_message() != null) {
						Toast.makeText(DirectPaymentActivity.this, result.getTip_message(), Toast.LENGTH_LONG).show();
					}
					Uri qpayUri = Uri.parse(result.getUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, qpayUri);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DirectPaymentActivity.this, R.string.unable_to_start_qpay_app, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onError(SkyRequestError error) {
				progressBar.setVisibility(View.GONE);
				try {
					Toast.makeText(DirectPaymentActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.e(TAG, "Toast error");
				}
			}
		}, this, orderId, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), "" + discount_amount);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow closes the screen with a fade, and the event is still passed on to super.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the code list stored in the spinner's tag; the cast holds because
		// banksCodeList is created as an ArrayList.
		selectedBank = ((ArrayList<String>) parent.getTag()).get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_direct_payment:
				// When nothing is checked, getCheckedRadioButtonId returns -1, findViewById gives
				// null, and the toast branch below runs.
				radioButton = (RadioButton) findViewById(radioButtonContainer.getCheckedRadioButtonId());

				if(radioButton != null){
					// The route is chosen from the radio button's visible text, with the first
					// match winning, so changing those labels changes which path runs.
					String radioValue = radioButton.getText().toString();
					if(radioValue.contains("\u0411\u0430\u043d\u043a")){
						System.out.println("selectedBank = " + selectedBank);
						if (orderId != 0) {
							// Bank path: sends orderId as the total, "BANK" as the payment type
							// and the selected bank code; the address and customer fields are
							// empty.
							orderSubmit("", "", "" , "", "", orderId + "","BANK",selectedBank);
						} else {
							finish();
							overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						}
					} else if (radioValue.contains("\u0434\u0443\u0433\u0430\u0430\u0440")){
						if(orderId != 0){
							isAiraloByPhone = true;
							// Phone-number path: submits with its own payment type and an empty
							// bank, so an isAiralo order opens BankPaymentRefAiraloActivity.
							orderSubmit("", "", "" , "", "", orderId + "","skytel","");
						} else {
							finish();
							overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						}
					} else if (radioValue.contains("QPAY")){
						showQpayQR();
					}else if (radioValue.contains("WeChat")){
						showQpayQR();
					}
				} else {
					Toast.makeText(this, "\u0422\u0430 \u0441\u043e\u043d\u0433\u043e\u043b\u0442\u0443\u0443\u0434\u0430\u0430\u0441 \u0441\u043e\u043d\u0433\u043e\u043d\u043e \u0443\u0443.",Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.qpayButton:
				showQpayQR();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so only a finished bank reference screen continues the flow.
		if (requestCode == TAG_DIRECT_PAYMENT && resultCode == -1) {
			try {
				if(!isAiralo){
					Intent intent = new Intent(this, VatReceiptActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("order_id", orderId);

					// The amount sent to the receipt is discount_amount when it is nonzero,
					// otherwise the full order value: a discount of 0 on 10000 gives 10000.
					float payment = discount_amount == 0 ? orderPaymentValue : discount_amount;
					intent.putExtra("order_amount", payment);
					Log.d(TAG, "$ Payment 3. Calling VatReceiptActivity with: " + orderId + " , " + payment);
					startActivity(intent);
				} else {
					// isAiralo orders skip the receipt and show a dialog that cannot be cancelled;
					// its OK button closes this screen.
					AlertDialog.Builder dialog = new AlertDialog.Builder(DirectPaymentActivity.this);
					dialog.setCancelable(false);
					dialog.setTitle("SKYtel");
					dialog.setMessage(getResources().getString(R.string.warning_airalo));
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});

					AlertDialog alert = dialog.create();
					alert.show();

				}
			} catch (Exception e) {
				Log.d(TAG, "$ Payment 3. Calling VatReceiptActivity threw an exception: " + e.getMessage());
				e.printStackTrace();
				// If starting the receipt fails, the screen closes so the user is not left on a
				// payment that is already done.
				finish();
			}

			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * paymentBank is final because the callback below reads it to choose the next screen.
	 */
	private void orderSubmit(String addressId, String custId, String firstName, String lastName, String phone, String total,String orderPaymentType, final String paymentBank) {
		progressBar.setVisibility(View.VISIBLE);

		SkyRequest.submitOrder(new SkyRequest.SkyRequestEvent<PaymentResult>() {
			@Override
			public void onSuccess(PaymentResult result) {
				progressBar.setVisibility(View.GONE);

				Intent intent;

				// For isAiralo, the four listed bank codes use BankPaymentRefActivity and any
				// other code uses BankPaymentRefAiraloActivity; both get TAG_URL_AIRALO set to
				// true. Other orders always use BankPaymentRefActivity.
				if(isAiralo){
						if (paymentBank.equals("new_khaan") || paymentBank.equals("golomt") || paymentBank.equals("state") || paymentBank.equals("xac")) {
							intent = new Intent(DirectPaymentActivity.this, BankPaymentRefActivity.class);
						} else {
							intent = new Intent(DirectPaymentActivity.this, BankPaymentRefAiraloActivity.class);
						}
						intent.putExtra(BankPaymentRefActivity.TAG_URL_AIRALO, true);
				} else {
						intent = new Intent(DirectPaymentActivity.this, BankPaymentRefActivity.class);
				}
				Log.d(TAG, "$ Payment 1. Calling BankPaymentRefActivity with: " + result.getUrl());

				intent.putExtra(BankPaymentRefActivity.TAG_URL, result.getUrl());
				// The result comes back to onActivityResult under TAG_DIRECT_PAYMENT.
				startActivityForResult(intent, TAG_DIRECT_PAYMENT);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}

			@Override
			public void onError(SkyRequestError error) {
				progressBar.setVisibility(View.GONE);
				try {
					Toast.makeText(DirectPaymentActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.e(TAG, "Toast error");
				}
			}
		}, this, addressId, custId, firstName, lastName, phone, total, orderPaymentType,paymentBank,corpReg.getText().toString(),typeNoatID);
	}
}
