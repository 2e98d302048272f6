/*
 * Builds the signed-in account screen for a session held by
 * SkytelApplication.getUserSessionSkymedia(). onCreate works out a square, centred layout size
 * from the screen width. onCreateView inflates the layout, binds its views, fills in the contract
 * and service, and makes this fragment the click listener for seven tiles. onResume runs after the
 * views are bound: it marks the user tab in MainActivity's shared bottom bar, can switch labels to
 * English, and fills in the name and initial. onClick checks the network and opens the matching
 * activity; the Wi-Fi tile instead calls checkWifi, which opens CheckConfirmCode with the IP that
 * SkyRequest returns.
 */
package mn.skytel.selfcare.fragment.footer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.model.Tariff;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.skymedia.AdditionalServiceActivitySkymedia;
import mn.skytel.selfcare.skymedia.NuatSkymedia;
import mn.skytel.selfcare.skymedia.PaymentSkymedia;
import mn.skytel.selfcare.skymedia.SkymediaM10;
import mn.skytel.selfcare.skymedia.UsageControlActivitySkymedia;
import mn.skytel.selfcare.skymedia.WifiPassword.CheckConfirmCode;
import mn.skytel.selfcare.skymedia.WifiPassword.WifiList;
import mn.skytel.selfcare.util.SessionSkymedia;
import mn.skytel.selfcare.util.text.Regular;

public class UsageFragmentSkymedia extends Fragment implements View.OnClickListener {
    private final String TAG = "UsageFragmentSkymedia";
    private FrameLayout dataLayout;
    private FrameLayout rechargeLayout;
    private FrameLayout usageLayout;
    private FrameLayout additionalLayout;
    private FrameLayout frag_usage_m10_container;
    private FrameLayout nuat;
    private FrameLayout paymentLayout;
    private FrameLayout dataPkgLayout;
    private FrameLayout orderHistoryLayout;
    private FrameLayout settingsLayout;
    private FrameLayout centerLayout;
    private FrameLayout tarifPopupContainer;
    private Regular dataPackTitle;
    private Regular payPaymentTitle;
    private Regular chargeTitle;
    private Regular orderHistoryTitle;
    private FrameLayout changeWifiPassContainer;
    private SessionSkymedia session;
    private View progressBar;
    /**
     * Holds a request code value of 100.
     */
    private int TAG_MAIN_PRODUCT_INTENT = 100;
    private String userTariffText = "";
    /**
     * Defaults of zero and empty strings apply until something assigns these tariff details.
     */
    private long monthlyFee = 0;
    private String onnet = "";
    private String offnet = "";
    private String onnetSms = "";
    private String offnetSms = "";
    private String contract;
    private List<Tariff> tariffList;
    private LinearLayout orderHistoryFullContainer;
    private LinearLayout selfcareContainer;
    private LinearLayout phoneConfirmationContainer;
    private FrameLayout.LayoutParams params;
    private int screenWidth;
    private int layoutWidth;
    private Regular controlDataUsageTitle;
    private Regular onnetVoice;
    private Regular offnetVoice;
    private Regular onnetMessage;
    private Regular offnetMessage;
    private Regular additionalServiceTitle;
    private FrameLayout btnLogout;
    private Regular phoneConfirmTitle;
    private Regular logoutText;
    private FrameLayout phoneConfirmationLayout;
    private TextView packageName;
    private TextView nameFirstChar;

    private View shadowView;

    private Regular userName;
    private Regular userContract;

    private ImageView giftPromoImg;

