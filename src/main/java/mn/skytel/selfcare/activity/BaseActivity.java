/*
 * Gives app screens a shared frame: a toolbar with a language-dependent title and a four-button
 * footer that returns to the main screen on a chosen tab. Subclasses supply their layout and
 * titles through a Bundle, which onCreate reads before it looks up any view, so that layout must
 * contain the toolbar, title and footer ids used here. onClick turns a footer tap into a
 * MainActivity launch, and the two protected helpers show a result dialog or send the user to
 * login after a token expiry.
 */
package mn.skytel.selfcare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Base activity with the default toolbar and the footer navigation.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected static final String KEY_LAYOUT_RES_ID = "layoutResourceId";
    protected static final String KEY_TITLE_MN = "titleMN";
    protected static final String KEY_TITLE_EN = "titleEN";
    protected ImageView startIcon;
    protected ImageView shopIcon;
    protected ImageView paymentIcon;
    protected ImageView userIcon;
    protected ImageView productsIcon;
    protected AutofitTextView startTitle;
    protected AutofitTextView shopTitle;
    protected AutofitTextView paymentTitle;
    protected AutofitTextView userTitle;
    protected AutofitTextView productsTitle;
    private Regular toolbarTitle;
    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;
    private Toolbar toolbar;

    /**
     * Used as the Context for footer intents, toasts and the login intent, so it must return a
     * live context of this screen.
     */
    protected abstract Context getCurrentAcvtivity();

    /**
     * Called once at the start of onCreate, before any view exists; the Bundle must hold the
     * layout id and both title strings under the keys above.
     */
    protected abstract Bundle getCurrentActivityInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getCurrentActivityInfo();
        // A missing layout key gives getInt's default of 0, so the layout id must be present.
        setContentView(b.getInt(KEY_LAYOUT_RES_ID));
        toolbar = (Toolbar) findViewById(R.id.default_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        toolbarTitle = (Regular) findViewById(R.id.default_title);
        // The Mongolian title is set first and kept unless the English flag below replaces it.
        toolbarTitle.setText(b.getString(KEY_TITLE_MN));

        startContainer = findViewById(R.id.footer_start_container);
        onlineBranchesContainer = findViewById(R.id.footer_online_branch_container);
        paymentContainer = findViewById(R.id.footer_payment_container);
        userContainer = findViewById(R.id.footer_user_container);

        startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

        // Only the English case changes the footer labels; otherwise the text written in the
        // layout stays.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(b.getString(KEY_TITLE_EN));
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // The clicked footer's tab tag is put on this intent; a view id outside the four cases
        // starts MainActivity with no tab extra.
        Intent intent = new Intent(getCurrentAcvtivity(), MainActivity.class);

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
        // With CLEAR_TOP, an existing MainActivity in the task has the screens above it finished,
        // instead of a new copy stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void displayResponseDialog(String message, boolean isError) {
        // After state is saved, showing a fragment dialog would throw, so the message is dropped.
        if (getSupportFragmentManager().isStateSaved()) return;
        YouthResponseDialogFragment dialog = YouthResponseDialogFragment.newInstance(message, isError);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "data_pkg_response_dialog");
    }

    protected void tokenExpired(View progressBar) {
        Toast.makeText(getCurrentAcvtivity(), getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        // The spinner is hidden only if it is visible, because the request it stood for has ended.
        if (progressBar.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.GONE);
        // The stored session is cleared before login opens, so the login screen starts without the
        // expired user.
        SkytelApplication.getUserSession().clearUserInfo();
        Intent intent1 = new Intent(getCurrentAcvtivity(), LoginActivity.class);
        startActivity(intent1);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
