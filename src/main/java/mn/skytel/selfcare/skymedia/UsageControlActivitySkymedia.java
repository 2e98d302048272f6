/*
 * Shows the Skymedia usage-control hub: a formatted account balance, labels chosen by the app-wide
 * English flag, five tiles that open detail screens, and a four-item footer that returns to the
 * main screen on a chosen tab. onCreate binds the views and starts an asynchronous promotion
 * request whose result lands in promoLists. It then wires two listeners: clickListener for the
 * tiles, each gated on network availability, and the activity itself for the footer. The promotion
 * tile depends on that request having returned a non-empty list; until then it only shows an error
 * toast.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.UsageControlRefActivity;
import mn.skytel.selfcare.adapter.usage.PromoAdapter;
import mn.skytel.selfcare.model.ContentList;
import mn.skytel.selfcare.model.PromoList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.SessionSkymedia;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Implements View.OnClickListener only for the footer; tile clicks go through the separate
 * clickListener field, so each switch handles just its own ids.
 */
public class UsageControlActivitySkymedia extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = UsageControlActivitySkymedia.class.getSimpleName();
    private SessionSkymedia sessionSkymedia;
    private Toolbar toolbar;
    private FrameLayout packContainer, promotionContainer, additionalContainer;
    private AutofitTextView packText, promotionText, additionalText;
    private Regular toolbarTitle;
    private View progressBar;
    private Regular progressMessage;
    private String token;
    private String phoneNo, month, year;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer;
    public ImageView startIcon, shopIcon, paymentFooterIcon, userIcon, productsIcon;
    public AutofitTextView startTitle, shopTitle, paymentFooterTitle, userTitle, productsTitle;
    private View paymentView, dataView;
    private ImageView paymentIcon, dataIcon;
    private Regular paymentTitle, dataTitle;
    private Regular paymentPrice;
    private LinearLayout payment_Container;
    private FrameLayout contentContainer;
    private PromoAdapter promoAdapter;
    /**
     * Read from the launching intent in onCreate; they stay false and 0 when the intent has no
     * extras or lacks the keys.
     */
    private boolean isFromHome;
    private int fromHomeTabType;

    /**
     * Replaced by the callback in getPromoSkymedia; it stays an empty list while the request is
     * pending or after it fails, and the promotion tile treats empty as no promotions.
     */
    private List<PromoList> promoLists = new ArrayList<>();
    /**
     * Appended to from promoLists on every online click of the promotion tile; nothing in this
     * class clears it.
     */
    private List<PromoList> promoListsSky = new ArrayList<>();
    private List<ContentList> contentLists = new ArrayList<>();
    private List<ContentList> contentListsSky = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_control_skymedia);
        year = String.valueOf(SkytelApplication.getCurrentYear());
        month = String.valueOf(SkytelApplication.getCurrentMonth());
        toolbarTitle = findViewById(R.id.usage_control_title);
        toolbar = findViewById(R.id.usage_control_toolbar);
        // The toolbar becomes the action bar so the home arrow arrives in onOptionsItemSelected as
        // android.R.id.home; the built-in title is hidden because the custom toolbarTitle view
        // carries the text, and zero elevation removes the bar's shadow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);
        packContainer = findViewById(R.id.activity_usage_control_pack_container);
        promotionContainer = findViewById(R.id.activity_usage_control_promotion_container);
        additionalContainer = findViewById(R.id.activity_usage_control_additional_container);
        packText = findViewById(R.id.usage_pack_title);
        promotionText = findViewById(R.id.usage_promotion_title);
        additionalText = findViewById(R.id.usage_additional_title);
        progressBar = findViewById(R.id.usage_control_progress);
        progressMessage = findViewById(R.id.progress_title);
        startContainer = findViewById(R.id.footer_start_container);
        onlineBranchesContainer = findViewById(R.id.footer_online_branch_container);
        paymentContainer = findViewById(R.id.footer_payment_container);
        userContainer = findViewById(R.id.footer_user_container);
        contentContainer = findViewById(R.id.content_container);
        payment_Container = findViewById(R.id.payment_container);

        startIcon = findViewById(R.id.home_icon_start);
        shopIcon = findViewById(R.id.home_icon_shop);
        paymentFooterIcon = findViewById(R.id.home_icon_payment);
        userIcon = findViewById(R.id.home_icon_user);

        startTitle = findViewById(R.id.home_title_start);
        shopTitle = findViewById(R.id.home_title_shop);
        paymentFooterTitle = findViewById(R.id.home_title_payment);
        userTitle = findViewById(R.id.home_title_user);
        // Marks the footer's user item as the current one; that item's click target is the main
        // screen's usage tab.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));
        // getUserInfo() on this session is dereferenced below without a null check, so a Skymedia
        // session with user info must exist when this screen opens.
        sessionSkymedia = SkytelApplication.getUserSessionSkymedia();

        paymentView = findViewById(R.id.payment_view);
        dataView = findViewById(R.id.data_usage_view);
        paymentIcon = findViewById(R.id.usage_icon);
        dataIcon = findViewById(R.id.usage_icon1);
        paymentTitle = findViewById(R.id.payment_title);
        dataTitle = findViewById(R.id.usage_title);
        paymentPrice = findViewById(R.id.payment_price);
        // '#,###' groups thousands and keeps no fraction digits, rounding with DecimalFormat's
        // default half-even mode: a balance string "1234567.6" prints as "1,234,568₮" where the
        // grouping separator is a comma. A null balance leaves the layout's text, and a
        // non-numeric string makes parseDouble throw NumberFormatException.
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        if (sessionSkymedia.getUserInfo().getBalance() != null) {
            String output = myFormatter.format(Double.parseDouble(sessionSkymedia.getUserInfo().getBalance()));
            paymentPrice.setText(output + "₮");
        }

        // Starts the promotion request before the rest of setup; its result reaches promoLists
        // only through the callback in getPromoSkymedia.
        getPromoSkymedia();
        // With the English flag every label is replaced; otherwise only the payment and data
        // titles are set and the other texts keep what the layout defines.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_control_usage));
            packText.setText(getResources().getString(R.string.en_pack));
            promotionText.setText(getResources().getString(R.string.en_promotion));
            additionalText.setText(getResources().getString(R.string.en_additional));
            // The prepaid flag comes from the main user session, not the Skymedia one; prepaid
            // users see the account heading, others the payment heading.
            paymentTitle.setText(SkytelApplication.getUserSession().getUserInfo().isPrepaid() ? getResources().getString(R.string.en_account_information) : getResources().getString(R.string.en_payment_information));
            dataTitle.setText(getResources().getString(R.string.en_data_usage));
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentFooterTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        } else {
            paymentTitle.setText(SkytelApplication.getUserSession().getUserInfo().isPrepaid() ? getResources().getString(R.string.account_information) : getResources().getString(R.string.payment_information));
            dataTitle.setText(getResources().getString(R.string.content_usage));
        }
        paymentIcon.setImageResource(R.drawable.ic_payment_white);
        dataIcon.setImageResource(R.drawable.ic_data_white);
        // setAllCaps exists only from API 14, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            paymentTitle.setAllCaps(true);
            dataTitle.setAllCaps(true);
        }

        packContainer.setOnClickListener(clickListener);
        promotionContainer.setOnClickListener(clickListener);
        additionalContainer.setOnClickListener(clickListener);
        contentContainer.setOnClickListener(clickListener);
        payment_Container.setOnClickListener(clickListener);

        // Footer items go to this activity's own onClick, which always leads back to MainActivity.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

        // getExtras() is null when the caller attached no extras, and then both fields keep their
        // defaults. The from-home key is taken from UsageControlRefActivity, while the tab key
        // comes from UsageControlRefActivitySkymedia.
        if (getIntent().getExtras() != null) {
            isFromHome = getIntent().getExtras().getBoolean(UsageControlRefActivity.TAG_FROM_HOME, false);
            fromHomeTabType = getIntent().getExtras().getInt(UsageControlRefActivitySkymedia.TAG_TAB_TYPE_SKYMEDIA);
        }

        // The progress view is hidden once setup ends; the promotion request runs without it.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every return to the foreground, so if the shared tokenExpired flag was set
        // while another screen was on top, this screen closes as soon as it is shown again.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the toolbar's home arrow is handled here; the call to super still runs afterwards
        // for every item.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fade transition is applied after finishing, so closing with back animates the same
        // way as the toolbar arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Handles the usage tiles; each target screen needs a network connection.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the five tile containers are registered with this listener; an id outside these
            // cases does nothing.
            switch (view.getId()) {
                case R.id.activity_usage_control_pack_container:
                    if (SkytelApplication.isNetworkAvailable(UsageControlActivitySkymedia.this)) {
                        startActivity(new Intent(UsageControlActivitySkymedia.this, PackActivitySkymedia.class));
                    } else {
                        Toast.makeText(UsageControlActivitySkymedia.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.activity_usage_control_promotion_container:
                    if (SkytelApplication.isNetworkAvailable(UsageControlActivitySkymedia.this)) {
                        System.out.println("??? promoLists" + promoLists.size());
                        // Requires promoLists to be non-empty; while it is still empty (request
                        // pending, failed or answered with nothing) the promotion-error toast is
                        // shown instead.
                        if (promoLists.size() > 0) {
                            // Copies every promotion into promoListsSky, and the screen opens only
                            // if that list is then non-empty. With three promotions loaded, the
                            // first click leaves it with three items and a second click with six.
                            for (int i = 0; i < promoLists.size(); i++) {
                                promoListsSky.add(promoLists.get(i));
                            }
                            if (promoListsSky.size() > 0) {
                                System.out.println("??? promoListsSky" + promoListsSky);
                                // No extras are attached, so PromotionActivitySkymedia gets no
                                // promotion data through this intent.
                                startActivity(new Intent(UsageControlActivitySkymedia.this, PromotionActivitySkymedia.class));
                            } else {
                                Toast.makeText(UsageControlActivitySkymedia.this, getResources().getString(SkytelApplication.isEn ? R.string.en_promotion_error : R.string.promotion_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(UsageControlActivitySkymedia.this, getResources().getString(SkytelApplication.isEn ? R.string.en_promotion_error : R.string.promotion_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UsageControlActivitySkymedia.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.activity_usage_control_additional_container:

                    if (SkytelApplication.isNetworkAvailable(UsageControlActivitySkymedia.this)) {
                        startActivity(new Intent(UsageControlActivitySkymedia.this, AdditionalServiceOnlyActive.class));
                        // Only this tile adds the fade transition when opening; the other tiles
                        // use the default animation.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Toast.makeText(UsageControlActivitySkymedia.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.content_container:
                    if (SkytelApplication.isNetworkAvailable(UsageControlActivitySkymedia.this)) {
                        startActivity(new Intent(UsageControlActivitySkymedia.this, ContentActivitySkymedia.class));
                    } else {
                        Toast.makeText(UsageControlActivitySkymedia.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.payment_container:
                    if (SkytelApplication.isNetworkAvailable(UsageControlActivitySkymedia.this)) {
                        startActivity(new Intent(UsageControlActivitySkymedia.this, BillSkymedia.class));
                    } else {
                        Toast.makeText(UsageControlActivitySkymedia.this, getResources().getString(SkytelApplication.isEn ? R.string.en_no_internet : R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Each footer item reopens MainActivity with TAG_HOME_INTENT naming the tab to show; an
        // unmatched id would start it without that extra, but only the four footer containers are
        // registered here.
        Intent intent = new Intent(this, MainActivity.class);

        switch (view.getId()) {
            case R.id.footer_start_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }
        // If MainActivity is already in the task, CLEAR_TOP removes every activity above it, this
        // one included, so the footer returns to it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Requests promotions for the Skymedia contract with its token; both values are read from the
     * Skymedia session at call time, not from fields of this activity.
     */
    public void getPromoSkymedia() {
        SkyRequest.getPromoSkymedia(new SkyRequest.SkyRequestEvent<List<PromoList>>() {
            @Override
            public void onSuccess(List<PromoList> models) {
                try {
                    System.out.println("??? promoLists" + models);
                    // Replaces promoLists with the returned list object itself, dropping whatever
                    // it held before.
                    promoLists = models;
                } catch (Exception ex) {

                }
            }

            @Override
            public void onError(SkyRequestError error) {
            }
        }, getApplicationContext(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
    }
}
