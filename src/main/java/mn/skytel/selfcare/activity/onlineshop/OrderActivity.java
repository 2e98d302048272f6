/*
 * Runs a three-step order checkout screen: it shows the ordered products and their total, collects
 * pickup or delivery details, lets the user choose a payment method, and then submits the order. A
 * ViewFlipper holds the steps as children 0 (products), 1 (receiver and delivery form) and 2
 * (payment type). The Continue and Back buttons and the system back key move between them. Each
 * step's circle indicator is turned blue or gray to match. Field values are copied into string
 * fields when step 1 is validated, and orderSubmit later sends those copies. The order id and
 * amount come either from createOrder's server reply or, when resuming, from the launching intent.
 * After a successful payment screen returns, the VAT receipt screen is opened.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.payment.PaymentProductAdapter;
import mn.skytel.selfcare.model.Bank;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.model.PaymentResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Registers itself as the listener for button clicks, edit-text touches, delivery toggles and all
 * three spinners, so each callback switches on the view id to tell the sources apart.
 */
public class OrderActivity extends AppCompatActivity implements View.OnClickListener,
	View.OnTouchListener,
	CompoundButton.OnCheckedChangeListener,
	AdapterView.OnItemSelectedListener {

	private final String TAG = "OrderActivity";

	/**
	 * Intent extra key for the basket id; when present, onCreate calls createOrder with it to
	 * build a new order on the server.
	 */
	public static String TAG_BID = "Order_bid";
	public static int TAG_BASKET_PAYMENT = 3000;
	public static String TAG_INTENT_BANKS = "Order_intent_banks";
	/**
	 * Intent extra key for an existing order id; it is read only when the resume flag is also
	 * true.
	 */
	public static String TAG_ORDER_ID = "Order_id";
	/**
	 * Request code passed to both startActivityForResult calls in orderSubmit; onActivityResult
	 * acts only on this code.
	 */
	public static int TAG_ORDER_PAYMENT = 5000;
	/**
	 * Intent extra key for the resume flag; a true value skips the product step and starts on the
	 * delivery form.
	 */
	public static String TAG_ORDER_RESUME = "Order_resume";

	private Vibrator vibrator;
	private String bid = null;
	private Toolbar toolbar;
	private ViewFlipper payFlipper;
	private View progressBar;
	private FrameLayout
		orderContainer,
		deliveryContainer,
		paymentContainer;

	/**
	 * True when resuming an existing order; onBackPressed then closes the screen from step 1
	 * instead of returning to the product list.
	 */
	private boolean isOrderResume = false;

	private Regular
		toolbarTitle,
		orderTitle,
		deliveryTitle,
		paymentTitle;
	private ListView productsList;
	private PaymentProductAdapter adapter;
	private View productsListFooter;
	private Regular
		totalPriceTitle,
		totalPrice,
		continuep1Title;
	private FrameLayout
		btnContinuep1,
		btnOrderBranch,
		btnOrderDeliver,
		btnBackP2,
		btnBackP3,
		btnContinueP2,
		btnCash,
		btnCard,
		btnOrderPayment,
		btnAccount;
	private ToggleButton
		btnToggleOrderBranch,
		btnToggleOrderDeliver,
		btnToggleCash,
		btnToggleCard,
		btnToggleAccount;
	private Regular
		orderBranchTitle,
		orderDeliverTitle,
		continuep2Title,
		backp2Title,
		backp3Title,
		orderPaymentTitle,
		receiverTitle,
		registerTitle,
		deliveryAddressTitle,
		phoneTitle,
		agreementTitle,
		cashTitle,
		cardTitle,
		accountTitle,
		bankTitle,
		cashDescription;
	private EditText
		etReceiver,
		etRegNo,
		etDeliveryAddress,
		etPhone;
	private CheckBox cbAgreement;
	private LinearLayout deliveryAddressContainer;

	/**
	 * Copy of the letters string array; both register-letter spinners use it as their adapter data
	 * and as their tag, so onItemSelected can map a position back to a letter.
	 */
	private List<String> letterList = new ArrayList<>();
	private String[] letters;
	private Spinner regLet1Spinner;
	private Spinner regLet2Spinner;

	/**
	 * Banks offered for card and transfer payment, taken either from the resume intent or from the
	 * createOrder reply.
	 */
	private List<Bank> bankList;
	/**
	 * Parallel to bankCodes: index i of both lists comes from the same Bank, so a position chosen
	 * in the bank spinner (which shows names) maps straight to the code that gets submitted.
	 */
	private List<String> bankNames = new ArrayList<>();
	private List<String> bankCodes = new ArrayList<>();

	private Spinner bankSpinner;

	/**
	 * Driven by the delivery toggles in onCheckedChanged and read in step-1 validation; it decides
	 * whether the address is required and sent. Default true matches isShip "1".
	 */
	private boolean isDelivery = true;
	/**
	 * isShip is "0" for branch pickup and "1" for delivery and is set by the branch and delivery
	 * buttons. The other strings are snapshots of the form fields, taken when step 1 passes
	 * validation.
	 */
	private String
		isShip = "1",
		addressDetail = "",
		receiverName = "",
		receiverPhone = "",
		reg1Let = "",
		reg2Let = "",
		registerNo = "",
		registerNumber = "",
		orderId = "";

	/**
	 * Order total from the createOrder reply; it is forwarded to the VAT receipt screen after
	 * payment. It stays 0 on the resume path, which never sets it.
	 */
	private long orderAmount = 0;

	private LinearLayout deliveryRangeContainer;
	private Regular
		deliveryRangeTitle,
		delRangeText,
		delRangeLimitText,
		northTitle,
		northValue,
		southTitle,
		southValue,
		eastTitle,
		eastValue,
		westTitle,
		westValue,
		deliveryDescription;

	private LinearLayout paymentTypeContainer;
	/**
	 * paymentType is "CASH", "BANK" or "TRANSFER", set by the payment buttons; null means none
	 * chosen yet. paymentBank holds the bank code reported by the bank spinner.
	 */
	private String
		paymentType = null,
		paymentBank = null;

	/**
	 * Reads the intent extras before inflating the layout, binds every view and sets its text in
	 * English or Mongolian based on SkytelApplication.isEn. It then starts order creation or jumps
	 * to the resume step, and only after that attaches the click and toggle listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		letters = getResources().getStringArray(R.array.letters);
		for (int i = 0; i < letters.length; i++) {
			letterList.add(letters[i]);
		}

		// With no extras, bid stays null and no order is created, so the product list stays empty.
		if (getIntent().getExtras() != null) {
			bid = getIntent().getExtras().getString(TAG_BID);
			isOrderResume = getIntent().getExtras().getBoolean(TAG_ORDER_RESUME);
			if (isOrderResume) {
				orderId = getIntent().getExtras().getString(TAG_ORDER_ID);
				// Resume flow: the bank list arrives serialized in the intent, and the name and
				// code lists are rebuilt from it in matching order.
				bankList = (List<Bank>) getIntent().getExtras().getSerializable(TAG_INTENT_BANKS);
				bankNames.clear();
				bankCodes.clear();

				for (int i = 0 ; i < bankList.size(); i++) {
					bankNames.add(bankList.get(i).getName());
					bankCodes.add(bankList.get(i).getCode());
				}
			}
		}

		setContentView(R.layout.activity_pay);

		toolbar = (Toolbar) findViewById(R.id.pay_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setElevation(0f);

		toolbarTitle = (Regular) findViewById(R.id.pay_title);

		orderContainer = (FrameLayout) findViewById(R.id.order_container);
		deliveryContainer = (FrameLayout) findViewById(R.id.delivery_container);
		paymentContainer = (FrameLayout) findViewById(R.id.payment_container);

		orderTitle = (Regular) findViewById(R.id.pay_order_title);
		deliveryTitle = (Regular) findViewById(R.id.pay_delivery_title);
		paymentTitle = (Regular) findViewById(R.id.pay_payment_title);

		orderTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order : R.string.order));
		deliveryTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_delivery : R.string.delivery));
		paymentTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_payment : R.string.payment));

		progressBar = findViewById(R.id.pay_progress);
		payFlipper = (ViewFlipper) findViewById(R.id.pay_viewflipper);

		productsList = (ListView) findViewById(R.id.payment_products_list);
		// Inflated with a null parent because it is added as a list footer, which puts the step-1
		// Continue button below the last product row.
		productsListFooter = getLayoutInflater().inflate(R.layout.order_products_list_footer, null);
		productsList.addFooterView(productsListFooter);

		totalPriceTitle = (Regular) findViewById(R.id.payment_total_price_title);
		totalPriceTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_total_price : R.string.total_price));
		totalPrice = (Regular) findViewById(R.id.payment_total_price_value);

		// These views are looked up in the footer view, not the activity, because they live inside
		// the inflated footer layout.
		btnContinuep1	= (FrameLayout) productsListFooter.findViewById(R.id.btn_continue_p1);
		continuep1Title = (Regular) productsListFooter.findViewById(R.id.continue_text_p1);
		continuep1Title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_continue : R.string.mn_continue));

		btnOrderBranch    = (FrameLayout) findViewById(R.id.btn_order_branch);
		btnOrderDeliver   = (FrameLayout) findViewById(R.id.btn_order_delivery);

		btnToggleOrderBranch    = (ToggleButton) findViewById(R.id.payment_order_branch_toggle);
		btnToggleOrderDeliver   = (ToggleButton) findViewById(R.id.payment_order_deliver_toggle);

		orderBranchTitle        = (Regular) findViewById(R.id.payment_order_branch_title);
		orderDeliverTitle       = (Regular) findViewById(R.id.payment_order_deliver_title);

		receiverTitle = (Regular) findViewById(R.id.payment_receiver_title);
		etReceiver = (EditText) findViewById(R.id.payment_et_receiver);

		registerTitle = (Regular) findViewById(R.id.payment_register_title);
		regLet1Spinner = (Spinner) findViewById(R.id.payment_register_let1);
		regLet2Spinner = (Spinner) findViewById(R.id.payment_register_let2);
		etRegNo = (EditText) findViewById(R.id.payment_register_number);

		deliveryAddressContainer = (LinearLayout) findViewById(R.id.payment_delivery_address_container);
		deliveryAddressTitle = (Regular) findViewById(R.id.payment_delivery_address_title);
		etDeliveryAddress = (EditText) findViewById(R.id.payment_delivery_address_edittext);

		phoneTitle = (Regular) findViewById(R.id.payment_phone_title);
		etPhone = (EditText) findViewById(R.id.et_payment_phone_number);

		cbAgreement = (CheckBox) findViewById(R.id.payment_agreement_checkbox);
		agreementTitle = (Regular) findViewById(R.id.payment_agreement_title);

		// Giving focus to the pickup button keeps the edit texts below from taking initial focus.
		btnOrderBranch.requestFocus();
		// A logged-in user gets the receiver name and phone pre-filled from the session; each
		// field is filled only when its value is non-null.
		if (SkytelApplication.getUserSession().isLoggedIn()) {
			if (SkytelApplication.getUserSession().getUserInfo().getFirstName() != null)
				etReceiver.setText("" + SkytelApplication.getUserSession().getUserInfo().getFirstName());

			if (SkytelApplication.getUserSession().getUserInfo().getPhoneNo() != null)
				etPhone.setText("" + SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
		}

		etReceiver.clearFocus();
		etRegNo.clearFocus();
		etDeliveryAddress.clearFocus();
		etPhone.clearFocus();

		// The touch listener makes a field focusable only when it is touched, which keeps the form
		// from taking focus and raising the keyboard when the screen opens.
		etReceiver.setOnTouchListener(this);
		etRegNo.setOnTouchListener(this);
		etDeliveryAddress.setOnTouchListener(this);
		etPhone.setOnTouchListener(this);

		deliveryRangeContainer = (LinearLayout) findViewById(R.id.pay_delivery_container);
		deliveryRangeTitle = (Regular) findViewById(R.id.pay_delivery_range_title);
		deliveryRangeTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_free_delivery_range : R.string.free_delivery_range));

		delRangeText = (Regular) findViewById(R.id.delivery_range_title);
		delRangeLimitText = (Regular) findViewById(R.id.delivery_range_limit_title);
		delRangeText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_delivery_range : R.string.delivery_range));
		delRangeLimitText.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_range_limit : R.string.range_limit));

		northTitle = (Regular) findViewById(R.id.north_title);
		northValue = (Regular) findViewById(R.id.north_value);

		southTitle = (Regular) findViewById(R.id.south_title);
		southValue = (Regular) findViewById(R.id.south_value);

		eastTitle = (Regular) findViewById(R.id.east_title);
		eastValue = (Regular) findViewById(R.id.east_value);

		westTitle = (Regular) findViewById(R.id.west_title);
		westValue = (Regular) findViewById(R.id.west_value);

		northTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_north : R.string.north));
		southTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_south : R.string.south));
		eastTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_east : R.string.east));
		westTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_west : R.string.west));

		northValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_north_place : R.string.north_place));
		southValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_south_place : R.string.south_place));
		eastValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_east_place : R.string.east_place));
		westValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_west_place : R.string.west_place));

		deliveryDescription = (Regular) findViewById(R.id.delivery_description);
		deliveryDescription.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_delivery_description : R.string.delivery_description));

		btnBackP2         = (FrameLayout) findViewById(R.id.btn_back_p2);
		btnContinueP2     = (FrameLayout) findViewById(R.id.btn_continue_p2);
		backp2Title       = (Regular) findViewById(R.id.back_text_p2);
		continuep2Title   = (Regular) findViewById(R.id.continue_text_p2);
		backp2Title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_back : R.string.back));
		continuep2Title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_continue : R.string.mn_continue));

		// Both register-letter spinners share one letter list but get separate adapters, so each
		// keeps its own selection.
		regLet1Spinner.setAdapter(new ArrayAdapter(this, R.layout.letter, R.id.letter, letterList));
		regLet2Spinner.setAdapter(new ArrayAdapter(this, R.layout.letter, R.id.letter, letterList));
		// The backing list is stored as the spinner's tag; onItemSelected reads it back to turn a
		// position into a value without knowing which list belongs to which spinner.
		regLet1Spinner.setTag(letterList);
		regLet2Spinner.setTag(letterList);
		regLet1Spinner.setOnItemSelectedListener(this);
		regLet2Spinner.setOnItemSelectedListener(this);

		btnCash              = (FrameLayout) findViewById(R.id.btn_payment_cash);
		btnCard              = (FrameLayout) findViewById(R.id.btn_payment_card);
		btnAccount           = (FrameLayout) findViewById(R.id.btn_payment_account);
		btnToggleCash        = (ToggleButton) findViewById(R.id.payment_cash_toggle);
		btnToggleCard        = (ToggleButton) findViewById(R.id.payment_card_toggle);
		btnToggleAccount     = (ToggleButton) findViewById(R.id.payment_account_toggle);
		cashTitle            = (Regular) findViewById(R.id.payment_cash_title);
		cardTitle            = (Regular) findViewById(R.id.payment_card_title);
		accountTitle         = (Regular) findViewById(R.id.payment_account_title);
		bankTitle            = (Regular) findViewById(R.id.payment_bank_title);
		bankSpinner = (Spinner) findViewById(R.id.payment_bank_spinner);
		cashDescription      = (Regular) findViewById(R.id.payment_cash_description);
		btnBackP3            = (FrameLayout) findViewById(R.id.btn_back_p3);
		btnOrderPayment      = (FrameLayout) findViewById(R.id.btn_order_payment);
		backp3Title          = (Regular) findViewById(R.id.back_text_p3);
		orderPaymentTitle    = (Regular) findViewById(R.id.order_title);
		backp3Title.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_back : R.string.back));
		orderPaymentTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_payment : R.string.order_payment));

		paymentTypeContainer = (LinearLayout) findViewById(R.id.payment_type_container);

		orderBranchTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_branch : R.string.order_branch));
		orderDeliverTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_order_deliver : R.string.order_deliver));
		receiverTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_receiver_name : R.string.receiver_name));
		etReceiver.setHint(getResources().getString(SkytelApplication.isEn ? R.string.en_hint_receiver : R.string.hint_receiver));
		registerTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_register_no : R.string.register_no));
		etRegNo.setHint(getResources().getString(SkytelApplication.isEn ? R.string.en_reg_num : R.string.reg_num));
		deliveryAddressTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_delivery_address : R.string.delivery_address));
		etDeliveryAddress.setHint(getResources().getString(SkytelApplication.isEn ? R.string.en_hint_delivery_address : R.string.hint_delivery_address));
		phoneTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_phone : R.string.phone) + ":");
		etPhone.setHint(getResources().getString(SkytelApplication.isEn ? R.string.en_phone : R.string.phone));
		cashDescription.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_cash_decription : R.string.cash_decription));

		// Only part of the agreement text is a clickable link that opens AgreementActivity. The
		// span runs from index 9 to the end of the English string, and over characters 0 to 19 of
		// the Mongolian string. The underline is removed in updateDrawState.
		if (SkytelApplication.isEn) {
			SpannableString ss = new SpannableString(getResources().getString(R.string.en_pay_agreement));
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(OrderActivity.this, AgreementActivity.class));
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}
			};
			// LinkMovementMethod must be set on the TextView, or taps on the ClickableSpan would
			// not reach its onClick.
			ss.setSpan(clickableSpan, 9, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementTitle.setMovementMethod(LinkMovementMethod.getInstance());
			agreementTitle.setText(ss);
		} else {
			SpannableString ss = new SpannableString(getResources().getString(R.string.pay_agreement));
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(OrderActivity.this, AgreementActivity.class));
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}
			};
			ss.setSpan(clickableSpan, 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementTitle.setMovementMethod(LinkMovementMethod.getInstance());
			agreementTitle.setText(ss);
		}

		// Creates the order from the basket id; the product list and total fill in asynchronously
		// when the request succeeds.
		if (bid != null) {
			createOrder(bid);
		}

		// The resume path runs after createOrder may have started, and it hides the progress bar
		// and moves straight to the delivery form.
		if (isOrderResume)
			setOrderResume();

		cashTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_cash : R.string.cash));
		cardTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_card : R.string.card));
		accountTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_account : R.string.account));
		bankTitle.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_choose_bank : R.string.choose_bank));

		btnCash.setOnClickListener(this);
		btnCard.setOnClickListener(this);
		btnAccount.setOnClickListener(this);

		btnOrderBranch.setOnClickListener(this);
		btnOrderDeliver.setOnClickListener(this);

		btnToggleOrderBranch.setOnCheckedChangeListener(this);
		btnToggleOrderDeliver.setOnCheckedChangeListener(this);

		btnBackP3.setOnClickListener(this);
		btnOrderPayment.setOnClickListener(this);
		btnBackP2.setOnClickListener(this);
		btnContinueP2.setOnClickListener(this);
		btnContinuep1.setOnClickListener(this);
		if (SkytelApplication.isEn) {
			toolbarTitle.setText(getResources().getString(R.string.en_pay));
		}
	}

	/**
	 * Moves directly to step 1 and marks its indicator active, skipping the product list because
	 * the order already exists.
	 */
	private void setOrderResume() {
		progressBar.setVisibility(View.GONE);
		payFlipper.setDisplayedChild(1);
		deliveryContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oval_blue));
	}

	/**
	 * The toolbar home arrow closes the screen outright whatever step is showing, unlike the
	 * system back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Steps back through the flipper instead of leaving: from step 2 back to the form, and from
	 * step 1 back to the products. The screen closes only from step 0, or from step 1 when
	 * resuming (step 0 was never shown then).
	 */
	@Override
	public void onBackPressed() {
		if (payFlipper.getDisplayedChild() == 0) {
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else if (payFlipper.getDisplayedChild() == 1) {
			if (!isOrderResume) {
				deliveryContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oval_gray));
				payFlipper.setDisplayedChild(0);
			} else {
				super.onBackPressed();
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		} else if (payFlipper.getDisplayedChild() == 2) {
			// Step 2 back to step 1: the payment indicator turns gray while the delivery indicator
			// stays active.
			paymentContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oval_gray));
			payFlipper.setDisplayedChild(1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Handles selections for the two register-letter spinners and the bank spinner. Each spinner's
	 * tag holds the list whose indexes match its adapter positions.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// For the bank spinner the tag is bankCodes, not bankNames, so the stored value is the
		// code of the bank the user sees selected.
		List<String> list = (List<String>) parent.getTag();

		switch (parent.getId()) {
			case R.id.payment_register_let1:
				reg1Let = list.get(position);
				Log.d(TAG, reg1Let + "--let1");
				break;
			case R.id.payment_register_let2:
				reg2Let = list.get(position);
				Log.d(TAG, reg2Let + "--let2");
				break;
			// paymentBank is only written here, so it stays null until the bank spinner reports a
			// selection.
			case R.id.payment_bank_spinner:
				paymentBank = list.get(position);
				break;
		}
	}

	/**
	 * Returning false lets the EditText still handle the touch itself (cursor placement, keyboard)
	 * after it has been made focusable.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		return false;
	}

	/**
	 * Central click handler covering step navigation, step-1 validation, payment-type selection,
	 * pickup or delivery selection and the final submit.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Step 0 to step 1; no check is made that the product list has loaded.
			case R.id.btn_continue_p1:
				payFlipper.setDisplayedChild(1);
				deliveryContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oval_blue));
				break;
			case R.id.btn_back_p2:
				payFlipper.setDisplayedChild(0);
				deliveryContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oval_gray));
				break;
			// Fields are checked in a fixed order: receiver, register number, address (delivery
			// only), phone. The first failure shows a localized toast, vibrates for 300 ms and
			// leaves the user on step 1.
			case R.id.btn_continue_p2:
				// Receiver name needs at least 2 characters; for example "Bo" passes and "B"
				// fails.
				if (etReceiver.getText() != null && etReceiver.getText().length() >= 2) {
					// Register number must be exactly 8 characters. The two letters come from the
					// spinners and are not counted here.
					if (etRegNo.getText() != null && etRegNo.getText().length() == 8) {
						// The address is checked only for delivery, and must be longer than 4
						// characters: "Main" (4) fails, "Main1" (5) passes.
						if (isDelivery) {
							if (etDeliveryAddress.getText() == null || etDeliveryAddress.getText().length() <= 4) {
								Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_address_short : R.string.address_short), Toast.LENGTH_SHORT).show();
								vibrator.vibrate(300);
								return;
							}
						}
						// Phone needs at least 4 characters. The payment-option layout for step 2
						// is prepared next, before the agreement check.
						if (etPhone.getText() != null && etPhone.getText().length() >= 4) {
							// PAYMENT TYPE CASH or CARD
							if (isShip.equals("0")) {
								btnCash.setVisibility(View.VISIBLE);
								btnCard.setVisibility(View.GONE);
								btnAccount.setVisibility(View.GONE);
								cashDescription.setVisibility(View.VISIBLE);
								btnToggleCash.setChecked(true);
								cashTitle.setTextColor(getResources().getColor(android.R.color.white));
								btnCash.setBackgroundColor(getResources().getColor(R.color.blue));
								paymentType = "CASH";
							} else if (isShip.equals("1")) {
								// Delivery shows all three payment methods without preselecting
								// one, so paymentType keeps whatever value it had before.
								btnCash.setVisibility(View.VISIBLE);
								btnCard.setVisibility(View.VISIBLE);
								btnAccount.setVisibility(View.VISIBLE);
								cashDescription.setVisibility(View.GONE);
							}

							// The form values are copied into fields only once the agreement box
							// is ticked; orderSubmit sends these copies, so later edits on step 1
							// count only after Continue is pressed again.
							if (cbAgreement.isChecked()) {
								// For pickup, the address is sent as null, not as the text left in
								// the hidden field.
								if (isDelivery)
									addressDetail = etDeliveryAddress.getText().toString();
								else
									addressDetail = null;
								receiverName = etReceiver.getText().toString();
								receiverPhone = etPhone.getText().toString();
								registerNumber = etRegNo.getText().toString();
								// The two spinner letters are joined here, and the register number
								// is appended at submit time. For example, letters "X" and "Y"
								// with number "12345678" are sent as "XY12345678".
								registerNo = reg1Let + reg2Let;
								payFlipper.setDisplayedChild(2);
								paymentContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oval_blue));
							} else {
								Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_user_agreement_error : R.string.user_agreement_error), Toast.LENGTH_SHORT).show();
								vibrator.vibrate(300);
								break;
							}
						} else {
							Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_phone_error : R.string.phone_error), Toast.LENGTH_SHORT).show();
							vibrator.vibrate(300);
							return;
						}
					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_reg_no_empty : R.string.reg_no_empty), Toast.LENGTH_SHORT).show();
						vibrator.vibrate(300);
						return;
					}
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_receiver_empty : R.string.receiver_empty), Toast.LENGTH_SHORT).show();
					vibrator.vibrate(300);
					return;
				}
				break;
			case R.id.btn_back_p3:
				paymentContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_oval_gray));
				payFlipper.setDisplayedChild(1);
				break;
			// Submits the order only after a payment type is chosen; otherwise it shows an error
			// toast and vibrates.
			case R.id.btn_order_payment:
				if (paymentType != null) {
					// Any bank code is dropped for cash, so a bank picked earlier under card or
					// transfer is not sent with a cash order.
					if (!paymentType.equalsIgnoreCase("BANK") && !paymentType.equalsIgnoreCase("TRANSFER")) {
						paymentBank = null;
					}
					// The order id is a string: the createOrder reply id converted to text, or the
					// id from the resume intent.
					orderSubmit(isShip, addressDetail, receiverName, receiverPhone, registerNo+registerNumber, orderId, paymentType, paymentBank);
				} else {
					Toast.makeText(this, getResources().getString(SkytelApplication.isEn ? R.string.en_payment_type_error : R.string.payment_type_error), Toast.LENGTH_SHORT).show();
					vibrator.vibrate(300);
				}
				break;
			// Cash hides the bank chooser and highlights only the cash option; the three options
			// act as a single choice by setting all three toggles and colors each time.
			case R.id.btn_payment_cash:
				paymentTypeContainer.setVisibility(View.GONE);
				btnToggleCash.setChecked(true);
				btnToggleCard.setChecked(false);
				btnToggleAccount.setChecked(false);
				cashTitle.setTextColor(getResources().getColor(android.R.color.white));
				cardTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				accountTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				btnCash.setBackgroundColor(getResources().getColor(R.color.blue));
				btnCard.setBackgroundColor(getResources().getColor(android.R.color.white));
				btnAccount.setBackgroundColor(getResources().getColor(android.R.color.white));
				paymentType = "CASH";
				break;
			// Card payment is sent as type BANK and needs a bank, so the bank chooser is shown and
			// its spinner is rebuilt from the current names.
			case R.id.btn_payment_card:
				paymentTypeContainer.setVisibility(View.VISIBLE);
				// The adapter is rebuilt on every tap so the spinner shows the latest bank list,
				// which createOrder may have replaced after the screen opened.
				bankSpinner.setAdapter(null);
				bankSpinner.setAdapter(new ArrayAdapter(this, R.layout.letter, R.id.letter, bankNames));
				// The tag is set to the codes list so onItemSelected stores a bank code in
				// paymentBank rather than a display name.
				bankSpinner.setTag(bankCodes);
				bankSpinner.setOnItemSelectedListener(this);
				btnToggleCash.setChecked(false);
				btnToggleCard.setChecked(true);
				btnToggleAccount.setChecked(false);
				cashTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				cardTitle.setTextColor(getResources().getColor(android.R.color.white));
				accountTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				btnCash.setBackgroundColor(getResources().getColor(android.R.color.white));
				btnCard.setBackgroundColor(getResources().getColor(R.color.blue));
				btnAccount.setBackgroundColor(getResources().getColor(android.R.color.white));
				paymentType = "BANK";
				break;
			// Account payment is sent as type TRANSFER and uses the same bank chooser and code
			// mapping as card.
			case R.id.btn_payment_account:
				paymentTypeContainer.setVisibility(View.VISIBLE);
				bankSpinner.setAdapter(null);
				bankSpinner.setAdapter(new ArrayAdapter(this, R.layout.letter, R.id.letter, bankNames));
				bankSpinner.setTag(bankCodes);
				bankSpinner.setOnItemSelectedListener(this);
				btnToggleCash.setChecked(false);
				btnToggleCard.setChecked(false);
				btnToggleAccount.setChecked(true);
				cashTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				cardTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				accountTitle.setTextColor(getResources().getColor(android.R.color.white));
				btnCash.setBackgroundColor(getResources().getColor(android.R.color.white));
				btnCard.setBackgroundColor(getResources().getColor(android.R.color.white));
				btnAccount.setBackgroundColor(getResources().getColor(R.color.blue));
				paymentType = "TRANSFER";
				break;
			// Sets isShip for the request. Checking the toggle also fires onCheckedChanged, which
			// updates isDelivery and hides the delivery range and address sections, so the two
			// flags stay in step.
			case R.id.btn_order_branch:
				isShip = "0";
				btnToggleOrderBranch.setChecked(true);
				btnToggleOrderDeliver.setChecked(false);
				btnOrderBranch.setBackgroundColor(getResources().getColor(R.color.blue));
				btnOrderDeliver.setBackgroundColor(getResources().getColor(android.R.color.white));
				orderBranchTitle.setTextColor(getResources().getColor(android.R.color.white));
				orderDeliverTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				break;
			// Delivery choice: sets isShip to "1", and through the toggle's change callback sets
			// isDelivery to true and shows the address and range sections again.
			case R.id.btn_order_delivery:
				isShip = "1";
				btnToggleOrderBranch.setChecked(false);
				btnToggleOrderDeliver.setChecked(true);
				btnOrderBranch.setBackgroundColor(getResources().getColor(android.R.color.white));
				btnOrderDeliver.setBackgroundColor(getResources().getColor(R.color.blue));
				orderBranchTitle.setTextColor(getResources().getColor(R.color.mid_gray));
				orderDeliverTitle.setTextColor(getResources().getColor(android.R.color.white));
				break;
		}
	}

	/**
	 * Only a toggle turning on is acted on. Turning one on is always paired in onClick with
	 * turning the other off, so acting on false events as well would only repeat the work.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		switch (compoundButton.getId()) {
			case R.id.payment_order_branch_toggle:
				if (b) {
					isDelivery = false;
					deliveryRangeContainer.setVisibility(View.GONE);
					deliveryAddressContainer.setVisibility(View.GONE);
				}
				break;
			case R.id.payment_order_deliver_toggle:
				if (b) {
					isDelivery = true;
					deliveryRangeContainer.setVisibility(View.VISIBLE);
					deliveryAddressContainer.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * Asks the server to build an order from the basket id using the session's back token, with
	 * the progress bar shown while the request runs. On success it fills in the id, amount,
	 * product list and bank lists; on error it shows the server message.
	 */
	private void createOrder(String bid) {
		progressBar.setVisibility(View.VISIBLE);
		SkyRequest.makeOrder(new SkyRequest.SkyRequestEvent<OrderCreate>() {
			@Override
			public void onSuccess(OrderCreate response) {
				Log.d(TAG, response.getOrder().getId() + "--order id");
				// Stored as text because orderSubmit and the VAT receipt intent both take the id
				// as a string.
				orderId = ""+response.getOrder().getId();
				orderAmount = response.getOrder().getTotalAmount();
				Log.d(TAG, orderAmount + "--order amount");
				progressBar.setVisibility(View.GONE);
				// The total shown on step 0 comes from the server's amount, formatted by
				// SkytelApplication.priceFormatter.
				totalPrice.setText(SkytelApplication.priceFormatter(response.getOrder().getTotalAmount(), OrderActivity.this));
				// The product adapter is attached only when the reply has items; otherwise the
				// list shows just its footer with the Continue button.
				if (response.getOrderItemList() != null) {
					adapter = new PaymentProductAdapter(OrderActivity.this, (ArrayList) response.getOrderItemList());
					productsList.setAdapter(adapter);
				}
				// The bank name and code lists are cleared and refilled in the same loop, so they
				// stay the same length and in the same order for the position-to-code lookup.
				bankList = response.getBankList();
				bankNames.clear();
				bankCodes.clear();

				for (int i = 0 ; i < bankList.size(); i++) {
					bankNames.add(bankList.get(i).getName());
					bankCodes.add(bankList.get(i).getCode());
				}
			}

			@Override
			public void onError(SkyRequestError error) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				vibrator.vibrate(300);
			}
		}, this, bid, SkytelApplication.getUserSession().getUserInfo().getBackToken());
	}

	/**
	 * Sends the collected order data to the server, then sends the user to a result screen
	 * depending on the reply. Both result screens are started for result with TAG_ORDER_PAYMENT,
	 * so their outcome comes back to onActivityResult.
	 */
	private void orderSubmit(String isShip, String address, String receiver, String phone, String register, String orderNo, String paymentType, String bankCode) {
		progressBar.setVisibility(View.VISIBLE);
		SkyRequest.submitOrder(new SkyRequest.SkyRequestEvent<PaymentResult>() {
			@Override
			public void onSuccess(PaymentResult response) {
				progressBar.setVisibility(View.GONE);
				// A reply type of "bank" (case-insensitive) means the payment continues on a URL
				// in OrderBankPaymentActivity. Any other type opens OrderSuccessActivity with the
				// whole PaymentResult as an extra.
				if (!response.getType().equalsIgnoreCase("bank")) {
					startActivityForResult(new Intent(OrderActivity.this, OrderSuccessActivity.class).putExtra(OrderSuccessActivity.TAG_PAYMENT_TYPE, response), TAG_ORDER_PAYMENT);
				} else {
					Intent intent = new Intent(OrderActivity.this, OrderBankPaymentActivity.class);
					intent.putExtra(OrderBankPaymentActivity.TAG_URL, response.getUrl());
					startActivityForResult(intent, TAG_ORDER_PAYMENT);
				}
				// Runs after either startActivityForResult call so both result screens open with
				// the same fade.
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}

			@Override
			public void onError(SkyRequestError error) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(OrderActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				vibrator.vibrate(300);
			}
		}, this, isShip, address, receiver, phone, register, orderNo, paymentType, bankCode, "", "");
	}

	/**
	 * Continues the checkout after a payment screen returns: only RESULT_OK for TAG_ORDER_PAYMENT
	 * is acted on, and a cancelled or other result leaves the user on step 2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAG_ORDER_PAYMENT){
			if (resultCode == RESULT_OK){
				try {
					// The receipt screen receives the order id and the amount taken from
					// createOrder.
					Intent intent = new Intent(OrderActivity.this, VatReceiptActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("order_id", orderId);
					intent.putExtra("order_amount", orderAmount);
					Log.d(TAG, "$ Payment 3. Calling VatReceiptActivity with: " + orderId + " , " + orderAmount);
					startActivity(intent);
				} catch (Exception e) {
					Log.d(TAG, "$ Payment 3. Calling VatReceiptActivity threw an exception: " + e.getMessage());
					e.printStackTrace();
					finish();
				}
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		}
	}
	private void setBankSpinnerData(List<Bank> bankList) {
		bankSpinner.setAdapter(null);
		bankSpinner.setAdapter(new ArrayAdapter(this, R.layout.letter, R.id.letter, this.bankList));
		bankSpinner.setTag(bankList);
		bankSpinner.setOnItemSelectedListener(this);
	}
}
