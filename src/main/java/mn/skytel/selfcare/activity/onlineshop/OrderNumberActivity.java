/*
 * Lets the user pick a prepaid or postpaid service, loads that service's number prefixes from the
 * network into a spinner, and builds a number pattern of up to eight characters from a keypad of
 * digits, A, B and '*'. The fields service, prefix, affix, type and the text in selectedNumberText
 * are shared by the click listeners, the spinner listener and the request callbacks. Choosing a
 * prefix in the spinner writes it into the text, keypad presses append to it, and search splits
 * the padded result into two four-character halves for a NumberDialogFragment. getPrefix runs at
 * creation and on each service switch. After onPause the dialog is held back and shown from
 * onResumeFragments instead.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.fragment.dialog.NumberDialogFragment;
import mn.skytel.selfcare.model.Prefix;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Listens itself for clicks on the four footer tabs and for the long press on the clear key; the
 * keypad, service tabs, search and help use numberClickListener instead.
 */
public class OrderNumberActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
    private final String TAG = "OrderNumberActivity";
    private Toolbar mToolbar;
    private FrameLayout preServiceContainer, postServiceContainer;
    private ToggleButton togglePreService, togglePostService;
    private Regular toolbarTitle, preServiceTitle, postServiceTitle, selectedNumberText, numSearchText, helpText;
    private Spinner numberSpinner;
    private View progressBar;
    private FrameLayout num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numA, numB, numClear, numAnonym, numSearch, btnHelp;
    private FrameLayout numberCardView;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle;
    public ImageView startIcon, shopIcon, paymentIcon, userIcon;
    /**
     * Key of the intent extra read in onCreate; its value becomes the starting service, and only
     * "prepaid" gets the prepaid styling.
     */
    public static String TAG_INTENT = "OrderNumberIntent";
    private String intentService = null;
    /**
     * service is sent to getPrefix and to the dialog, and decides how far clear may delete; prefix
     * and affix hold the last split pattern, which onResumeFragments reads again for a dialog it
     * shows later.
     */
    private String service = "", prefix = "", affix = "", type = "";

    /**
     * Prefix strings from the latest successful getPrefix response, in response order; spinner
     * positions index into this list.
     */
    private List<String> resultPrefList;

    /**
     * Set true in onPause and false in onResumeFragments; while true, search does not show the
     * dialog but sets pendingNumberDialog.
     */
    boolean isStateAlreadySaved = false;
    boolean pendingNumberDialog = false;

    private NumberDialogFragment numberDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras intentService stays null and the screen starts on postpaid.
        if (getIntent().getExtras() != null)
            intentService = getIntent().getExtras().getString(TAG_INTENT);
        setContentView(R.layout.activity_order_number);
        mToolbar = (Toolbar) findViewById(R.id.order_number_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0.0f);
        toolbarTitle = (Regular) findViewById(R.id.order_number_title);
        preServiceContainer = (FrameLayout) findViewById(R.id.order_number_pre_service_container);
        postServiceContainer = (FrameLayout) findViewById(R.id.order_number_post_service_container);
        togglePreService = (ToggleButton) findViewById(R.id.order_number_pre_toggle);
        togglePostService = (ToggleButton) findViewById(R.id.order_number_post_toggle);
        preServiceTitle = (Regular) findViewById(R.id.order_number_pre_title);
        postServiceTitle = (Regular) findViewById(R.id.order_number_post_title);
        // The null case sets only the service name and leaves the tab colors and toggles as the
        // layout defines them.
        if (intentService == null) {
            service = "postpaid";
        } else {
            // Any value other than "prepaid" gets the postpaid styling, but service keeps the raw
            // extra value, which is what getPrefix then receives.
            service = intentService;
            if (service.equals("prepaid")) {
                preServiceContainer.setBackgroundColor(this.getResources().getColor(R.color.blue));
                postServiceContainer.setBackgroundColor(this.getResources().getColor(android.R.color.white));
                togglePreService.setChecked(true);
                togglePostService.setChecked(false);
                preServiceTitle.setTextColor(this.getResources().getColor(android.R.color.white));
                postServiceTitle.setTextColor(this.getResources().getColor(R.color.mid_gray));
            } else {
                preServiceContainer.setBackgroundColor(this.getResources().getColor(android.R.color.white));
                postServiceContainer.setBackgroundColor(this.getResources().getColor(R.color.blue));
                togglePreService.setChecked(false);
                togglePostService.setChecked(true);
                preServiceTitle.setTextColor(this.getResources().getColor(R.color.mid_gray));
                postServiceTitle.setTextColor(this.getResources().getColor(android.R.color.white));
            }
        }
        numberSpinner = (Spinner) findViewById(R.id.spinner_new_number);
        selectedNumberText = (Regular) findViewById(R.id.selected_number);
        numberCardView = (FrameLayout) findViewById(R.id.order_number_cardview);
        progressBar = (View) findViewById(R.id.progress_bar_order_number);
        num0 = (FrameLayout) findViewById(R.id.number_0);
        num1 = (FrameLayout) findViewById(R.id.number_1);
        num2 = (FrameLayout) findViewById(R.id.number_2);
        num3 = (FrameLayout) findViewById(R.id.number_3);
        num4 = (FrameLayout) findViewById(R.id.number_4);
        num5 = (FrameLayout) findViewById(R.id.number_5);
        num6 = (FrameLayout) findViewById(R.id.number_6);
        num7 = (FrameLayout) findViewById(R.id.number_7);
        num8 = (FrameLayout) findViewById(R.id.number_8);
        num9 = (FrameLayout) findViewById(R.id.number_9);
        numA = (FrameLayout) findViewById(R.id.number_a);
        numB = (FrameLayout) findViewById(R.id.number_b);
        numClear = (FrameLayout) findViewById(R.id.number_clear);
        numAnonym = (FrameLayout) findViewById(R.id.number_anonymous);
        numSearch = (FrameLayout) findViewById(R.id.number_search);
        numSearchText = (Regular) findViewById(R.id.number_search_text);
        btnHelp = (FrameLayout) findViewById(R.id.order_number_help);
        helpText = (Regular)findViewById(R.id.help_text);
        // The float literal is widened to double for the comparison; when SkytelApplication.vmSize
        // returns 48 or less, the help button is hidden and the advice screen cannot be opened
        // from here.
        if(Double.compare(SkytelApplication.vmSize(this), 48.0f) <= 0)
            btnHelp.setVisibility(View.GONE);
        // This must come before the language block and the shop highlight below, which use the
        // footer views.
        setFooterIds();

        // Without the English flag the texts set in the layout stay in place.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_new_number));
            numSearchText.setText(getResources().getString(R.string.en_action_search));
            helpText.setText(getResources().getString(R.string.en_help));
            this.startTitle.setText(this.getResources().getString(R.string.en_footer_start));
            this.shopTitle.setText(this.getResources().getString(R.string.en_footer_online_branch));
            this.paymentTitle.setText(this.getResources().getString(R.string.en_footer_payment));
            this.userTitle.setText(this.getResources().getString(R.string.en_footer_usage));
        }

        // Marks the shop footer tab as the current one.
        this.shopIcon.setImageResource(R.drawable.ic_shop_selected);
        this.shopTitle.setTextColor(this.getResources().getColor(R.color.orange));
        // First prefix load; its success callback fills the spinner and, through the spinner
        // listener, puts the first prefix into the number text.
        getPrefix(service);

        preServiceContainer.setOnClickListener(numberClickListener);
        postServiceContainer.setOnClickListener(numberClickListener);
        num0.setOnClickListener(numberClickListener);
        num1.setOnClickListener(numberClickListener);
        num2.setOnClickListener(numberClickListener);
        num3.setOnClickListener(numberClickListener);
        num4.setOnClickListener(numberClickListener);
        num5.setOnClickListener(numberClickListener);
        num6.setOnClickListener(numberClickListener);
        num7.setOnClickListener(numberClickListener);
        num8.setOnClickListener(numberClickListener);
        num9.setOnClickListener(numberClickListener);
        numA.setOnClickListener(numberClickListener);
        numB.setOnClickListener(numberClickListener);
        numClear.setOnClickListener(numberClickListener);
        // A long press on clear is handled in onLongClick, which removes everything after the
        // first four characters in one step.
        numClear.setOnLongClickListener(this);
        numAnonym.setOnClickListener(numberClickListener);
        numSearch.setOnClickListener(numberClickListener);
        btnHelp.setOnClickListener(numberClickListener);
        // Footer tabs go to the activity's own onClick, which returns to MainActivity.
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    private void setFooterIds() {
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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The basket item is switched on for this screen.
        menu.findItem(R.id.action_basket).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home finishes this screen with a fade; the basket opens only for a logged-in
            // session, otherwise a toast is shown in the current language.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.action_basket:
                if (SkytelApplication.getUserSession().isLoggedIn()) {
                    Intent basketIntent = new Intent(OrderNumberActivity.this, BasketActivity.class);
                    startActivity(basketIntent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(SkytelApplication.isEn ? R.string.en_no_logged_user : R.string.no_logged_user), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Both handled cases still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Raised already at pause, so no fragment transaction for the dialog is started once the
        // activity may have saved its state.
        isStateAlreadySaved = true;
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; the explicit finish is followed by
        // the fade transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Fragment transactions are allowed again here, so a search made while paused is shown now.
     * A new dialog is built from the service, prefix and affix of the latest search.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        isStateAlreadySaved = false;
        if (pendingNumberDialog) {
            // Cleared before showing, so one search made while paused yields one dialog.
            pendingNumberDialog = false;
            numberDialog = NumberDialogFragment.newInstance(service, prefix, affix, type);
            numberDialog.setCancelable(true);
            numberDialog.show(getSupportFragmentManager(), "service_info");
        }
    }

    @Override
    public void onClick(View v) {
        // Each footer tab maps to one home tab extra; FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // MainActivity to the top and removes the activities above it, this one included.
        Intent intent = new Intent(OrderNumberActivity.this, MainActivity.class);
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
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Handles the service tabs, the keypad, clear, search and help; every key that adds a
     * character does nothing once the text has eight characters.
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_number_pre_service_container:
                    preServiceContainer.setBackgroundColor(OrderNumberActivity.this.getResources().getColor(R.color.blue));
                    postServiceContainer.setBackgroundColor(OrderNumberActivity.this.getResources().getColor(android.R.color.white));
                    togglePreService.setChecked(true);
                    togglePostService.setChecked(false);
                    preServiceTitle.setTextColor(OrderNumberActivity.this.getResources().getColor(android.R.color.white));
                    postServiceTitle.setTextColor(OrderNumberActivity.this.getResources().getColor(R.color.mid_gray));
                    // Switching service reloads the prefixes; on success the spinner again writes
                    // its selected prefix into the text, replacing what was typed.
                    service = "prepaid";
                    getPrefix(service);
                    break;
                case R.id.order_number_post_service_container:
                    preServiceContainer.setBackgroundColor(OrderNumberActivity.this.getResources().getColor(android.R.color.white));
                    postServiceContainer.setBackgroundColor(OrderNumberActivity.this.getResources().getColor(R.color.blue));
                    togglePreService.setChecked(false);
                    togglePostService.setChecked(true);
                    preServiceTitle.setTextColor(OrderNumberActivity.this.getResources().getColor(R.color.mid_gray));
                    postServiceTitle.setTextColor(OrderNumberActivity.this.getResources().getColor(android.R.color.white));
                    service = "postpaid";
                    getPrefix(service);
                    break;
                case R.id.number_clear:
                    // With a service set, clear never shortens the text below four characters,
                    // which keeps the prefix. Example: "9911A" becomes "9911", and "9911" stays as
                    // it is; with an empty service every character can be removed.
                    if (selectedNumberText.getText().length() > 0) {
                        if (service.length() == 0)
                            selectedNumberText.setText(selectedNumberText.getText().toString().substring(0, selectedNumberText.getText().length() - 1));
                        else {
                            if (selectedNumberText.getText().length() > 4)
                                selectedNumberText.setText(selectedNumberText.getText().toString().substring(0, selectedNumberText.getText().length() - 1));
                        }
                    }
                    break;
                case R.id.number_search:
                    String selectedNumber;
                    // Shorter text is padded with '*' up to eight characters. Example: "99112" has
                    // length 5, "********".substring(5) is "***", giving "99112***".
                    if (selectedNumberText.getText().length() != 8) {
                        selectedNumber = selectedNumberText.getText().toString() + "********".substring(selectedNumberText.getText().length());
                    } else {
                        selectedNumber = selectedNumberText.getText().toString();
                    }
                    // Splits the eight characters into two halves: for "99112***", prefix is
                    // "9911" and affix is "2***". This overwrites the prefix set by the spinner.
                    prefix = selectedNumber.substring(0, 4);
                    affix = selectedNumber.substring(4, 8);
                    Log.d(TAG, "SELECTED" + selectedNumber);
                    Log.d(TAG, "PREFIX" + prefix);
                    Log.d(TAG, "AFFIX" + affix);
                    // Once the state is saved the dialog is shown later, in onResumeFragments
                    if (isStateAlreadySaved) {
                        // The dialog shown later reads service, prefix and affix only then, so a
                        // newer search or service switch made before resume changes what it shows.
                        pendingNumberDialog = true;
                    } else {
                        numberDialog = NumberDialogFragment.newInstance(service, prefix, affix, type);
                        numberDialog.setCancelable(true);
                        numberDialog.show(getSupportFragmentManager(), "service_info");
                    }
                    break;
                case R.id.number_0:
                    // Each digit key appends its character only while the text is shorter than
                    // eight, so the text never exceeds eight characters.
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "0");
                    break;
                case R.id.number_1:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "1");
                    break;
                case R.id.number_2:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "2");
                    break;
                case R.id.number_3:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "3");
                    break;
                case R.id.number_4:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "4");
                    break;
                case R.id.number_5:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "5");
                    break;
                case R.id.number_6:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "6");
                    break;
                case R.id.number_7:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "7");
                    break;
                case R.id.number_8:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "8");
                    break;
                case R.id.number_9:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "9");
                    break;
                // A and B are appended as literal letters, the same way as the digits.
                case R.id.number_a:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "A");
                    break;
                case R.id.number_b:
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "B");
                    break;
                case R.id.number_anonymous:
                    // The anonymous key appends '*', the same character search uses to pad a short
                    // pattern.
                    if (selectedNumberText.getText().length() < 8)
                        selectedNumberText.setText(selectedNumberText.getText() + "*");
                    break;
                case R.id.order_number_help:
                    // Opens the number advice screen over this one, with the same fade used for
                    // the other screen changes.
                    startActivity(new Intent(OrderNumberActivity.this, NumberAdviceActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
            }
        }
    };

    /**
     * Choosing a prefix replaces the whole text with that prefix, so any characters typed after
     * the old prefix are lost.
     */
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes resultPrefList, which the adapter was built from in the same
            // callback.
            prefix = resultPrefList.get(position);
            selectedNumberText.setText("");
            selectedNumberText.setText(prefix);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.number_clear:
                if (selectedNumberText.getText().length() > 0) {
                    if (service.length() == 0)
                        selectedNumberText.setText("");
                    else {
                        if (selectedNumberText.getText().length() > 4)
                            selectedNumberText.setText(selectedNumberText.getText().toString().substring(0, 4));
                    }
                }
                break;
        }
        // Returning false reports the long press as not handled.
        return false;
    }

    private void getPrefix(String serviceName){
        // The progress view stays visible until the request ends in onSuccess or onError.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getPrefix(new SkyRequest.SkyRequestEvent<List<Prefix>>() {
            @Override
            public void onSuccess(List<Prefix> data) {
                // Each response builds a new list from the getPref value of every item, so the old
                // prefixes are replaced and not merged.
                resultPrefList = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++)
                    resultPrefList.add(data.get(i).getPref());
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                // A new adapter replaces the old one; selecting position 0 makes the first prefix
                // the selected one, and the listener writes it into the number text.
                numberSpinner.setAdapter(new ArrayAdapter(OrderNumberActivity.this, R.layout.spinner_title, resultPrefList));
                numberSpinner.setOnItemSelectedListener(selectedListener);
                numberSpinner.setSelection(0);
            }

            @Override
            public void onError(SkyRequestError error) {
                // On error the spinner and resultPrefList keep their previous contents, so the
                // prefixes of the earlier service can still be chosen.
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                // The error message follows the English flag like the other texts on this screen.
                Toast.makeText(OrderNumberActivity.this, getResources().getString(SkytelApplication.isEn ? R.string.en_number_prefix_error : R.string.number_prefix_error), Toast.LENGTH_SHORT).show();
            }
        }, OrderNumberActivity.this, serviceName);
    }
}