    private LinearLayout phoneContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = SkytelApplication.getScreenWidth(getActivity());
        // screenWidth / 2 is integer division, so the remainder is dropped before dividing by the
        // square root of two, and the int cast then truncates. For example, 1080 gives 540 /
        // 1.4142 = 381.8, which becomes 381; 1081 gives the same result.
        layoutWidth = (int) (screenWidth / 2 / Math.sqrt(2));
        // A square of layoutWidth by layoutWidth, centred in its parent FrameLayout.
        params = new FrameLayout.LayoutParams(layoutWidth, layoutWidth);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The options menu may not exist yet, so the basket item is hidden only when it does. The
        // other MainActivity statics below are used without a null check, so MainActivity must
        // have set them before this fragment resumes.
        if (MainActivity.mainMenu != null) {
            MainActivity.mainMenu.findItem(R.id.action_basket).setVisible(false);
        }
        // Greys out the home, shop and payment tabs and colours the user tab orange, so the bar
        // shows this screen as selected whenever it returns to the foreground.
        MainActivity.startIcon.setImageResource(R.drawable.ic_home_unselected);
        MainActivity.startTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.shopIcon.setImageResource(R.drawable.ic_shop_unselected);
        MainActivity.shopTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.paymentIcon.setImageResource(R.drawable.ic_wallet_gray);
        MainActivity.paymentTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.userIcon.setImageResource(R.drawable.ic_user_selected);
        MainActivity.userTitle.setTextColor(getResources().getColor(R.color.orange));
        // Only the English case is handled here; otherwise these views keep whatever text the
        // layout or an earlier pass gave them.
        if (SkytelApplication.isEn) {
            controlDataUsageTitle.setText(getResources().getString(R.string.en_control_usage));
            additionalServiceTitle.setText(getResources().getString(R.string.en_additional_service));
            payPaymentTitle.setText(getResources().getString(R.string.en_pay));
            chargeTitle.setText(getResources().getString(R.string.en_charge_account));
            logoutText.setText(getResources().getString(R.string.en_logout));
        }
        // get the current user

        String userFirstName = "";
        String userLastName = "";
        if (SkytelApplication.getUserSessionSkymedia().getUserInfo().getFirstName() != null)
            userFirstName = SkytelApplication.getUserSessionSkymedia().getUserInfo().getFirstName();
        if (SkytelApplication.getUserSessionSkymedia().getUserInfo().getLastName() != null)
            userLastName = SkytelApplication.getUserSessionSkymedia().getUserInfo().getLastName();

        // The last name comes first. For example, last "Dorj" and first "Bat" give "Dorj Bat" with
        // initial "B". If both names are missing, the result is a single space.
        final String name = userLastName + " " + userFirstName;
        userName.setText(name);
        // The length check keeps substring from throwing on an empty first name. In that case
        // nameFirstChar keeps its previous text.
        if (userFirstName.length() > 0) {
            String sub = userFirstName.substring(0, 1);
            nameFirstChar.setText(sub);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_usage_skymedia, container, false);
        // The session is kept in a field so that checkWifi can read the contract and token when it
        // is called.
        session = SkytelApplication.getUserSessionSkymedia();

        userName = (Regular) view.findViewById(R.id.frag_username);
        userContract = (Regular) view.findViewById(R.id.frag_phone);

        nameFirstChar = (TextView) view.findViewById(R.id.nameFirstChar);

        phoneContainer = (LinearLayout) view.findViewById(R.id.user_phone_container);

        shadowView = view.findViewById(R.id.fragment_shadow);

        tarifPopupContainer = (FrameLayout) view.findViewById(R.id.tarif_popup_container);

        giftPromoImg = (ImageView) view.findViewById(R.id.gift_for_user_img);

        Log.d(TAG, "$$$ currentUser: " + SkytelApplication.getUserSessionSkymedia().getUserInfo());
        progressBar = view.findViewById(R.id.usage_progress);
        // The progress view starts hidden. The Wi-Fi request shows it, and both request callbacks
        // hide it again.
        progressBar.setVisibility(View.GONE);
        selfcareContainer = (LinearLayout) view.findViewById(R.id.selfcare_container);

        usageLayout = (FrameLayout) view.findViewById(R.id.frag_usage_usage_container);
        additionalLayout = (FrameLayout) view.findViewById(R.id.frag_usage_add_service_container);
        orderHistoryLayout = (FrameLayout) view.findViewById(R.id.order_history_container);
        nuat = (FrameLayout) view.findViewById(R.id.nuat_container);
        paymentLayout = (FrameLayout) view.findViewById(R.id.frag_usage_pay_container);

