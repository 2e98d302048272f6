/*
 * Shows a list of Pack items that the launching screen passes in the intent, using the same
 * PackAdapter as the pack screen; nothing is fetched from the network. onCreate reads the
 * serialized list, attaches the adapter once, switches the toolbar and footer labels to English
 * when SkytelApplication.isEn is set, and wires the four footer tabs. Footer taps, the Up arrow
 * and back navigation behave as on the pack screen: footer tabs reopen MainActivity on the chosen
 * tab, while Up and back close this screen with a fade.
 */
package mn.skytel.selfcare.activity.usagecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.adapter.usage.PackAdapter;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class PromotionActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = PromotionActivity.class.getSimpleName();
    /**
     * Intent extra key that the caller must use for an ArrayList of Pack.
     */
    public static String TAG_PROMOTION_LIST = "Promotion_list";
    private Toolbar toolbar;
    private Regular toolbarTitle;
    private PackAdapter adapter;
    private Pack promotion;
    private List<Pack> promotionsData = new ArrayList<>();
    private ListView promotionListview;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The cast requires the extra to be an ArrayList<Pack>; another serializable type throws
        // ClassCastException here.
        promotionsData = (ArrayList<Pack>) intent.getSerializableExtra(TAG_PROMOTION_LIST);

        setContentView(R.layout.activity_promotion);

        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called below, or that call returns null.
        toolbar = (Toolbar) findViewById(R.id.promotion_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = (Regular) findViewById(R.id.promotion_title);
        promotionListview = (ListView) findViewById(R.id.promotion_listview);

        // The adapter is built once from the received list; later changes to promotionsData are
        // not shown unless the adapter is told about them.
        adapter = new PackAdapter((ArrayList<Pack>) promotionsData, this);
        promotionListview.setAdapter(adapter);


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

        // Only the English case overrides texts; otherwise the layout's default strings remain.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_promotion));
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Highlights the usage tab as the current section, the same as on the pack screen.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen with a fade instead of opening a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes with the same fade that the Up arrow uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Each footer tap opens MainActivity with a tab code under TAG_HOME_INTENT; a view with an
        // unmatched id sends no tab code.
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
        // so switching tabs does not stack activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void setPromotionData() {
    }

}
