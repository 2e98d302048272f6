/*
 * Shows the subscriber's main product quotas (call, data, message and supplementary) fetched from
 * the server, under a toolbar and above a four-tab footer that routes back to MainActivity.
 * onCreate reads a UsageRemain list from the launching intent, binds the views, switches labels to
 * English when SkytelApplication.isEn is set, and then calls getMainProduct. Its callback fills or
 * hides each quota row, and treats a null product as an expired session. tokenExpired clears the
 * stored user info and opens LoginActivity. getPackList merges the intent's UsageRemain entries
 * into a server pack list as giveaway rows.
 */
package mn.skytel.selfcare.activity.usagecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.adapter.usage.PackAdapter;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.NewQuotas;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.UsageRemain;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class PackActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag used when a toast cannot be shown and for the pack count in getPackList.
     */
    private final String TAG = PackActivity.class.getSimpleName();
    /**
     * Intent extra key under which the launching screen must put an ArrayList of UsageRemain;
     * onCreate reads it back.
     */
    public static String TAG_PACK_LIST = "TAG_PACK_LIST";

    private Regular toolbarTitle, emptyList;
    private TextView call, data, message, additional;
    private LinearLayout callContainer, dataContainer, messageContainer, additionalContainer, container;

    private Toolbar toolbar;
    private ListView packListView;
    private PackAdapter adapter;
    private View progressBar;

    public AutofitTextView startTitle;
    public AutofitTextView shopTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;
    public ImageView startIcon;
    public ImageView shopIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer, productsContainer;
    public AutofitTextView productsTitle;
    public ImageView productsIcon;
    private NewQuotas newQuotas = new NewQuotas();

    /**
     * Remaining-usage entries from the launching intent; getPackList turns each one into a
     * giveaway Pack row. This empty default is replaced in onCreate by whatever the extra holds.
     */
    private List<UsageRemain> usageRemainList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent starterIntent = getIntent();
        // The cast requires the extra to have been stored as an ArrayList<UsageRemain>; any other
        // serializable type throws ClassCastException here.
        usageRemainList = (ArrayList<UsageRemain>) starterIntent.getSerializableExtra(TAG_PACK_LIST);

        // Must run before any findViewById call below, or those lookups find no views.
        setContentView(R.layout.activity_pack);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above. The built-in title is hidden because toolbarTitle shows the heading instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = (Regular) findViewById(R.id.pack_title);
        emptyList = (Regular) findViewById(R.id.pack_empty_text);
        progressBar = findViewById(R.id.progress_bar);

        startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

        startIcon = (ImageView) findViewById(R.id.home_icon_start);
        shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView) findViewById(R.id.home_icon_payment);
        userIcon = (ImageView) findViewById(R.id.home_icon_user);

        startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

        call = (TextView) findViewById(R.id.call);
        data = (TextView) findViewById(R.id.data);
        message = (TextView) findViewById(R.id.message);
        additional = (TextView) findViewById(R.id.additional);
        container = (LinearLayout) findViewById(R.id.container);

        callContainer = (LinearLayout) findViewById(R.id.callContainer);
        dataContainer = (LinearLayout) findViewById(R.id.dataContainer);
        messageContainer = (LinearLayout) findViewById(R.id.messageContainer);
        additionalContainer = (LinearLayout) findViewById(R.id.additionalContainer);

        // Only the English case sets texts; otherwise the layout's default strings stay in place.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_pack));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Marks the usage tab as the current section so the footer shows where the user is.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

        // Starts the asynchronous quota load; the quota rows are filled only when its callback
        // runs.
        getMainProduct();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow just closes this screen with a fade, returning to whatever is below it in
        // the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes with the same fade transition that the Up arrow uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Each footer tap opens MainActivity with a tab code under TAG_HOME_INTENT. A view with an
        // unmatched id still opens MainActivity, but with no tab extra.
        Intent intent = new Intent(this, MainActivity.class);
        // Footer tab codes understood by MainActivity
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
        // CLEAR_TOP closes this screen and any others above an existing MainActivity in the task,
        // so footer hops do not pile up activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SkytelApplication.tokenExpired is a global flag. When it is set, this screen closes as
        // soon as it comes back to the foreground.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Shows the spinner and then requests the main product for the session's phone number and back
     * token. On success it reveals the container and fills each quota row. On error it hides the
     * container and shows a parse-error toast in the current language.
     */
    private void getMainProduct() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        SkyRequest.getMainProduct(new SkyRequest.SkyRequestEvent<MainProduct>() {
            @Override
            public void onSuccess(MainProduct mainProduct) {
                // The quota container becomes visible only once a response arrives.
                progressBar.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);

                if (mainProduct != null) {
                    System.out.println("new quotas = " + mainProduct.getNewQuotas());
                    // The four quota texts are handled independently: a null text hides its whole
                    // row, and any other text is shown as is. For example, a call text with a null
                    // data text leaves the call row showing and the data row gone.
                    if (mainProduct.getNewQuotas().getCallQuotaTxt() == null) {
                        callContainer.setVisibility(View.GONE);
                    } else {
                        call.setText(mainProduct.getNewQuotas().getCallQuotaTxt());
                    }
                    if (mainProduct.getNewQuotas().getDataQuotaTxt() == null) {
                        dataContainer.setVisibility(View.GONE);
                    } else {
                        data.setText(mainProduct.getNewQuotas().getDataQuotaTxt());
                    }
                    if (mainProduct.getNewQuotas().getSuppQuotaTxt() == null) {
                        additionalContainer.setVisibility(View.GONE);
                    } else {
                        additional.setText(mainProduct.getNewQuotas().getSuppQuotaTxt());
                    }
                    if (mainProduct.getNewQuotas().getMsgQuotaTxt() == null) {
                        messageContainer.setVisibility(View.GONE);
                    } else {
                        message.setText(mainProduct.getNewQuotas().getMsgQuotaTxt());
                    }
                } else {
                    // A successful response with no product is treated as an expired session.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                // Hides the container so empty quota rows are not shown after a failure.
                container.setVisibility(View.GONE);
                // If the toast cannot be shown, the failure is only logged and the error path
                // carries on.
                try {
                    Toast.makeText(PackActivity.this,
                            SkytelApplication.isEn ?
                                    getResources().getString(R.string.en_parse_error) : getResources().getString(R.string.parse_error),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Log.e(TAG, "toast error");
                }
            }
        }, this, SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    /**
     * Requests the pack list and appends one giveaway row per UsageRemain from the intent, each
     * named with the pack_giveaway string. For example, 2 server packs and 3 usage entries give an
     * adapter of 5 rows, with the last 3 being giveaways.
     */
    private void getPackList(String phoneNo, String token) {
        SkyRequest.getPackList(new SkyRequest.SkyRequestEvent<List<Pack>>() {
            @Override
            public void onSuccess(List<Pack> packList) {
                if (packList != null) {
                    if (packList.size() > 0) {
                        // Giveaway rows are appended after the server's packs, so they always
                        // appear at the end of the list.
                        if (usageRemainList.size() > 0) {
                            for (int i = 0; i < usageRemainList.size(); i++) {
                                Pack pack = new Pack();
                                pack.setPackageName(getResources().getString(R.string.pack_giveaway));
                                pack.setUsageRemain(usageRemainList.get(i));
                                packList.add(pack);
                            }
                        }
                        Log.d(TAG, "result" + packList.size());
                        // The cast requires the callback to deliver an ArrayList; the adapter is
                        // given that same list with the appended rows.
                        adapter = new PackAdapter((ArrayList<Pack>) packList, PackActivity.this);
                        packListView.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (usageRemainList.size() > 0) {
                            for (int i = 0; i < usageRemainList.size(); i++) {
                                Pack pack = new Pack();
                                pack.setPackageName(getResources().getString(R.string.pack_giveaway));
                                pack.setUsageRemain(usageRemainList.get(i));
                                packList.add(pack);
                            }
                            adapter = new PackAdapter((ArrayList<Pack>) packList, PackActivity.this);
                            packListView.setAdapter(adapter);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            emptyList.setVisibility(View.VISIBLE);
                            emptyList.setText(SkytelApplication.isEn
                                    ? getResources().getString(R.string.en_pack_empty)
                                    : getResources().getString(R.string.pack_empty));
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null list, as opposed to an empty one, is treated as an expired session.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {

            }
        }, this, phoneNo, token);
    }

    /**
     * Shows the token-expired toast (this text is not switched for English), hides the spinner,
     * clears the stored user info and opens LoginActivity. This activity is not finished here, so
     * it stays beneath the login screen.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(PackActivity.this, getResources().getString(R.string.token_expired),
                    Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Log.e(TAG, "toast error");
        }
        // The check keeps this working whether it is reached before or after the spinner was
        // hidden.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(PackActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
