/*
 * Runs a postpaid package calculator inside a dialog, with a ViewFlipper whose children 0–3 are
 * the call, data, SMS and VAS pages and whose child 4 is the result page. Each Next button reads
 * its RadioGroup, rejects an empty choice with a vibration and a toast, and otherwise stores the
 * chosen amount in a selected* field before flipping forward. The Calculate button passes those
 * stored fields to SkyRequest.calculatePackage, and a successful reply fills the result page and
 * sets selectedPackage. The Facebook and Twitter share buttons build their link from
 * selectedPackage and refuse to share while it is 0. initIds must bind every widget before any
 * click or network callback touches them.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.OrderNumberActivity;
import mn.skytel.selfcare.model.PackageCalculateResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * One onClick switch handles every button by view id, and one onCheckedChanged handles all three
 * radio groups.
 */
public class PostpaidCalculationDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final String TAG = getClass().getSimpleName();

    private ImageButton btnClose;
    private Button btnNextCall;
    private Button btnPrevData;
    private Button btnNextData;
    private Button btnPrevSms;
    private Button btnNextSms;
    private Button btnPrevVas;
    private Button btnCalculate;

    private CheckBox cbCallKeeper;
    private CheckBox cbCallPass;
    private CheckBox cbCallDouble;
    private CheckBox cbNumberHide;

    private RadioGroup callRadio;
    private RadioGroup dataRadio;
    private RadioGroup smsRadio;

    private Vibrator vibrator;
    private ViewFlipper viewFlipper;

    private ScrollView callScroll;
    private ScrollView dataScroll;
    private ScrollView smsScroll;
    private ScrollView vasScroll;

    /**
     * Amounts stored by the Next buttons; each stays 0 until its page first accepts a choice.
     * Change options does not reset them, so they keep old values until Next is pressed again.
     */
    private int selectedCallValue = 0;
    private int selectedDataValue = 0;
    private int selectedSmsValue = 0;
    /**
     * Unit paired with selectedDataValue: MB only for the 200 option and GB for the other four, so
     * a value of 1 with GB means one gigabyte.
     */
    private String selectedDataUnitValue = "MB";

    private TextView callResultValue;
    private TextView dataResultValue;
    private TextView smsResultValue;
    private TextView resultOtherService;
    private TextView resultPrice;

    private LinearLayout callResultContainer;
    private LinearLayout dataResultContainer;
    private LinearLayout smsResultContainer;

    private TextView recommendedPackage;

    private Button btnChangeOptions;
    private Button btnChooseNumber;

    /**
     * Monthly fee in thousands of the last recommended package. A successful calculation sets it,
     * an error resets it to 0, and 0 makes both share buttons show an error toast instead of
     * sharing.
     */
    private int selectedPackage = 0;

    private ImageView btnShareFacebook;
    private ImageView btnShareTwitter;

    private String shareUrl = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here and used only to buzz when a Next button is pressed with no option
        // chosen.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_postpaid_calculation, container, false);
        initIds(view);

        return view;
    }

    /**
     * Binds each widget held in a field and registers this fragment as its listener. onClick,
     * onCheckedChanged and the calculation callback dereference these fields without null checks.
     */
    private void initIds(View view) {

        btnClose = (ImageButton) view.findViewById(R.id.btn_close_dialog);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.postpaid_calculation_flipper);

        callScroll = (ScrollView) view.findViewById(R.id.call_calculate_scroller);
        dataScroll = (ScrollView) view.findViewById(R.id.data_calculate_scroller);
        smsScroll = (ScrollView) view.findViewById(R.id.sms_calculate_scroller);
        vasScroll = (ScrollView) view.findViewById(R.id.vas_calculate_scroller);

        callRadio = (RadioGroup) view.findViewById(R.id.radio_calculation_call);
        dataRadio = (RadioGroup) view.findViewById(R.id.radio_calculation_data);
        smsRadio = (RadioGroup) view.findViewById(R.id.radio_calculation_sms);

        cbCallKeeper = (CheckBox) view.findViewById(R.id.cb_call_keeper);
        cbCallPass = (CheckBox) view.findViewById(R.id.cb_call_pass);
        cbCallDouble = (CheckBox) view.findViewById(R.id.cb_call_double);
        cbNumberHide = (CheckBox) view.findViewById(R.id.cb_number_hide);

        btnNextCall = (Button) view.findViewById(R.id.btn_next_call);
        btnPrevData = (Button) view.findViewById(R.id.btn_prev_data);
        btnNextData = (Button) view.findViewById(R.id.btn_next_data);
        btnPrevSms = (Button) view.findViewById(R.id.btn_prev_sms);
        btnNextSms = (Button) view.findViewById(R.id.btn_next_sms);
        btnPrevVas = (Button) view.findViewById(R.id.btn_prev_vas);
        btnCalculate = (Button) view.findViewById(R.id.btn_postpaid_calculate);

        recommendedPackage = (TextView) view.findViewById(R.id.recommended_pack);
        callResultContainer = (LinearLayout) view.findViewById(R.id.calculation_call_container);
        dataResultContainer = (LinearLayout) view.findViewById(R.id.calculation_data_container);
        smsResultContainer = (LinearLayout) view.findViewById(R.id.calculation_sms_container);

        callResultValue = (TextView) view.findViewById(R.id.calculation_call_value);
        dataResultValue = (TextView) view.findViewById(R.id.calculation_data_value);
        smsResultValue = (TextView) view.findViewById(R.id.calculation_sms_value);

        resultOtherService = (TextView) view.findViewById(R.id.result_other_service);
        resultPrice = (TextView) view.findViewById(R.id.result_price);

        btnShareFacebook = (ImageView) view.findViewById(R.id.btn_share_facebook);
        btnShareTwitter = (ImageView) view.findViewById(R.id.btn_share_twitter);

        btnChangeOptions = (Button) view.findViewById(R.id.btn_calculation_reload);
        btnChooseNumber = (Button) view.findViewById(R.id.btn_choose_number);

        // Radio listeners only drive auto-scrolling; the chosen values are read later, when Next
        // is pressed.
        callRadio.setOnCheckedChangeListener(this);
        dataRadio.setOnCheckedChangeListener(this);
        smsRadio.setOnCheckedChangeListener(this);

        btnClose.setOnClickListener(this);
        btnNextCall.setOnClickListener(this);
        btnPrevData.setOnClickListener(this);
        btnNextData.setOnClickListener(this);
        btnPrevSms.setOnClickListener(this);
        btnNextSms.setOnClickListener(this);
        btnPrevVas.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnShareTwitter.setOnClickListener(this);
        btnChangeOptions.setOnClickListener(this);
        btnChooseNumber.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width minus the main dimension on each side, and height wraps the
        // content; for example, a 1080 px screen with a 16 px margin gives 1080 − 32 = 1048 px. It
        // is applied in onStart, after the dialog and its window have been created.
        getDialog().getWindow().setLayout((SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added, so the title bar is removed
        // here, before the fragment sets the dialog's view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_call:
                // getCheckedRadioButtonId returns -1 when nothing is checked, which fails
                // isCallOption, so the page only advances for one of the five known call ids.
                if (isCallOption(callRadio.getCheckedRadioButtonId())) {
                    Log.d(TAG, String.valueOf(callRadio.getCheckedRadioButtonId()));
                    if (callRadio.getCheckedRadioButtonId() == R.id.btn_radio_call_250) {
                        selectedCallValue = 250;
                    } else if (callRadio.getCheckedRadioButtonId() == R.id.btn_radio_call_500) {
                        selectedCallValue = 500;
                    } else if (callRadio.getCheckedRadioButtonId() == R.id.btn_radio_call_1000) {
                        selectedCallValue = 1000;
                    } else if (callRadio.getCheckedRadioButtonId() == R.id.btn_radio_call_2000) {
                        selectedCallValue = 2000;
                    } else if (callRadio.getCheckedRadioButtonId() == R.id.btn_radio_call_3000) {
                        selectedCallValue = 3000;
                    }
                    // Child 1 is the data page; the stored call amount is used only when Calculate
                    // is pressed.
                    viewFlipper.setDisplayedChild(1);
                } else {
                    // The invalid-choice feedback is a 300 ms vibration plus a toast that reuses
                    // the page's subtitle text; this branch does the same on all three pages.
                    vibrator.vibrate(300);
                    Toast.makeText(getActivity(), getResources().getString(R.string.monthly_usage_sub_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_prev_data:
                viewFlipper.setDisplayedChild(0);
                break;
            case R.id.btn_next_data:
                if (isDataOption(dataRadio.getCheckedRadioButtonId())) {
                    Log.d(TAG, String.valueOf(dataRadio.getCheckedRadioButtonId()));
                    // Each data option sets a value and its unit together, so the pair always
                    // agrees; for example, the 200 option gives 200 with MB.
                    if (dataRadio.getCheckedRadioButtonId() == R.id.btn_radio_data_200) {
                        selectedDataValue = 200;
                        selectedDataUnitValue = "MB";
                    } else if (dataRadio.getCheckedRadioButtonId() == R.id.btn_radio_data_1) {
                        selectedDataValue = 1;
                        selectedDataUnitValue = "GB";
                    } else if (dataRadio.getCheckedRadioButtonId() == R.id.btn_radio_data_4) {
                        selectedDataValue = 4;
                        selectedDataUnitValue = "GB";
                    } else if (dataRadio.getCheckedRadioButtonId() == R.id.btn_radio_data_8) {
                        selectedDataValue = 8;
                        selectedDataUnitValue = "GB";
                    } else if (dataRadio.getCheckedRadioButtonId() == R.id.btn_radio_data_10) {
                        selectedDataValue = 10;
                        selectedDataUnitValue = "GB";
                    }
                    // Child 2 is the SMS page.
                    viewFlipper.setDisplayedChild(2);
                } else {
                    vibrator.vibrate(300);
                    Toast.makeText(getActivity(), getResources().getString(R.string.monthly_usage_sub_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_prev_sms:
                viewFlipper.setDisplayedChild(1);
                break;
            case R.id.btn_next_sms:
                if (isSmsOption(smsRadio.getCheckedRadioButtonId())) {
                    if (smsRadio.getCheckedRadioButtonId() == R.id.btn_radio_sms_50) {
                        selectedSmsValue = 50;
                    } else if (smsRadio.getCheckedRadioButtonId() == R.id.btn_radio_sms_100) {
                        selectedSmsValue = 100;
                    } else if (smsRadio.getCheckedRadioButtonId() == R.id.btn_radio_sms_150) {
                        selectedSmsValue = 150;
                    } else if (smsRadio.getCheckedRadioButtonId() == R.id.btn_radio_sms_200) {
                        selectedSmsValue = 200;
                    } else if (smsRadio.getCheckedRadioButtonId() == R.id.btn_radio_sms_250) {
                        selectedSmsValue = 250;
                    }
                    // Child 3 is the VAS page.
                    viewFlipper.setDisplayedChild(3);
                } else {
                    vibrator.vibrate(300);
                    Toast.makeText(getActivity(), getResources().getString(R.string.monthly_usage_sub_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_prev_vas:
                viewFlipper.setDisplayedChild(2);
                break;
            case R.id.btn_postpaid_calculate:
                // The argument order here is data, unit, voice, sms, which matches calculateData's
                // parameters and not the order of the pages.
                calculateData(selectedDataValue, selectedDataUnitValue, selectedCallValue, selectedSmsValue);
                break;
            case R.id.btn_close_dialog:
                getDialog().dismiss();
                break;
            case R.id.btn_calculation_reload:
                // Clearing the radios makes every Next check fail until a new option is picked.
                // clearCheck also fires onCheckedChanged, which scrolls each page to its bottom.
                callRadio.clearCheck();
                dataRadio.clearCheck();
                smsRadio.clearCheck();
                viewFlipper.setDisplayedChild(0);
                break;
            case R.id.btn_choose_number:
                // The dialog is closed first so the number-ordering activity opens without it,
                // using the same fade transition as elsewhere in the app.
                getDialog().dismiss();
                startActivity(new Intent(getActivity(), OrderNumberActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.btn_share_facebook: {
                if (selectedPackage != 0) {
                    // The link ends in the fee in thousands followed by K; for example, a 25000
                    // fee gives selectedPackage 25 and a path ending in 25K.
                    shareUrl = "https://service.operator.example/p/package/" + selectedPackage + "K#calculator";
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl);
                    boolean facebookAppFound = false;
                    // Lists the apps that accept a plain-text SEND and targets the first one whose
                    // package starts with the Facebook app's package name. If none matches, the
                    // intent is replaced by a browser VIEW of the web sharer.
                    List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                    for (ResolveInfo info : matches) {
                        if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                            intent.setPackage(info.activityInfo.packageName);
                            facebookAppFound = true;
                            break;
                        }
                    }
                    String sharerUrl = null;
                    if (!facebookAppFound) {
                        // No Facebook app installed: fall back to the web sharer
                        sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + shareUrl;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                    }
                    startActivity(intent);
                } else {
                    // SkytelApplication.isEn picks the English or the local error string; the same
                    // switch chooses the language of every text this dialog sets.
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.btn_share_twitter: {

                // Same flow as the Facebook branch, except that it matches the Twitter app's
                // package and falls back to the tweet web intent.
                if (selectedPackage != 0) {
                    shareUrl = "https://service.operator.example/p/package/" + selectedPackage + "K#calculator";
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl);
                    boolean twitterAppFound = false;
                    List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                    for (ResolveInfo info : matches) {
                        if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
                            intent.setPackage(info.activityInfo.packageName);
                            twitterAppFound = true;
                            break;
                        }
                    }
                    String sharerUrl = null;
                    if (!twitterAppFound) {
                        // No Twitter app installed: fall back to the web intent
                        sharerUrl = "https://twitter.com/intent/tweet?url=" + shareUrl;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Scrolls the ScrollView of the group whose selection changed down to its bottom. Ids from
        // other groups fall through to the empty default case.
        switch (radioGroup.getId()) {
            case R.id.radio_calculation_call:
                callScroll.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.radio_calculation_data:
                dataScroll.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.radio_calculation_sms:
                smsScroll.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }

    private void calculateData(int data, String dataUnit, int voice, int sms) {

        // The reply arrives through the callback, so the result page appears only when onSuccess
        // runs, not when Calculate is pressed.
        SkyRequest.calculatePackage(new SkyRequest.SkyRequestEvent<PackageCalculateResult>() {
            @Override
            public void onSuccess(PackageCalculateResult result) {
                // The reply can arrive after the dialog is gone, and getResources would then fail
                // because the fragment is detached, so the update stops here.
                if (!isAdded()) return;
                viewFlipper.setDisplayedChild(4);
                // Integer division by 1000 gives the share-link number; for example, a 25000 fee
                // gives 25.
                selectedPackage = result.getPackageInfo().getMonthlyFee() / 1000;
                // The full fee is shown unscaled, followed by " pack" or the local word.
                recommendedPackage.setText(String.valueOf(result.getPackageInfo().getMonthlyFee()) + (SkytelApplication.isEn ? " pack" : " багц"));
                callResultValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_call : R.string.call) + "\n" + String.valueOf(result.getPackageInfo().getFreeCall()) + getResources().getString(SkytelApplication.isEn ? R.string.en_minute : R.string.minute));

                String freeData = "";
                // Free data is given in MB and switches to whole GB at 1024 or more, with the
                // division truncating; for example, 1536 shows "1GB" and 512 shows "512MB".
                if (result.getPackageInfo().getFreeData() >= 1024) {
                    freeData = String.valueOf(result.getPackageInfo().getFreeData() / 1024) + "GB";
                } else {
                    freeData = String.valueOf(result.getPackageInfo().getFreeData()) + "MB";
                }

                dataResultValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_data_value : R.string.data_value) + "\n" + freeData);

                // The int casts drop any fraction; for example, 12345.9 shows as 12345 before the
                // currency suffix.
                resultOtherService.setText(String.valueOf((int) result.getAverageFee()) + getResources().getString(R.string.tugrug));
                resultPrice.setText(String.valueOf((int) result.getSavedFee()) + getResources().getString(R.string.tugrug));

                // Each branch sets the container's visibility because an earlier result may have
                // hidden it. A value of 4500 shows the limitless-SMS text, 0 hides the row, and
                // any other value shows the count with the piece suffix.
                if (result.getPackageInfo().getFreeSms() == 4500) {
                    smsResultContainer.setVisibility(View.VISIBLE);
                    smsResultValue.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_limitless_sms : R.string.limitless_sms));
                } else if (result.getPackageInfo().getFreeSms() == 0) {
                    smsResultContainer.setVisibility(View.GONE);
                } else {
                    smsResultContainer.setVisibility(View.VISIBLE);
                    smsResultValue.setText(String.valueOf(result.getPackageInfo().getFreeSms()) + getResources().getString(R.string.piece));
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // The reset comes before the isAdded check, so a failed request disables sharing
                // even when the fragment is detached.
                selectedPackage = 0;
                if (!isAdded()) return;
                Toast.makeText(getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getActivity(), data, dataUnit, voice, sms);
    }

    /**
     * Returns true only for the five call option ids; -1 (no selection) and any other id give
     * false. isDataOption and isSmsOption apply the same rule to their five ids.
     */
    private boolean isCallOption(int id) {

        if (id == R.id.btn_radio_call_250 || id == R.id.btn_radio_call_500 || id == R.id.btn_radio_call_1000 || id == R.id.btn_radio_call_2000 || id == R.id.btn_radio_call_3000) {
            return true;
        }
        return false;
    }

    private boolean isDataOption(int id) {
        if (id == R.id.btn_radio_data_200 || id == R.id.btn_radio_data_1 || id == R.id.btn_radio_data_4 || id == R.id.btn_radio_data_8 || id == R.id.btn_radio_data_10) {
            return true;
        }
        return false;
    }

    private boolean isSmsOption(int id) {
        if (id == R.id.btn_radio_sms_50 || id == R.id.btn_radio_sms_100 || id == R.id.btn_radio_sms_150 || id == R.id.btn_radio_sms_200 || id == R.id.btn_radio_sms_250) {
            return true;
        }
        return false;
    }

}