        controlDataUsageTitle = (Regular) view.findViewById(R.id.frag_usage_control_usage);
        additionalServiceTitle = (Regular) view.findViewById(R.id.frag_usage_additional_service);
        dataPackTitle = (Regular) view.findViewById(R.id.frag_usage_control_data_pkg);
        payPaymentTitle = (Regular) view.findViewById(R.id.frag_usage_pay);
        chargeTitle = (Regular) view.findViewById(R.id.frag_usage_charge);
        orderHistoryTitle = (Regular) view.findViewById(R.id.frag_usage_order_history);

        frag_usage_m10_container = (FrameLayout) view.findViewById(R.id.frag_usage_m10_container);

        // Changing WiFi Password
        changeWifiPassContainer = (FrameLayout) view.findViewById(R.id.change_wifi_pass_container);

        // Changing Phone Number
        phoneConfirmationLayout = (FrameLayout) view.findViewById(R.id.phone_confirm_container);
        phoneConfirmTitle = (Regular) view.findViewById(R.id.phone_confirm_text);

        btnLogout = (FrameLayout) view.findViewById(R.id.btn_logout);
        logoutText = (Regular) view.findViewById(R.id.logout_text);

        packageName = (TextView) view.findViewById(R.id.packageName);

        // The contract and service are set once per view creation. The name, by contrast, is
        // refreshed on every onResume.
        userContract.setText(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
        packageName.setText(SkytelApplication.getUserSessionSkymedia().getUserInfo().getService());

        // setAllCaps exists only from API level 14, so the call is guarded by a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            controlDataUsageTitle.setAllCaps(true);
            additionalServiceTitle.setAllCaps(true);
        }
        // Only these seven views are routed to onClick. Any other id falls through the switch and
        // does nothing.
        usageLayout.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        additionalLayout.setOnClickListener(this);
        nuat.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);
        frag_usage_m10_container.setOnClickListener(this);
        changeWifiPassContainer.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every navigation case checks connectivity first and shows the no_internet toast when
        // offline. The logout case is the exception, because it works without a network.
        switch (view.getId()) {
            case R.id.frag_usage_add_service_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), AdditionalServiceActivitySkymedia.class));
                    // The fade pair replaces the default activity transition. It is applied right
                    // after startActivity so that it affects that launch.
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frag_usage_usage_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), UsageControlActivitySkymedia.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frag_usage_pay_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), PaymentSkymedia.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frag_usage_m10_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), SkymediaM10.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nuat_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), NuatSkymedia.class));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.change_wifi_pass_container:
                if (SkytelApplication.isNetworkAvailable(getActivity())) {
                    // The network check happens here, before the request. checkWifi itself does
                    // not check connectivity.
                    checkWifi();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            // Clears the stored user info, then finishes the host activity and relaunches it with
            // its own original intent.
            case R.id.btn_logout:
                SkytelApplication.getUserSessionSkymedia().clearUserInfo();
                getActivity().finish();
                getActivity().startActivity(getActivity().getIntent());
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * Shows the progress view, then calls SkyRequest.checkWifi with a callback, the activity, and
     * the contract and token from the cached session. Callers are expected to confirm network
     * access first, as onClick does.
     */
    public void checkWifi() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.checkWifi(new SkyRequest.SkyRequestEvent<WifiList>() {
            @Override
            public void onSuccess(WifiList obj) {
                // On success the spinner is hidden, the server's message is shown, and
                // CheckConfirmCode is started with the returned IP under the extra key "ip".
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), obj.getMessage(), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getActivity(), CheckConfirmCode.class).putExtra("ip", obj.getIp()));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // The error toast uses the application instance instead of the activity. Any
                // exception it throws is caught and logged, so a failure here does not propagate
                // out of the callback.
                try {
                    Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Log.e(TAG, "toast error");
                }
            }
        }, getActivity(), session.getUserInfo().getContract(), session.getUserInfo().getToken());
    }

    /**
     * Passes results on to the superclass unchanged, after a getActivity() call whose return value
     * is discarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tells the user the token has expired, hides the spinner if it is showing, clears the stored
     * user info and opens LoginActivity with the same fade transition.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(getActivity(), getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Log.e(TAG, "toast error");
        }
        // The progress view is hidden only if it is currently visible; otherwise its state is left
        // as it is.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSessionSkymedia().clearUserInfo();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
