/*
 * Builds the account tab: it reads the signed-in user from the application's session, fills the
 * profile header, and shows or hides each menu entry depending on whether the user is prepaid, a
 * social-login user or logged in to the media account. Network calls go through SkyRequest with
 * anonymous callbacks that write back into fields such as tariffList and prodCode, which later
 * clicks read. Paying a bill is a chain: the pay click calls getMainProduct(true), its success
 * calls getCurrentInvoice, a positive invoice calls createBillOrder, and that success opens
 * DirectPaymentActivity. A null reply from the product, rate or contract requests is treated as an
 * expired token, which clears the session and opens the login screen.
 */
package mn.skytel.selfcare.fragment.footer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.SettingsActivity;
import mn.skytel.selfcare.activity.onlineshop.CartsMoreActivity;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderHistoryListActivity;
import mn.skytel.selfcare.activity.usage.AdditionalServiceActivity;
import mn.skytel.selfcare.activity.usage.DataPackActivity;
import mn.skytel.selfcare.activity.usage.DataPkgActivityNew;
import mn.skytel.selfcare.activity.usage.DataPkgActivityPost;
import mn.skytel.selfcare.activity.usage.DeleteAccount;
import mn.skytel.selfcare.activity.usage.GetProduct;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.activity.usage.Nuat;
import mn.skytel.selfcare.activity.usage.SpeedPkgActivity;
import mn.skytel.selfcare.activity.usage.UsageControlActivity;
import mn.skytel.selfcare.fragment.dialog.FacebookPhoneConfirmationDialog;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.model.Contract;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.model.Tariff;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Reads and changes MainActivity's static bottom-bar views and menu in onResume, so those statics
 * must already be assigned when this fragment resumes. Every container registered in onCreateView
 * uses this fragment as its click listener, and onClick routes them by view id.
 */
public class UsageFragment extends Fragment implements View.OnClickListener {

    private LinearLayout selfcareContainer, nuat;
    /**
     * Each of these containers is a tappable entry handled by its own id case in onClick; their
     * visibility is set in onCreateView, onResume and the getMainProductAdd callback.
     */
    private FrameLayout tarifPopupContainer, nuatLayout, usageLayout, dataPkgLayout, additionalLayout,
            paymentLayout, orderHistoryLayout, productContainer, rechargeLayout, dataLayout, settingsLayout, deleteAccount, speedPackLayout;
    /**
     * Tapping the gift image sends the promo-gift request; after either reply the image loses its
     * animation and becomes invisible.
     */
    private ImageView giftPromoImg;
    /**
     * shadowView is shown while the tariff popup is open; progressBar is the single spinner shared
     * by all requests; viewSpeed is shown and hidden together with the speed-pack entry.
     */
    private View shadowView, progressBar, viewSpeed;
    /**
     * Header views filled in onResume; userUnit and userLoyalty are visible only for prepaid
     * users, and userUnit gets its text from getContract.
     */
    private Regular userName, userEmail, userPhone, userUnit, userLoyalty;
    private TextView nameFirstChar;
    /**
     * Set from the last successful getMainProductAdd reply and stays empty until then; it is the
     * value sent to AdditionalServiceActivity.
     */
    private String prodCode = "";

    private int TAG_MAIN_PRODUCT_INTENT = 100;

    /**
     * userExpireDate, like userUnit, is filled by getContract and shown only for prepaid users.
     */
    private Regular controlDataUsageTitle, additionalServiceTitle, dataPackTitle, payPaymentTitle, chargeTitle, orderHistoryTitle,
            phoneConfirmTitle, logoutText, userExpireDate;

    private LinearLayout orderHistoryFullContainer, phoneConfirmationContainer, phoneContainer;
    /**
     * Taken from the host activity's intent extra "contract" in onCreate; stays null when the
     * intent has no extras or no such key.
     */
    private String contract;

    private FrameLayout phoneConfirmationLayout, btnLogout;

    /**
     * Both are computed once in onCreate from the screen width.
     */
    private int layoutWidth, screenWidth;
    private FrameLayout.LayoutParams params;
    private FrameLayout centerLayout;
    /**
     * Replaced by getMainProduct or getPrepaidRate when a reply carries a list; null until then,
     * and while null the tariff popup does not open.
     */
    private List<Tariff> tariffList;
    private String userTariffText = "";

