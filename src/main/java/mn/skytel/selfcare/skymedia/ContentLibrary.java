/*
 * Shows a screen of buttons that lead outside the app. The payment button asks the backend,
 * through SkyRequest.getQRqpay, for a URL tied to the logged-in media user's contract and opens it
 * in an external viewer. Two content buttons open fixed web addresses through getURL, and the
 * guide button starts GuideSkymedia. Four footer containers share the activity's onClick, which
 * routes back to MainActivity on a chosen tab. The toolbar home button and the back key both
 * finish the activity with a fade transition.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class ContentLibrary extends AppCompatActivity implements View.OnClickListener {


    public static String TAG_PROMOTION_LIST_SKYMEDIA = "Promotion_list_skymedia";
    private final String TAG = "ContentActivitySkymedia";
    private Toolbar toolbar;
    /**
     * Used only by getQRqpay: made visible before the request and hidden in both callbacks, so it
     * never stays on after a reply.
     */
    private View progress_bar;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer,
            productsContainer, userContainer;
    public ImageView startIcon, shopIcon, paymentIcon, productsIcon, userIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, productsTitle, userTitle;
    private Button qpayBtn;

    private Button guideBtn;
    private Button contentBtn;
    private Button contentAppBtn;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_library);

        toolbar = findViewById(R.id.contentToolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() returns the bar installed on the previous line, so these calls
        // must stay after setSupportActionBar or they would hit null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);




        // Only four footer containers are looked up here, so productsContainer, productsIcon and
        // productsTitle stay null; code touching them must look them up first.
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

        qpayBtn = findViewById(R.id.qpayBtn);

        guideBtn = findViewById(R.id.guideBtn);

        contentBtn = findViewById(R.id.contentBtn);
        contentAppBtn = findViewById(R.id.contentAppBtn);

        progress_bar = findViewById(R.id.progress_bar);




        // The footer containers share this activity's onClick, while each button below has its own
        // anonymous listener.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);


        qpayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                // The contract is read from the media session at click time, so it reflects
                // whoever is logged in when the button is pressed. A null session or user info at
                // this point throws NullPointerException.
                getQRqpay(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
            }
        });



        guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),GuideSkymedia.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        contentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://media-portal.example/family/video/";
                getURL(url);

            }
        });

        contentAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://media-portal.example/app/home";
                getURL(url);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // There is no break, so after finishing, control still reaches
            // super.onOptionsItemSelected, and its result is returned.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applying the fade after finishing makes the exit use the same animation as every other
        // transition in this class.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    // Footer navigation: reopen MainActivity on the selected tab
    @Override
    public void onClick(View view) {
        // The intent is built before the switch; a view id that matches no case opens MainActivity
        // with no tab extra.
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
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
        // above it, this one included, are removed rather than stacking a fresh copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }




    /**
     * Passes this activity as the context along with the contract number. The progress view is
     * shown first, and each callback hides it before doing anything else.
     */
    private void getQRqpay(String contractNumber) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getQRqpay(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String targetObject) {
                progress_bar.setVisibility(View.GONE);

                // On a null payload the progress view is hidden, nothing is opened and no message
                // is shown.
                if(targetObject != null){

                    String url = targetObject;


                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(url));
                    // Uri.parse does not validate the text; if no installed app handles the
                    // resulting URI, startActivity throws ActivityNotFoundException.
                    startActivity(webIntent);


                }



            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progress_bar.setVisibility(View.GONE);
                // The server message is logged with a "-error" suffix and also shown to the user
                // as a short toast.
                Log.e(TAG, skyRequestError.getErrorMessage() + "-error");
                Toast.makeText(ContentLibrary.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, contractNumber);
    }

    /**
     * Shared by both content buttons: it wraps the string in an ACTION_VIEW intent, so the system
     * chooses which app opens it.
     */
    public void getURL(String str){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }



}
