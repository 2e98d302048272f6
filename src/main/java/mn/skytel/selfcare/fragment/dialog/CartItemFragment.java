/*
 * Shows one product in a dialog and lets the user order it. The product number given to
 * newInstance is fetched when the view is built, and the response fills in the image, price and
 * description. The product's category decides whether the buy button and input field are offered
 * and how the input is read. A buy click checks the input and the session, then sends an order
 * request. The reply either shows a server message in the dialog or opens the payment screen with
 * the order, discount and charge number, and a null reply is handled as an expired session.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.Discount;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class CartItemFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Tag for log lines, taken from the runtime class name.
     */
    private final String TAG = this.getClass().getSimpleName();

    private FrameLayout btnBuy;
    private View progressBar;
    private SquareImageView cartImage;
    private EditText etPhone;
    private Regular priceText;
    private Regular buyText;
    private WebView information;

    private String imgUrl = "";
    /**
     * selectedId, variantId and phoneNumber are copied from the clicked product in onClick, and
     * the request-code-2000 path in startActivityForResult buys with them, so onClick must set
     * them first.
     */
    private long selectedId = 0, variantId = 0;
    private String phoneNumber = "";
    private long cartID = 0;

    private static final String TAG_CART_NO = "cart_no";
    private long cartNo;

    /**
     * Set by the detail response and passed to the payment screen; it stays null if an order is
     * placed before the detail has arrived.
     */
    private String productCode = null;

    public CartItemFragment() {
        // Required empty public constructor
    }

    /**
     * The number goes into the arguments bundle so it is restored when the system recreates the
     * fragment.
     */
    public static CartItemFragment newInstance(long cartNo) {
        CartItemFragment cartItemFragment = new CartItemFragment();
        Bundle args = new Bundle();
        args.putLong(TAG_CART_NO, cartNo);
        cartItemFragment.setArguments(args);
        return cartItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments cartNo stays 0, and 0 is the number that gets requested.
            cartNo = getArguments().getLong(TAG_CART_NO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cart_item, container, false);

        cartImage = (SquareImageView) view
                .findViewById(R.id.dialog_cart_item_image);
        priceText = (Regular) view
                .findViewById(R.id.dialog_cart_item_price);
        btnBuy = (FrameLayout) view
                .findViewById(R.id.dialog_cart_item_buy);
        buyText = (Regular) view
                .findViewById(R.id.dialog_buy_text);
        information = (WebView) view
                .findViewById(R.id.cart_detail);
        etPhone = (EditText) view
                .findViewById(R.id.et_cart_item_number);
        progressBar = view.findViewById(R.id.cart_progress);
        // The progress view stays up until the detail request answers, on success or on error.
        progressBar.setVisibility(View.VISIBLE);

        if (SkytelApplication.isEn) {
            buyText.setText(getResources().getString(R.string.en_buy));
        }

        // The request is sent every time the view is built, and its callbacks write into the views
        // found above.
        getProductDetail(cartNo);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cart_item_buy:
                // The tag is the Product that the detail response attached to the button together
                // with the listener.
                if (view.getTag() != null) {
                    // Exactly 8 characters counts as a phone number: "99112233" passes, while
                    // "9911223" falls to the login-name branch or to the error toast.
                    if (etPhone.getText() != null && etPhone.getText().length() == 8) {

                        Product product = (Product) view.getTag();
                        selectedId = product.getId();
                        cartID = product.getCategoryId();
                        // Only the first variant of the product is ordered.
                        variantId = product.getVariants().get(0).getId();
                        phoneNumber = etPhone.getText().toString();

                        // A logged-in main session orders at once; the other session only gets an
                        // error toast; with neither, the login screen is started with request code
                        // 2000.
                        if (SkytelApplication.getUserSession().isLoggedIn()) {
                            buyCard( product.getId(), product.getVariants().get(0).getId(), etPhone.getText().toString());
                        } else {
                            if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                                String errorSearchNew = getResources().getString(R.string.error_search_new_number);
                                Toast.makeText(getActivity(), errorSearchNew, Toast.LENGTH_LONG).show();
                            } else {
                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 2000);
                                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        }
                    } else if (etPhone.getInputType() == EditorInfo.TYPE_CLASS_TEXT && etPhone.getText().length() > 0) {
                        // Login name entered instead of a phone number
                        Product product = (Product) view.getTag();
                        // Reached only when the field is plain text, which the detail response
                        // sets for category 33, and any non-empty input is accepted here.
                        selectedId = product.getId();
                        cartID = product.getCategoryId();
                        variantId = product.getVariants().get(0).getId();
                        phoneNumber = etPhone.getText().toString();

                        if (SkytelApplication.getUserSession().isLoggedIn()) {
                            buyCard( product.getId(), product.getVariants().get(0).getId(), etPhone.getText().toString());
                        } else {
                            if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
                                String errorSearchNew = getResources().getString(R.string.error_search_new_number);
                                Toast.makeText(getActivity(), errorSearchNew, Toast.LENGTH_LONG).show();
                            } else {
                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 2000);
                                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        }
                    } else {
                        // getResources throws if the fragment is no longer attached, and the catch
                        // keeps that from crashing the click.
                        try {
                            String wrongPhoneNumberMsg = getResources().getString(R.string.phone_error);
                            if (SkytelApplication.isEn) {
                                wrongPhoneNumberMsg = getResources().getString(R.string.en_phone_error);
                            }
                            // The application context is used, so the toast does not need a live
                            // activity.
                            Toast.makeText(SkytelApplication.getInstance(), wrongPhoneNumberMsg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage() + ":");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width minus twice R.dimen.main, so a 1080 px screen with a 16 px
        // dimen gives 1048 px, and the height wraps the content. This runs in onStart because the
        // dialog window exists by then.
        getDialog()
                .getWindow()
                .setLayout(
                        SkytelApplication.getScreenWidth(getActivity())
                                - (int) (getActivity().getResources()
                                .getDimension(R.dimen.main) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar from the dialog window.
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Request code 2000 sends the order with the stored fields before super starts the login
        // screen.
        if (requestCode == 2000) {
            buyCard(selectedId, variantId, phoneNumber);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The product number is sent as a decimal string.
     */
    private void getProductDetail(long id) {
        SkyRequest.getProductDetail(new SkyRequest.SkyRequestEvent<Product>() {
            @Override
            public void onSuccess(Product product) {
                progressBar.setVisibility(View.GONE);
                // The image comes from imgUrl, or else from the first entry in the image list, and
                // URLs with the fixed host prefix are rewritten to the other host. When neither
                // source exists, imgUrl keeps its earlier value, which starts as an empty string.
                if (product.getImgUrl() != null) {
                    if (product.getImgUrl().startsWith("http://selfcare.example/")) {
                        imgUrl = product.getImgUrl().replace("http://selfcare.example/", "http://203.0.113.10/");
                    } else {
                        imgUrl = product.getImgUrl();
                    }
                } else if (product.getImages() != null && !product.getImages().isEmpty()) {
                    if (product.getImages().get(0).getImgSrc().startsWith("http://selfcare.example/")) {
                        imgUrl = product.getImages().get(0).getImgSrc().replace("http://selfcare.example/", "http://203.0.113.10/");
                    } else {
                        imgUrl = product.getImages().get(0).getImgSrc();
                    }
                }

                ImageLoader imgLoader = new ImageLoader(getActivity());
                imgLoader.DisplayImage(imgUrl, cartImage);
                // The cast drops the fraction, so a price of 1500.75 is shown as 1500 followed by
                // the currency string.
                priceText.setText((int) product.getPrice() + getResources().getString(R.string.tugrug));

                productCode = product.getProductCode();
                System.out.println("$$$ productCode: "+ productCode);
                System.out.println("$$$ code: "+ product.getCode());

                // Categories 22 and 29 hide the buy button and the input and show a fixed notice.
                // Category 33 switches the input to plain text with a login-name hint and loads no
                // content. Every other category shows the controls and the product content.
                if (product.getCategoryId() == 22L) {
                    btnBuy.setEnabled(false);
                    etPhone.setEnabled(false);
                    information.loadDataWithBaseURL(null, "<html><body style = \"text-align:justify\"> <p style=\"font-size:10px\">ҮЙЛЧИЛГЭЭНИЙ САЛБАРААС АВНА УУ</p>" +
                            "</body></html>", "text/html", "utf-8", null);
                    btnBuy.setVisibility(View.GONE);
                    etPhone.setVisibility(View.GONE);
                } else if (product.getCategoryId() == 29L) {
                    btnBuy.setEnabled(false);
                    etPhone.setEnabled(false);
                    information.loadDataWithBaseURL(null, "<html><body style = \"text-align:justify\"> <p style=\"font-size:10px\">ip.streaming.example -С АВНА УУ</p>" +
                            "</body></html>", "text/html", "utf-8", null);
                    btnBuy.setVisibility(View.GONE);
                    etPhone.setVisibility(View.GONE);

                } else if (product.getCategoryId() == 33L) {
                    btnBuy.setEnabled(true);
                    etPhone.setEnabled(true);
                    etPhone.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                    etPhone.setHint("Нэвтрэх нэр");
                    btnBuy.setTag(product);
                    // The click listener is attached only here and in the default branch, so
                    // products in categories 22 and 29 never reach onClick.
                    btnBuy.setOnClickListener(CartItemFragment.this);
                } else {
                    btnBuy.setEnabled(true);
                    etPhone.setEnabled(true);
                    btnBuy.setVisibility(View.VISIBLE);
                    etPhone.setVisibility(View.VISIBLE);
                    if (product.getContent() != null) {
                        // The product content is inserted into the HTML as it is received.
                        information.loadDataWithBaseURL(null, "<html><body style = \"text-align:justify\"; \"font-size:10px\">"
                                + product.getContent() + "</body></html>", "text/html", "utf-8", null);
                    }
                    btnBuy.setTag(product);
                    btnBuy.setOnClickListener(CartItemFragment.this);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
            }
        }, getActivity(), id + "");
    }

    private void buyCard(final long productId, final long variantId, final String mobileNo) {
        // The progress view stays up until the order request answers.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.buyCard(new SkyRequest.SkyRequestEvent<OrderCreate>() {
            @Override
            public void onSuccess(OrderCreate o) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "================ " + TAG + ".createBillOrder ================");
                if (o != null) {
                    Discount discount;
                    // The discount values start at zero and an empty text, so the payment screen
                    // still gets every extra when the order has no discount.
                    float amount = 0;
                    float discount_amount = 0;
                    float percent = 0;
                    String desc = "";
                    discount = o.getDiscount();
                    if (discount != null) {
                        amount = o.getDiscount().getNodiscount_amount();
                        discount_amount = o.getDiscount().getDiscount_amount();
                        percent = o.getDiscount().getPercent();
                        desc = o.getDiscount().getDesc();

                        Log.d(TAG, "total amount: " + amount);
                        Log.d(TAG, "discount amount: " + discount_amount);
                        Log.d(TAG, "discount percent: " + percent);
                        Log.d(TAG, "discount description: " + desc);
                    }

                    // A message in the reply is shown in place of the description and the dialog
                    // stays open; without a message the payment screen opens and this dialog
                    // closes.
                    if (o.getMessage() != null) {
                        information.loadDataWithBaseURL(null, "<html><body   style = \"text-align:justify\"; \"font-size:10px\"> "
                                + o.getMessage() + "</body></html>", "text/html", "utf-8", null);

                    } else {
                        // The order id, its total, the bank list and the discount figures come
                        // from this reply, and productCode comes from the earlier detail response.
                        startActivity(new Intent(getActivity(), DirectPaymentActivity.class)
                                .putExtra(DirectPaymentActivity.TAG_ORDER_ID, o.getOrder().getId())
                                .putExtra(DirectPaymentActivity.TAG_ORDER_PROD_CODE, productCode)
                                .putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) o.getBankList())
                                .putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER,mobileNo)
                                .putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, o.getOrder().getTotalAmount())
                                .putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, getResources().getString(SkytelApplication.isEn ? R.string.en_advice_card : R.string.advice_card))
                                .putExtra(DirectPaymentActivity.TAG_NODISCOUNT_VALUE, amount)
                                .putExtra(DirectPaymentActivity.TAG_DISCOUNT_VALUE, discount_amount)
                                .putExtra(DirectPaymentActivity.TAG_PERCENT_VALUE, percent)
                                .putExtra(DirectPaymentActivity.TAG_DESC_VALUE, desc));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        getDialog().dismiss();
                    }
                }else {
                    // A null order is handled as an expired token.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                try{
                    Toast.makeText(getActivity(), error.getErrorMessage(), Toast.LENGTH_LONG).show();
                }catch (Exception e){
                    Log.e(TAG, "Toast error");
                }
            }
        }, getActivity(), productId + "", variantId + "", mobileNo, SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    private void tokenExpired(){
        try {
            Toast.makeText(getActivity(), getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        }catch (Exception e){
            Log.e(TAG, "toast error");
        }

        // Clearing the session before the login screen opens means the old back token is not sent
        // again.
        SkytelApplication.getUserSession().clearUserInfo();

        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