    /**
     * Value views inside the tariff popup, looked up again on each new inflation in
     * displayPopupWindow.
     */
    private Regular onnetVoice, onnetMessage, offnetVoice, offnetMessage;
    /**
     * Copied from the main product only during the payment chain.
     */
    private long monthlyFee = 0;
    /**
     * Charges last found per tariff type; as fields they persist, so a type missing from a later
     * list still shows the earlier value.
     */
    private String onnet = "", offnet = "", onnetSms = "", offnetSms = "";
    private final String TAG = "UsageFragment";

    /**
     * Computes a square size from the screen width and reads the contract extra before any view
     * exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenWidth = (int) SkytelApplication.getScreenWidth(getActivity());
        // Half the screen width divided by the square root of two, which is the side of a square
        // whose diagonal is half the screen; for 1080 px this is 540 / 1.4142 ≈ 381.8, truncated
        // to 381.
        layoutWidth = (int) ((screenWidth / 2) / Math.sqrt(2));
        // Square parameters of that side, centred in their parent by gravity.
        params = new FrameLayout.LayoutParams(layoutWidth, layoutWidth);
        params.gravity = Gravity.CENTER;

        // getExtras() returns null when the intent carries no extras, so the check avoids calling
        // getString on null.
        if (getActivity().getIntent().getExtras() != null) {
            contract = getActivity().getIntent().getExtras().getString("contract");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_usage, container, false);

        userName = (Regular) rootView.findViewById(R.id.frag_username);
        userEmail = (Regular) rootView.findViewById(R.id.frag_useremail);
        userUnit = (Regular) rootView.findViewById(R.id.frag_user_unit);
        userExpireDate = (Regular) rootView.findViewById(R.id.frag_user_expire_date);
        userLoyalty = (Regular) rootView.findViewById(R.id.frag_user_loyalty);
        userPhone = (Regular) rootView.findViewById(R.id.frag_phone);
        nameFirstChar = (TextView) rootView.findViewById(R.id.nameFirstChar);
        productContainer = rootView.findViewById(R.id.productContainer);
        deleteAccount = rootView.findViewById(R.id.deleteAccount);
        viewSpeed = rootView.findViewById(R.id.viewSpeed);

        nuatLayout = (FrameLayout) rootView.findViewById(R.id.nuat_container);
        phoneContainer = (LinearLayout) rootView.findViewById(R.id.user_phone_container);
        shadowView = rootView.findViewById(R.id.fragment_shadow);
        tarifPopupContainer = (FrameLayout) rootView.findViewById(R.id.tarif_popup_container);

        giftPromoImg = (ImageView) rootView.findViewById(R.id.gift_for_user_img);

        SkytelApplication.getStoredValue("PROMO_USED_" + SkytelApplication.getUserSession().getUserInfo().getId());

        progressBar = rootView.findViewById(R.id.usage_progress);
        // The spinner starts hidden; each request method shows it before sending or hides it on
        // reply.
        progressBar.setVisibility(View.GONE);

        selfcareContainer = (LinearLayout) rootView.findViewById(R.id.selfcare_container);
        orderHistoryFullContainer = (LinearLayout) rootView.findViewById(R.id.order_history_full_container);
        usageLayout = (FrameLayout) rootView.findViewById(R.id.frag_usage_usage_container);
        dataPkgLayout = (FrameLayout) rootView.findViewById(R.id.frag_usage_data_pkg_container);
        if (dataPkgLayout != null) {
            // The data-package entry is made visible for prepaid users or product codes containing
            // "WRB" or "WS"; otherwise it keeps the visibility set in the layout. The null checks
            // keep contains() from running on a null code.
            if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()
                    || (SkytelApplication.getUserSession().getUserInfo().getProductCode() != null && SkytelApplication.getUserSession().getUserInfo().getProductCode().contains("WRB"))
                    || (SkytelApplication.getUserSession().getUserInfo().getProductCode() != null && SkytelApplication.getUserSession().getUserInfo().getProductCode().contains("WS"))) {
                dataPkgLayout.setVisibility(View.VISIBLE);
            }
        }

        additionalLayout = (FrameLayout) rootView.findViewById(R.id.frag_usage_add_service_container);
        dataLayout = (FrameLayout) rootView.findViewById(R.id.frag_usage_get_data_container);
        paymentLayout = (FrameLayout) rootView.findViewById(R.id.frag_usage_pay_container);
        rechargeLayout = (FrameLayout) rootView.findViewById(R.id.frag_usage_charge_container);
        orderHistoryLayout = (FrameLayout) rootView.findViewById(R.id.order_history_container);
        settingsLayout = (FrameLayout) rootView.findViewById(R.id.settings_container);
        speedPackLayout = (FrameLayout) rootView.findViewById(R.id.frag_usage_data_speed_pkg_container);

        if (!SkytelApplication.getUserSession().getUserInfo().isPrepaid()
                && SkytelApplication.getUserSession().getUserInfo().getProductCode() != null) {
            SkytelApplication.getUserSession().getUserInfo().getProductCode().contains("WS");
        }

        controlDataUsageTitle = (Regular) rootView.findViewById(R.id.frag_usage_control_usage);
        additionalServiceTitle = (Regular) rootView.findViewById(R.id.frag_usage_additional_service);
        dataPackTitle = (Regular) rootView.findViewById(R.id.frag_usage_control_data_pkg);
        payPaymentTitle = (Regular) rootView.findViewById(R.id.frag_usage_pay);
        chargeTitle = (Regular) rootView.findViewById(R.id.frag_usage_charge);
        orderHistoryTitle = (Regular) rootView.findViewById(R.id.frag_usage_order_history);
        phoneConfirmationContainer = (LinearLayout) rootView.findViewById(R.id.social_phone_confirm_container);
        phoneConfirmationLayout = (FrameLayout) rootView.findViewById(R.id.phone_confirm_container);
        phoneConfirmTitle = (Regular) rootView.findViewById(R.id.phone_confirm_text);
        btnLogout = rootView.findViewById(R.id.btn_logout);
        logoutText = rootView.findViewById(R.id.logout_text);

        // setAllCaps was added in API 14 (ICE_CREAM_SANDWICH), so on older devices the titles keep
        // their written case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            controlDataUsageTitle.setAllCaps(true);
            additionalServiceTitle.setAllCaps(true);
            dataPackTitle.setAllCaps(true);
            payPaymentTitle.setAllCaps(true);
            chargeTitle.setAllCaps(true);
        }

        // Non-social users have their main product, and for prepaid users their contract,
        // requested here; social-login users get the phone confirmation entry instead. onResume
        // runs the same block, so on first display each of these requests is sent from both
        // methods.
        if (!SkytelApplication.getUserSession().getUserInfo().isSocialUser()) {
            phoneConfirmationContainer.setVisibility(View.GONE);

            getMainProduct(false);
            if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                // The contract reply supplies the unit balance and end date that only prepaid
                // users see.
                getContract(SkytelApplication.getUserSession().getUserInfo().getBackToken());
            }
        } else {
            phoneConfirmationContainer.setVisibility(View.VISIBLE);
        }

        // All entries share this fragment as listener; onClick tells them apart by view id.
        usageLayout.setOnClickListener(this);
        dataPkgLayout.setOnClickListener(this);
        additionalLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        orderHistoryLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        phoneConfirmationLayout.setOnClickListener(this);
        tarifPopupContainer.setOnClickListener(this);
        nuatLayout.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        productContainer.setOnClickListener(this);
        deleteAccount.setOnClickListener(this);
        speedPackLayout.setOnClickListener(this);
        giftPromoImg.setOnClickListener(this);

        // A login to the media account hides order history, phone confirmation, recharge, payment
        // and the get-data entry.
        if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
            orderHistoryFullContainer.setVisibility(View.GONE);
            phoneConfirmationContainer.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.GONE);
            paymentLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
        }

        // A second main-product request that sets only prodCode and the speed-pack entry; it runs
        // on every view creation for every kind of user.
        getMainProductAdd();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        getActivity();
        // Only request code 2000 with RESULT_OK reloads the main product, which refreshes
        // tariffList; other results only reach the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            getMainProduct(false);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Runs on every return to the tab, so the header text and entry visibility are recomputed from
     * the current session each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The menu is null until MainActivity assigns it, so the basket action is hidden only once
        // it exists.
        if (MainActivity.mainMenu != null) {
            MainActivity.mainMenu.findItem(R.id.action_basket).setVisible(false);
        }

        // Marks the user tab as selected in orange and draws the home, shop and payment tabs in
        // gray.
        MainActivity.startIcon.setImageResource(R.drawable.ic_home_unselected);
        MainActivity.startTitle.setTextColor(getResources().getColor(R.color.mid_gray));

        MainActivity.shopIcon.setImageResource(R.drawable.ic_shop_unselected);
        MainActivity.shopTitle.setTextColor(getResources().getColor(R.color.mid_gray));

        MainActivity.paymentIcon.setImageResource(R.drawable.ic_wallet_gray);
        MainActivity.paymentTitle.setTextColor(getResources().getColor(R.color.mid_gray));

        MainActivity.userIcon.setImageResource(R.drawable.ic_user_selected);
        MainActivity.userTitle.setTextColor(getResources().getColor(R.color.orange));

        // Social-login users see neither the self-care block nor the tariff popup entry.
        if (SkytelApplication.getUserSession().getUserInfo().isSocialUser()) {
            selfcareContainer.setVisibility(View.GONE);
            tarifPopupContainer.setVisibility(View.GONE);
        } else {
            selfcareContainer.setVisibility(View.VISIBLE);
            tarifPopupContainer.setVisibility(View.VISIBLE);
        }

        // Prepaid users get recharge plus the unit, expiry and loyalty lines; postpaid users get
        // the payment entry and lose those lines.
        if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
            paymentLayout.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.VISIBLE);
            userUnit.setVisibility(View.VISIBLE);
            userExpireDate.setVisibility(View.VISIBLE);
            userLoyalty.setVisibility(View.VISIBLE);
        } else {
            paymentLayout.setVisibility(View.VISIBLE);
            rechargeLayout.setVisibility(View.GONE);
            userUnit.setVisibility(View.GONE);
            userExpireDate.setVisibility(View.GONE);
            userLoyalty.setVisibility(View.GONE);
        }

        // isEn selects English resources for the titles and logout text; the other branch sets
        // only the loyalty label, leaving the titles as the layout or an earlier call left them.
        if (SkytelApplication.isEn) {
            controlDataUsageTitle.setText(getResources().getString(R.string.en_control_usage));
            additionalServiceTitle.setText(getResources().getString(R.string.en_additional_service));
            payPaymentTitle.setText(getResources().getString(R.string.en_pay));
            chargeTitle.setText(getResources().getString(R.string.en_charge_account));
            logoutText.setText(getResources().getString(R.string.en_logout));

            // Loyalty is shown only when it starts with a digit. A null or empty value hides it.
            if (SkytelApplication.getUserSession().getUserInfo().getLoyalty() != null && !SkytelApplication.getUserSession().getUserInfo().getLoyalty().isEmpty() && Character.isDigit(SkytelApplication.getUserSession().getUserInfo().getLoyalty().charAt(0))) {
                userLoyalty.setText(getResources().getString(R.string.en_loyalty) + ": " + SkytelApplication.getUserSession().getUserInfo().getLoyalty());
            } else {
                userLoyalty.setVisibility(View.GONE);
            }
        } else {
            // Same loyalty test with the default-language label: a value such as "1500" is shown
            // as label plus ": 1500", while a value starting with a letter hides the line.
            if (SkytelApplication.getUserSession().getUserInfo().getLoyalty() != null && !SkytelApplication.getUserSession().getUserInfo().getLoyalty().isEmpty() &&  Character.isDigit(SkytelApplication.getUserSession().getUserInfo().getLoyalty().charAt(0))) {
                userLoyalty.setText(getResources().getString(R.string.loyalty) + ": " + SkytelApplication.getUserSession().getUserInfo().getLoyalty());
            } else {
                userLoyalty.setVisibility(View.GONE);
            }
        }

        // Missing names become empty strings, so the header still shows last name then first name,
        // e.g. "Bat " when only the last name is known.
        String firstName = SkytelApplication.getUserSession().getUserInfo().getFirstName() != null ? SkytelApplication.getUserSession().getUserInfo().getFirstName() : "";
        String lastName = SkytelApplication.getUserSession().getUserInfo().getLastName() != null ? SkytelApplication.getUserSession().getUserInfo().getLastName() : "";

        if (SkytelApplication.getUserSession().getUserInfo().getEmail() != null) {
            userEmail.setText(getResources().getString(R.string.email) + ": " + SkytelApplication.getUserSession().getUserInfo().getEmail());
        } else {
            userEmail.setVisibility(View.GONE);
        }

        userName.setText(lastName + " " + firstName);

        // The initial badge is set only for a non-empty first name; otherwise it keeps its
        // previous text.
        if (firstName.length() > 0) {
            String nameChar = firstName.substring(0, 1);
            nameFirstChar.setText(nameChar);
        }

        // The phone row is hidden when the number is null or empty.
        if (SkytelApplication.getUserSession().getUserInfo().getPhoneNo() != null) {
            if (SkytelApplication.getUserSession().getUserInfo().getPhoneNo().length() > 0) {
                userPhone.setText(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
            } else {
                phoneContainer.setVisibility(View.GONE);
            }
        } else {
            phoneContainer.setVisibility(View.GONE);
        }

        // Repeats the request block from onCreateView so data is reloaded on every resume, such as
        // after returning from a payment or settings screen.
        if (!SkytelApplication.getUserSession().getUserInfo().isSocialUser()) {
            phoneConfirmationContainer.setVisibility(View.GONE);
            getMainProduct(false);
            if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                getContract(SkytelApplication.getUserSession().getUserInfo().getBackToken());
            }
        } else {
            phoneConfirmationContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Most cases check connectivity first and show the no-internet toast when offline; settings,
     * the tariff popup and logout skip the check, and the pay entry silently does nothing offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_usage_usage_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    startActivity(new Intent(getActivity(), UsageControlActivity.class));
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.frag_usage_add_service_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    // Forwards prodCode under the key "prodCode"; if getMainProductAdd has not
                    // replied yet the value is empty.
                    startActivity(new Intent(getActivity(), AdditionalServiceActivity.class).putExtra("prodCode", prodCode));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.frag_usage_get_data_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    startActivity(new Intent(getActivity(), DataPackActivity.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.frag_usage_pay_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    // Starts the payment chain: with isPayment true the main-product reply leads
                    // to getCurrentInvoice and then createBillOrder.
                    getMainProduct(true);
                }
                break;

            case R.id.frag_usage_charge_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    // Loads the card product list; false means the view-pager flag extra is not
                    // added.
                    getProducts(false);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.order_history_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    startActivity(new Intent(getActivity(), OrderHistoryListActivity.class));
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.settings_container:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.gift_for_user_img:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    activatePromoGift();
                } else {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.no_internet),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.phone_confirm_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    // The dialog receives the stored USER_ID, 0 when absent, and
                    // setCancelable(false) keeps it from closing on back or outside taps.
                    FacebookPhoneConfirmationDialog facebookPhoneConfirmationDialog =
                            FacebookPhoneConfirmationDialog.newInstance(false,
                                    SkytelApplication.sharedPreferences.getLong("USER_ID", 0));
                    facebookPhoneConfirmationDialog.setCancelable(false);
                    facebookPhoneConfirmationDialog.show(getActivity().getSupportFragmentManager(), "social_phone_confirm");
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tarif_popup_container:
                // Ignored until tariffList has been loaded; the shadow is shown first and hidden
                // by the popup's dismiss listener.
                if (tariffList != null) {
                    shadowView.setVisibility(View.VISIBLE);
                    displayPopupWindow(v, tariffList);
                }
                break;

            case R.id.nuat_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    startActivity(new Intent(getActivity(), Nuat.class));
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_logout:
                // Clears the session, then finishes and restarts the host activity with its own
                // intent, so the whole screen is rebuilt for a signed-out user.
                SkytelApplication.getUserSession().clearUserInfo();
                requireActivity().finish();
                requireActivity().startActivity(requireActivity().getIntent());
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.productContainer:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    startActivity(new Intent(getActivity(), GetProduct.class));
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.deleteAccount:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    startActivity(new Intent(getActivity(), DeleteAccount.class));
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.frag_usage_data_pkg_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    // Prepaid and postpaid users open different data-package screens from the same
                    // entry.
                    if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
                        startActivity(new Intent(getActivity(), DataPkgActivityNew.class));
                        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        startActivity(new Intent(getActivity(), DataPkgActivityPost.class));
                        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.frag_usage_data_speed_pkg_container:
                if (SkytelApplication.isNetworkAvailable(requireActivity())) {
                    startActivity(new Intent(getActivity(), SpeedPkgActivity.class));
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    // set up promo gift for user
    private void activatePromoGift() {
        // Shows the spinner, then asks the server for the user's promo gift; both replies hide the
        // spinner and the gift image and report through displayResponseDialog.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Read once; the request is sent only when it is non-null, so the callbacks below run only
        // with a non-null user.
        final User currentUser = SkytelApplication.getUserSession().getUserInfo();

        final SkyRequest.SkyRequestEvent<String> promoGiftRequestEvent = new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                if (giftPromoImg != null) {
                    giftPromoImg.clearAnimation();
                    giftPromoImg.setVisibility(View.INVISIBLE);
                }
                displayResponseDialog(result, true);

                // Records the gift as used under a per-user key, e.g. "PROMO_USED_42" set to
                // "true" for user 42; the error path does not set it.
                SkytelApplication.storeKeyValuePair("PROMO_USED_" + currentUser.getId(), "true");
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                if (giftPromoImg != null) {
                    giftPromoImg.clearAnimation();
                    giftPromoImg.setVisibility(View.INVISIBLE);
                }
                // A failure shows the server's message in the same dialog with success set to
                // false.
                displayResponseDialog(error.getErrorMessage(), false);
            }
        };

        if (currentUser != null) {
            // The numeric user id is sent as a decimal string together with the back token.
            SkyRequest.getPromoGift(promoGiftRequestEvent, getActivity(),
                    currentUser.getId() + "",
                    currentUser.getBackToken());
        } else {
            Toast.makeText(getActivity(), "Алдаа гарлаа. Дахин нэвтрээд үзнэ үү.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the subscriber's main product; the reply refreshes tariffList, and with isPayment true
     * it continues into the invoice request instead of stopping.
     */
    private void getMainProduct(final boolean isPayment) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SkyRequest.SkyRequestEvent<MainProduct> mainProductRequestEvent = new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct result) {
                progressBar.setVisibility(View.GONE);

                if (result != null) {
                    // A reply without a tariff list keeps the previous tariffList instead of
                    // clearing it.
                    if (result.getTariffList() != null) {
                        tariffList = result.getTariffList();
                    }

                    // Only the pay entry passes true; the monthly fee is kept and the current
                    // invoice is requested with the same back token.
                    if (isPayment) {
                        SkytelApplication.getCurrentMonth();
                        SkytelApplication.getCurrentYear();

                        monthlyFee = result.getMonthlyFee();
                        getCurrentInvoice(SkytelApplication.getUserSession().getUserInfo().getBackToken());
                    }

                } else {
                    // A null product is handled as an expired session.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                // The toast is wrapped in try because getResources() throws IllegalStateException
                // when the reply arrives after the fragment has left its activity.
                try {
                    Toast.makeText(getActivity(), SkytelApplication.isEn ? getResources().getString(R.string.en_parse_error) : getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
            }
        };

        // The phone number and back token from the session identify the subscriber for the
        // request.
        SkyRequest.getMainProduct(mainProductRequestEvent, getActivity(),
                SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken());

    }

    /**
     * Fetches the main product only to store prodCode and decide whether the speed-pack entry and
     * viewSpeed are shown.
     */
    private void getMainProductAdd() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SkyRequest.SkyRequestEvent<MainProduct> mainProductRequestEvent = new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct result) {
                progressBar.setVisibility(View.GONE);

                if (result != null) {
                    prodCode = result.getProdCode();
                } else {
                    tokenExpired();
                    return;
                }

                if (result.isPrepaid()) {
                    // Prepaid products with codes WGOVT, WCPROD or WUDAYS hide the speed-pack
                    // entry; other prepaid products show it, and postpaid products hide it.
                    if (result.getProdCode().equals("WGOVT") || result.getProdCode().equals("WCPROD") || result.getProdCode().equals("WUDAYS")) {
                        speedPackLayout.setVisibility(View.GONE);
                        viewSpeed.setVisibility(View.GONE);

                    } else {
                        speedPackLayout.setVisibility(View.VISIBLE);
                        viewSpeed.setVisibility(View.VISIBLE);

                    }
                } else {
                    speedPackLayout.setVisibility(View.GONE);
                    viewSpeed.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                try {
                    Toast.makeText(getActivity(), SkytelApplication.isEn ? getResources().getString(R.string.en_parse_error) : getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
            }
        };

        SkyRequest.getMainProduct(mainProductRequestEvent, getActivity(),
                SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken());

    }

    /**
     * Replaces tariffList with the returned rate list; a null list is treated as an expired token,
     * and an error only hides the spinner.
     */
    private void getPrepaidRate(final String backToken) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SkyRequest.SkyRequestEvent<List<Tariff>> prepaidRateRequestEvent = new SkyRequest.SkyRequestEvent<List<Tariff>>() {
            @Override
            public void onSuccess(List<Tariff> result) {
                progressBar.setVisibility(View.GONE);

                if (result != null) {
                    tariffList = result;
                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
            }
        };

        SkyRequest.getPrepaidRate(prepaidRateRequestEvent, getActivity(),
                SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                backToken);
    }

    /**
     * Requests the prepaid contract; it does not show the spinner itself but hides it on either
     * reply.
     */
    private void getContract(String backToken) {
        SkyRequest.SkyRequestEvent<Contract> contractRequestEvent = new SkyRequest.SkyRequestEvent<Contract>() {
            @Override
            public void onSuccess(Contract result) {
                progressBar.setVisibility(View.GONE);

                if (result != null) {
                    // The unit balance and end date come from the contract reply, each after a
                    // fixed label.
                    userUnit.setText("Нэгжийн үлдэгдэл: " + result.getUnit());
                    userExpireDate.setText("Дуусах огноо: " + result.getEndDate());

                } else {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);

            }
        };

        SkyRequest.getContract(contractRequestEvent, getActivity(),
                SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                backToken);

    }

    /**
     * Asks for the current invoice and chooses by the returned number: positive continues to order
     * creation, zero reports the bill as paid, negative reports payment as unavailable.
     */
    private void getCurrentInvoice(final String backToken) {
        SkyRequest.SkyRequestEvent<Long> currentInvoiceRequestEvent = new SkyRequest.SkyRequestEvent<Long>() {
            @Override
            public void onSuccess(Long result) {
                // A positive value is used as the invoice number, e.g. 5501 becomes invoiceNo
                // "5501", sent with the current month as a string and the user's phone.
                if (result > 0) {
                    if (result != null) {
                        createBillOrder(result + "", String.valueOf(SkytelApplication.getCurrentMonth()),
                                SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_paid : R.string.payment_paid), Toast.LENGTH_SHORT).show();
                    }
                } else if (result == 0) {
                    // Zero means nothing is owed, so the paid message is shown and the chain
                    // stops.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_paid : R.string.payment_paid), Toast.LENGTH_SHORT).show();
                } else {
                    // A negative value shows the not-available message and stops the chain.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_not_available : R.string.payment_not_available), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);

                try {
                    // An error whose message is the literal text "null" is shown as already paid;
                    // any other message shows the parse error. The surrounding try only logs a
                    // failure, including a null message.
                    if (error.getErrorMessage().equals("null")) {
                        Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_payment_paid : R.string.payment_paid), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "");
                }
            }
        };

        SkyRequest.getCurrentInvoice(currentInvoiceRequestEvent, getActivity(),
                SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                backToken);
    }

    /**
     * Creates an order for the invoice through payBill and, on success, opens
     * DirectPaymentActivity with the order, bank list and amounts.
     */
    private void createBillOrder(String invoiceNo, String monthNo, String numberValue) {
        SkyRequest.SkyRequestEvent<OrderCreate> orderCreateEvent = new SkyRequest.SkyRequestEvent<OrderCreate>() {
            @Override
            public void onSuccess(OrderCreate result) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                Log.d(TAG, "================ UsageFragment.createBillOrder ================");

                // Discount values default to zero and an empty description when the reply has no
                // discount, so the payment screen receives all four discount extras in every case.
                float totalAmount = 0f;
                float discountAmount = 0f;
                float discountPercent = 0f;
                String discountDesc = "";
                if (result.getDiscount() != null) {
                    totalAmount = result.getDiscount().getNodiscount_amount();
                    discountAmount = result.getDiscount().getDiscount_amount();
                    discountPercent = result.getDiscount().getPercent();
                    discountDesc = result.getDiscount().getDesc();
                    Log.d(TAG, "total amount: " + totalAmount);
                    Log.d(TAG, "discount amount: " + discountAmount);
                    Log.d(TAG, "discount percent: " + discountPercent);
                    Log.d(TAG, "discount description: " + discountDesc);
                }
                // The bank list is cast to Serializable to fit in the intent; the order id and
                // total come from the created order, and numberValue is passed as the charge
                // number.
                startActivity(new Intent(getActivity(), DirectPaymentActivity.class)
                        .putExtra(DirectPaymentActivity.TAG_ORDER_ID, result.getOrder().getId())
                        .putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) result.getBankList())
                        .putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER, numberValue)
                        .putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, result.getOrder().getTotalAmount())
                        .putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, getResources().getString(SkytelApplication.isEn ? R.string.en_pay : R.string.pay))
                        .putExtra(DirectPaymentActivity.TAG_NODISCOUNT_VALUE, totalAmount)
                        .putExtra(DirectPaymentActivity.TAG_DISCOUNT_VALUE, discountAmount)
                        .putExtra(DirectPaymentActivity.TAG_PERCENT_VALUE, discountPercent)
                        .putExtra(DirectPaymentActivity.TAG_DESC_VALUE, discountDesc));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError error) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                // The error toast is shown only while the fragment still has an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The invoice number, month and phone number identify the bill to pay.
        SkyRequest.payBill(orderCreateEvent, getActivity(), invoiceNo, monthNo, numberValue);
    }

    /**
     * Loads the product list with the fixed arguments "card" and "1" and opens CartsMoreActivity
     * with its category list; isData adds the view-pager flag extra.
     */
    private void getProducts(final boolean isData) {
        SkyRequest.SkyRequestEvent<ProductsResult> productsRequestEvent = new SkyRequest.SkyRequestEvent<ProductsResult>() {
            @Override
            public void onSuccess(ProductsResult result) {
                // Logs the size of the product list.
                Log.d(TAG, result.getProductList().size() + "--size");

                if (isData) {
                    startActivity(new Intent(getActivity(), CartsMoreActivity.class)
                            .putExtra(CartsMoreActivity.TAG_CATEGORY, (ArrayList) result.getProductCategoryList())
                            .putExtra(CartsMoreActivity.TAG_VIEWPAGER_CHANGE, true));
                } else {
                    startActivity(new Intent(getActivity(), CartsMoreActivity.class)
                            .putExtra(CartsMoreActivity.TAG_CATEGORY, (ArrayList) result.getProductCategoryList()));
                }

                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError error) {
                // Errors are only logged; no toast is shown and the spinner is not touched.
                Log.e(TAG, error.getErrorMessage() + ";;");
            }
        };

        SkyRequest.getProducts(productsRequestEvent,
                getActivity(), "card", "1");
    }

    /**
     * Builds a full-width popup below the tapped view showing the four charges found in the tariff
     * list.
     */
    private void displayPopupWindow(View anchorView, List<Tariff> tariffList) {
        PopupWindow popupWindow = new PopupWindow(getActivity());

        // inflate the tariff popup layout
        LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_tarif, null);
        popupWindow.setContentView(view);
        // Full width and content height, so the popup spans the screen under its anchor.
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        onnetVoice = (Regular) view.findViewById(R.id.frag_user_onnet_call_value);
        onnetMessage = (Regular) view.findViewById(R.id.frag_user_onnet_sms_value);
        offnetVoice = (Regular) view.findViewById(R.id.frag_user_offnet_call_value);
        offnetMessage = (Regular) view.findViewById(R.id.frag_user_offnet_sms_value);

        // Each row's type is compared ignoring case, e.g. "ONNET" fills onnet and "offnet_sms"
        // fills offnetSms; unknown types are skipped, and when a type repeats the last row wins.
        for (int i = 0; i < tariffList.size(); i++) {
            if (tariffList.get(i).getType().equalsIgnoreCase("onnet")) {
                onnet = tariffList.get(i).getCharge();
            } else if (tariffList.get(i).getType().equalsIgnoreCase("offnet")) {
                offnet = tariffList.get(i).getCharge();
            } else if (tariffList.get(i).getType().equalsIgnoreCase("onnet_sms")) {
                onnetSms = tariffList.get(i).getCharge();
            } else if (tariffList.get(i).getType().equalsIgnoreCase("offnet_sms")) {
                offnetSms = tariffList.get(i).getCharge();
            }
        }

        // Each charge is followed by the currency string resource, e.g. "20" becomes "20" plus
        // that text.
        onnetVoice.setText(onnet + getResources().getString(R.string.tugrug));
        onnetMessage.setText(onnetSms + getResources().getString(R.string.tugrug));
        offnetVoice.setText(offnet + getResources().getString(R.string.tugrug));
        offnetMessage.setText(offnetSms + getResources().getString(R.string.tugrug));
        popupWindow.setOutsideTouchable(true);
        // Focusable plus outside-touchable lets outside taps and back close the popup, which fires
        // the dismiss listener below.
        popupWindow.setFocusable(true);
        // show anchored to the clicked view
        popupWindow.showAsDropDown(anchorView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the shadow shown by the tariff click in onClick.
                shadowView.setVisibility(View.GONE);
            }
        });
    }

    protected void displayResponseDialog(String result, boolean success) {
        // The dialog needs a live activity's fragment manager, so a reply arriving after the
        // activity is gone or finishing is dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        YouthResponseDialogFragment youthDialogFragment =
                YouthResponseDialogFragment.newInstance(result, success);
        // Unlike the phone dialog, this one can be closed by back or outside taps.
        youthDialogFragment.setCancelable(true);
        youthDialogFragment.show(getActivity().getSupportFragmentManager(), "promo_gift_response_dialog");
    }

    /**
     * Handles an expired session: shows the message, hides the spinner, clears the session and
     * opens the login screen.
     */
    private void tokenExpired() {
        try {
            // Guarded because getResources() throws once the fragment has left its activity.
            Toast.makeText(getActivity(), getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        SkytelApplication.getUserSession().clearUserInfo();

        // The login screen opens on top; the host activity is not finished here, unlike the logout
        // entry.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onUserSelectValue(boolean isFromRuleAction) {}

    @Override
    public void onPause() {
        super.onPause();
    }

}
