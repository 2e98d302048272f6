/*
 * Hosts an online-chat screen: it sets up a toolbar with Up navigation, builds a chat widget
 * configuration with the imported Config builder, and starts it once on creation and again on each
 * tap of the button. It also shows a four-item footer whose labels depend on login state and
 * language. Tapping a footer item sends the user back to MainActivity with an extra naming the tab
 * to open. Up and Back both close the screen with a fade transition.
 */
package mn.skytel.selfcare.activity.navmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obrenia.erxeslibrary.configuration.Config;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener{
    private final String TAG = ChatActivity.class.getSimpleName();
    /**
     * This initializer runs when the object is constructed, before onCreate, so
     * SkyRequest.getContext() must already return a usable context at that point; a null context
     * would throw here and the activity would never be created.
     */
    private String android_id = android.provider.Settings.Secure.getString(SkyRequest.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);


    private Toolbar toolbar;
    private Regular toolbarTitle;
    private View progressBarView;
    private WebSettings webSettings;

    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;
    public ImageView startIcon;
    public ImageView shopIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;
    public AutofitTextView startTitle;
    public AutofitTextView shopTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;
    private Config config;

    private WebView webView;
    private Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        toolbar = (Toolbar) findViewById(R.id.chat_toolbar);
        setSupportActionBar(toolbar);
        // These calls depend on setSupportActionBar having run first; before that
        // getSupportActionBar() has no toolbar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        button =(Button) findViewById(R.id.button);



       // The builder takes a brand id plus three endpoints (GraphQL API, subscription and file
       // upload); build(this) ties the resulting configuration to this activity.
       config = new Config.Builder("YOUR_BRAND_ID")
                .setApiHost("https://widgetsapi.company.example/graphql")
               .setSubscriptionHost("https://api.company.example/subscription")
               .setUploadHost("https://api.company.example/upload-file")
               .build(this);

        // The chat is started as soon as the screen is created; the button listener below calls
        // the same Start on every tap.
        config.Start();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.Start();
            }
        });

        System.out.println("android_id" + android_id);
        toolbarTitle = (Regular) findViewById(R.id.chat_title);
        progressBarView = (View) findViewById(R.id.progress_bar);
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

        // Either of the two sessions counts as logged in, so the user tab reads "usage" for a
        // signed-in user of either kind and "login" otherwise.
        if(SkytelApplication.getUserSession().isLoggedIn() || SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
            userTitle.setText(getResources().getString(R.string.footer_usage));
        } else {
            userTitle.setText(getResources().getString(R.string.login));
        }

        // This block runs after the login check and sets userTitle unconditionally, so in English
        // mode a logged-out user also sees en_footer_usage rather than a login label.
        if(SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_online_chat));
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // All four containers share this activity's onClick, which tells them apart by view id.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId())
        {
            case android.R.id.home:
                // After finishing, the case falls through to the superclass call, whose return
                // value is passed back unchanged.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Overriding the transition after the activity has started finishing makes the close
        // animate as a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // If the clicked view matches none of the cases, the intent goes out with no tab extra.
        Intent intent = new Intent(this, MainActivity.class);

        // Codes tell MainActivity which footer tab to open
        switch (view.getId()){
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

        // With CLEAR_TOP, if MainActivity is already in the task, every activity above it, this
        // chat screen included, is removed instead of a second MainActivity being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
}
