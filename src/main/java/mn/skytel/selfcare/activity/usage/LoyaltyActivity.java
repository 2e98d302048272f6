/*
 * Shows the user's loyalty services, fetched from the server, under a toolbar and above a footer
 * whose items reopen MainActivity on a chosen tab. onCreate requests the list, and the success
 * callback hands it to a LoyaltyListAdapter along with this activity. Recharge, swap and transfer
 * requests use the same SkyRequest callback pattern. Each hides the progress view when it finishes
 * and shows a toast on error. Each treats a null success payload as an expired session: it clears
 * the stored user info and opens the login screen. Texts follow SkytelApplication.isEn.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.adapter.usage.LoyaltyListAdapter;
import mn.skytel.selfcare.model.LoyaltyService;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class LoyaltyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag built from the runtime class name. Here it is used only when the expired-session
     * toast fails.
     */
    private final String TAG = getClass().getSimpleName();
    private String token = "";

    private Toolbar toolbar;
    private Regular toolbarTitle;
    private View progressBar;
    private ListView loyaltyListview;
    private LoyaltyListAdapter adapter;

    public ImageView userIcon, startIcon, shopIcon, productsIcon, paymentIcon;
    public AutofitTextView userTitle, startTitle, shopTitle, productsTitle, paymentTitle;
    private FrameLayout userContainer, startContainer, productsContainer, paymentContainer, onlineBranchesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);

        toolbar = findViewById(R.id.loyalty_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The action bar's own title is hidden because the title is shown by the custom
        // toolbarTitle view, whose string is picked by language below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        //toolbar title
        toolbarTitle = findViewById(R.id.loyalty_title);
        toolbarTitle.setText(getResources().getString(SkytelApplication.isEn
                ? R.string.en_loyalty_charge_small : R.string.loyalty_charge_small));

        loyaltyListview = findViewById(R.id.loyalty_list);

        progressBar = findViewById(R.id.loyalty_progress);
        // Runs after progressBar and loyaltyListview are assigned, because this method and its
        // callbacks use both; moving it above those lookups would touch null views.
        getLoyaltyList();

        //Footer
        startContainer = findViewById(R.id.footer_start_container);
        onlineBranchesContainer = findViewById(R.id.footer_online_branch_container);
        paymentContainer = findViewById(R.id.footer_payment_container);
        userContainer = findViewById(R.id.footer_user_container);

        startIcon = findViewById(R.id.home_icon_start);
        shopIcon = findViewById(R.id.home_icon_shop);
        paymentIcon = findViewById(R.id.home_icon_payment);
        userIcon = findViewById(R.id.home_icon_user);

        startTitle = findViewById(R.id.home_title_start);
        shopTitle = findViewById(R.id.home_title_shop);
        paymentTitle = findViewById(R.id.home_title_payment);
        userTitle = findViewById(R.id.home_title_user);

        // Only the English strings are set here; otherwise the footer titles keep the text loaded
        // from the layout.
        if (SkytelApplication.isEn) {
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Highlights the user footer item, the one that onClick maps to the usage tab, as the
        // current section.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen with a fade transition, and the call is still
        // passed on to the superclass for its result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Adds the fade transition to the default back handling.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Every footer click goes to MainActivity, and the clicked container decides which tab
        // name is put in the extra. Only the four containers wired in onCreate use this listener,
        // so each click matches one case.
        Intent intent = new Intent(LoyaltyActivity.this, MainActivity.class);
        switch (v.getId()) {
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
        // CLEAR_TOP reuses a MainActivity already in the task and closes the activities above it,
        // including this one, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the application-wide expired flag was set while this screen was away, returning to it
        // closes it at once.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Shows the progress view until the request ends. On success a new adapter replaces any
     * earlier one; on error only a toast is shown and the list stays as it was.
     */
    private void getLoyaltyList() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getLoyaltyServices(new SkyRequest.SkyRequestEvent<List<LoyaltyService>>() {
            @Override
            public void onSuccess(List<LoyaltyService> data) {
                progressBar.setVisibility(View.GONE);
                adapter = new LoyaltyListAdapter(LoyaltyActivity.this, data, LoyaltyActivity.this);
                loyaltyListview.setAdapter(adapter);

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn
                        ? R.string.en_loyalty_list_error : R.string.loyalty_list_error), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * The request receives backToken, phoneNo, loyaltyId and amount in that order, which differs
     * from this method's parameter order. This method does not show the progress view itself, but
     * hides it when the request ends.
     */
    public void chargeLoyalty(String loyaltyId, final String amount, final String phoneNo, final String backToken) {
        SkyRequest.loyaltyRecharge(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progressBar.setVisibility(View.GONE);
                if (data != null) {
                    // Only the exact text "success" gives the localized success toast.
                    if (data.equals("success")) {
                        Toast.makeText(LoyaltyActivity.this, getResources().getString(SkytelApplication.isEn
                                ? R.string.en_success : R.string.success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other non-null payload is shown to the user as it came from the
                        // server.
                        Toast.makeText(LoyaltyActivity.this, "" + data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null payload is read as an expired session.
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn
                        ? R.string.en_loyalty_recharge_error : R.string.loyalty_recharge_error), Toast.LENGTH_SHORT).show();
            }
        }, this, backToken, phoneNo, loyaltyId, amount);
    }

    /**
     * The caller's phone number and back token are read from the current user session at call
     * time. On success only a null payload is acted on; any other result is not shown.
     */
    private void swapLoyalty(String targetId) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.swapLoyalty(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progressBar.setVisibility(View.GONE);
                if (data == null) {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn
                        ? R.string.en_loyalty_recharge_error : R.string.loyalty_recharge_error), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken(), targetId);
    }

    /**
     * Sends amount to phoneNo. The sender's phone number and back token come from the user
     * session, and as in swapLoyalty only a null success payload leads to action.
     */
    private void transferLoyalty(String amount, String phoneNo) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.loyaltyTransfer(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String data) {
                progressBar.setVisibility(View.GONE);
                if (data == null) {
                    tokenExpired();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn
                        ? R.string.en_loyalty_recharge_error : R.string.loyalty_recharge_error), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken(), amount, phoneNo);
    }

    /**
     * Logs the user out from this screen. A failing toast is only logged, so the session is still
     * cleared and the login screen still opens.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(LoyaltyActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Clears the stored user info before starting LoginActivity. This screen stays on the back
        // stack, and onResume closes it only if the application-wide expired flag is set.
        SkytelApplication.getUserSession().clearUserInfo();
        Intent loginIntent = new Intent(LoyaltyActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        LoyaltyActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
