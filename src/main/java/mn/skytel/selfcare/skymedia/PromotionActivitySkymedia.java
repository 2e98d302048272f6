/*
 * Shows the Skymedia promotion list, with a four-tab footer that leads back to MainActivity.
 * onCreate sets up the toolbar as the action bar, binds the footer views, switches labels to
 * English when SkytelApplication.isEn is set, marks the user tab as current and then starts the
 * promotion request. getPromoSkymedia sends the contract and token from the Skymedia session
 * through SkyRequest. On success the result is wrapped in a PromoAdapter and set on the list view;
 * on failure the error message is toasted. Footer taps start MainActivity with an extra that names
 * the tab to open.
 */
package mn.skytel.selfcare.skymedia;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.adapter.usage.PromoAdapter;
import mn.skytel.selfcare.model.PromoList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class PromotionActivitySkymedia extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag for the request callbacks in getPromoSkymedia.
     */
    private final String TAG = "PromotionActivitySkymedia";
    public static String TAG_PROMOTION_LIST_SKYMEDIA = "Promotion_list_skymedia";

    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, productsContainer, userContainer;
    public ImageView startIcon, shopIcon, paymentIcon, userIcon, productsIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle, productsTitle;

    /**
     * ListView that receives the PromoAdapter built in the success callback of getPromoSkymedia;
     * it has no adapter until the request succeeds.
     */
    private ListView promoRecyclerView;
    private PromoAdapter promoAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private Toolbar toolbar;
    private Regular toolbarTitle;


    private List<PromoList> promoLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_promo_skymedia);

        toolbar = findViewById(R.id.promotion_toolbar);

        // setSupportActionBar must run first, because getSupportActionBar returns null until a
        // toolbar is installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The built-in title is hidden because the separate toolbarTitle view carries the screen
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = findViewById(R.id.promotion_title);

        promoRecyclerView = findViewById(R.id.promo_rview);
        layoutManager = new LinearLayoutManager(this);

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

        // Only the English branch sets texts; otherwise the labels keep the text from the layout.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_promotion));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Highlights the user tab as the current section of the footer.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        // All four containers share this activity as listener, and onClick tells them apart by
        // view id.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

        // Runs on each creation of the activity; the list fills in later, when the asynchronous
        // callback arrives.
        getPromoSkymedia();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes the screen with a fade; with no break, control also reaches the
        // super call.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen and replaces the default exit animation with the fade pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // A tap on any view without a matching id below starts MainActivity with no tab extra.
        Intent i = new Intent(this, MainActivity.class);

        // Tells MainActivity which footer tab to open
        switch (v.getId()) {
            case R.id.footer_start_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                i.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
            default:
                break;
        }

        // If MainActivity is already in the task, the activities above it, this one included, are
        // cleared, so footer taps do not pile screens onto the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Contract and token are read from the Skymedia session at call time, so a session with user
     * info must exist before this runs.
     */
    public void getPromoSkymedia() {
        SkyRequest.getPromoSkymedia(new SkyRequest.SkyRequestEvent<List<PromoList>>() {
            @Override
            public void onSuccess(List<PromoList> promoLists) {
                try {
                    // The callback list is cast to ArrayList for the adapter; a list of any other
                    // type throws ClassCastException, which is caught below and leaves the list
                    // view empty.
                    promoAdapter = new PromoAdapter(PromotionActivitySkymedia.this, (ArrayList<PromoList>) promoLists);
                    promoRecyclerView.setAdapter(promoAdapter);
                } catch (Exception e) {
                    // A failure here is only logged, and the user sees no message.
                    Log.e(TAG, "toast error");
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                try {
                    // Uses the application context, so the toast does not hold a reference to this
                    // activity if the callback arrives after it has finished.
                    Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "toast error");
                }
            }
        }, getApplicationContext(),
                SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
    }

}
