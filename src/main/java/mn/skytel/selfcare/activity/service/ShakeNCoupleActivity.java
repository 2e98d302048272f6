/*
 * Lets a logged-in youth subscriber view, add or remove one paired "couple" number, and each add
 * or remove is confirmed by shaking the phone. On creation, getInfo checks the session and, for
 * eligible WCDMA youth users, calls getCouple. Its result switches the screen between the couple
 * display and the number entry form. Adding (button or keyboard Done) and removing (heart or
 * number tap, then the dialog's yes callback) both go through displayShakeImage, which registers a
 * ShakeDetector. The first shake unregisters it and sends addCouple or removeCouple, and an
 * authentication error from any of the three requests clears the session and opens the login
 * screen.
 */
package mn.skytel.selfcare.activity.service;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.skyfishjy.library.RippleBackground;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.DialogListener;
import mn.skytel.selfcare.fragment.dialog.YouthDialogWithButton;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.ShakeDetector;
import mn.skytel.selfcare.util.widget.EditTextHelper;

/**
 * Implements DialogListener because showRemoveDialog passes this activity to the removal dialog,
 * which answers through onYesClicked and onNoClicked.
 */
public class ShakeNCoupleActivity extends AppCompatActivity implements DialogListener {
    public static final String TAG = "$$$ ShakeNCouple";
    private EditText numberInput;
    RelativeLayout coupleContainer;
    TextView coupleContainerTitle;
    private TextView couplePhone;
    private FrameLayout couplePhoneContainer;
    private View progressBar;
    protected View shakeImage;
    private ImageView youthTab;
    private ImageView shakingPhone;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private RippleBackground rippleBackground;
    /**
     * Both stay null until displayShakeImage first runs, and onResume and onPause test both before
     * touching the sensor, so shake listening only resumes while a prompt is still waiting.
     */
    SensorManager sensorManager;
    ShakeDetector shakeDetector;
    /**
     * Set only in handleGetCoupleSuccess; it is the partner number that removeCouple sends.
     */
    private String friendPhone;
    /**
     * Captured once in getInfo from the session, with userFrontToken filled from the session's
     * back token; getCouple and removeCouple use these, while addCouple reads the session again.
     */
    private String userPhone;
    private String userFrontToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_ncouple);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        progressBar = findViewById(R.id.shakers_progress);
        couplePhone = findViewById(R.id.couple_number);
        couplePhoneContainer = findViewById(R.id.couple_number_container);
        coupleContainer = findViewById(R.id.couple_input_container);
        coupleContainerTitle = findViewById(R.id.couple_input_container_title);
        rippleBackground = (RippleBackground) findViewById(R.id.couple_ripple_content);

        // Runs before the button and input listeners are wired, so it may show a dialog or start
        // MainActivity, and the rest of onCreate still completes afterwards.
        getInfo();
        final ImageButton addNumberButton = findViewById(R.id.add_number_btn);
        addNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // numberInput is only assigned further down in onCreate, after this listener is
                // attached, hence the null check.
                if (numberInput != null) {
                    // Exactly 8 characters are required: a 7-digit entry shows the toast, and an
                    // 8-digit entry equal to the user's own number (compared ignoring case) shows
                    // the own-number dialog instead of the shake prompt.
                    if (numberInput.getText().length() == 8) {
                        if (!numberInput.getText().toString().equalsIgnoreCase(SkytelApplication.getUserSession().getUserInfo().getPhoneNo())) {
                            displayShakeImage(true);
                        } else {
                            displayResponseDialog(getResources().getString(R.string.cant_register_own_num_couple), false);
                        }
                    } else {
                        Toast.makeText(ShakeNCoupleActivity.this, "Дугаараа оруулна уу", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        numberInput = findViewById(R.id.add_couple_phone);
        numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard's Done action reuses the button's validation, and returning
                    // true consumes the action so the default editor handling does not also run.
                    addNumberButton.performClick();

                    return true;
                }
                return false;
            }
        });

        ImageView heart = findViewById(R.id.couple_heart);
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog();
            }
        });

        couplePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog();
            }
        });

        youthTab = findViewById(R.id.youth_tab);
        youthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShakeNCoupleActivity.this, ShakeNShareActivity.class);
                // NO_HISTORY keeps the share screen off the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // shakeDetector is nulled after the first handled shake, so this re-registers only when a
        // prompt was opened and not yet answered.
        if (sensorManager != null && shakeDetector != null) {
            sensorManager.registerListener(shakeDetector,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Released and nulled so that handleAddCoupleSuccess, which checks for null before start,
        // never touches a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops accelerometer delivery while the activity is in the background; onResume registers
        // the same detector again.
        if (sensorManager != null && shakeDetector != null) {
            sensorManager.unregisterListener(shakeDetector);
        }
    }

    private void showRemoveDialog() {
        YouthDialogWithButton dialog = YouthDialogWithButton.newInstance(this);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "youth_remove_couple_dialog");
    }

    /**
     * isCoupleAdd picks which request the next shake sends: true for addCouple from the add
     * button, false for removeCouple from onYesClicked.
     */
    protected void displayShakeImage(final boolean isCoupleAdd) {
        EditTextHelper.hideKeyboard(ShakeNCoupleActivity.this);

        shakeImage = findViewById(R.id.shakers_event);
        shakeImage.setVisibility(View.VISIBLE);

        shakingPhone = findViewById(R.id.youth_shake_phone);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        shakingPhone.startAnimation(shake);
        sensorManager = (SensorManager)
                getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Any earlier detector is unregistered first, so pressing add twice does not leave two
        // listeners that would each fire a request.
        if (shakeDetector != null) {
            sensorManager.unregisterListener(shakeDetector);
        }
        shakeDetector = new ShakeDetector();
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                handleShakeEvent(count, isCoupleAdd);
            }
        });
    }

    protected void displayResponseDialog(String message, boolean isSuccess) {
        // Async callbacks can arrive while the activity is finishing or after its state is saved,
        // so the dialog is only shown when neither holds.
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            YouthResponseDialogFragment dialog = YouthResponseDialogFragment.newInstance(message, isSuccess);
            dialog.setCancelable(true);
            dialog.show(getSupportFragmentManager(), "youth_response_dialog");
        }
    }

    /**
     * The first reported shake (count of 1 or more) is enough; unregistering and nulling the
     * detector means later shakes cannot send a second request and onResume will not re-register
     * it.
     */
    private void handleShakeEvent(int count, boolean isCoupleAdd) {
        Log.i("$$$ shaked in sha: ", "" + count);
        if (count >= 1) {
            if(sensorManager != null) {
                sensorManager.unregisterListener(shakeDetector);
            }
            shakeDetector = null;

            if (isCoupleAdd) {
                // Sends the session's phone and back token with the number currently in the input
                // field.
                addCouple(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), numberInput.getText().toString(),
                        SkytelApplication.getUserSession().getUserInfo().getBackToken());
            } else {
                // Uses the phone and token captured in getInfo; removeCouple adds friendPhone
                // itself.
                removeCouple(userPhone, userFrontToken);
            }
        }
    }

    /**
     * Hides the progress bar, clears the session's user info and opens LoginActivity with a fade;
     * this activity is not finished here.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        // disable progressbar
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Decision order: not logged in does nothing; a social user is sent to MainActivity's usage
     * tab with a toast; a non-youth user gets a dialog; a youth user gets a CDMA dialog unless
     * isWcdma holds, and only then is getCouple called. Session fields are read before the
     * isLoggedIn check.
     */
    private void getInfo(){
        boolean isYouth = SkytelApplication.getUserSession().getUserInfo().isYouth();
        boolean isVipUser = SkytelApplication.getUserSession().getUserInfo().isSocialUser();
        userPhone = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
        userFrontToken = SkytelApplication.getUserSession().getUserInfo().getBackToken();
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            if (!isVipUser) {
                if (isYouth) {
                    if (SkytelApplication.getUserSession().getUserInfo().isWcdma()) {
                        getCouple(userPhone, userFrontToken);
                    } else {
                        displayResponseDialog(getResources().getString(R.string.cant_shake_cdma_num), false);
                    }
                } else {
                    displayResponseDialog(getResources().getString(R.string.cant_shake_non_youth_num), false);
                }
            } else {
                Intent intent = new Intent(ShakeNCoupleActivity.this, MainActivity.class);
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it, including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                Toast.makeText(ShakeNCoupleActivity.this,"Та Shake&Share -г ашиглахын тулд утасны дугаараа баталгаажуулна уу", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addCouple(String phoneNo, final String friendNumber, String backToken) {
        // The rotate animation replaces the shake animation on the phone image while the request
        // runs, and both callbacks cancel it.
        final Animation shake = AnimationUtils.loadAnimation(this, R.anim.rotate);
        shakingPhone.startAnimation(shake);
        SkyRequest.addCouple(
                new SkyRequest.SkyRequestEvent<String>() {
                    @Override
                    public void onSuccess(String message) {
                        shake.cancel();
                        handleAddCoupleSuccess(message, friendNumber);
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        shakeImage.setVisibility(View.GONE);
                        shake.cancel();
                        if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            tokenExpired();
                        } else {
                            displayResponseDialog(error.getErrorMessage(), false);
                        }
                    }
                },
                ShakeNCoupleActivity.this,
                phoneNo,
                friendNumber,
                backToken);
    }

    /**
     * Hides the prompt, vibrates for 500 ms, shows the success dialog, then reuses
     * handleGetCoupleSuccess with the entered number so the couple display updates without
     * fetching again.
     */
    private void handleAddCoupleSuccess(String message, String friendNumber){
        shakeImage.setVisibility(View.GONE);
        if(vibrator != null) {
            vibrator.vibrate(500);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        displayResponseDialog(message,true);
        handleGetCoupleSuccess(friendNumber);
    }

    private void getCouple(String phoneNo, String backToken) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getCouple(
                new SkyRequest.SkyRequestEvent<String>() {
                    @Override
                    public void onSuccess(String couplePhoneNo) {
                        handleGetCoupleSuccess(couplePhoneNo);
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        handleGetCoupleFailure(error);
                    }
                },
                ShakeNCoupleActivity.this,
                phoneNo,
                backToken
        );
    }

    /**
     * The couplePhone null check guards all the view changes, and friendPhone is set inside it,
     * which removal later depends on.
     */
    private void handleGetCoupleSuccess(String phone) {
        progressBar.setVisibility(View.GONE);
        if (couplePhone != null) {
            coupleContainer.setVisibility(View.GONE);
            coupleContainerTitle.setVisibility(View.GONE);
            couplePhoneContainer.setVisibility(View.VISIBLE);
            couplePhone.setVisibility(View.VISIBLE);
            couplePhone.setText(phone);
            if (rippleBackground != null) {
                // The check avoids restarting a ripple animation that is already running, for
                // example after an add that follows an earlier load.
                if (!rippleBackground.isRippleAnimationRunning()) {
                    rippleBackground.startRippleAnimation();
                }
            }
            friendPhone = phone;
        }
    }

    private void handleGetCoupleFailure(SkyRequestError error) {
        progressBar.setVisibility(View.GONE);
        Log.i(TAG, "errorCode: " + error.toString());
        // YOUTH_HAS_NO_COUPLE is the normal state for a user without a partner, so it shows the
        // entry form instead of an error dialog.
        if (error.getErrorCode() == NetworkErrorCodes.YOUTH_HAS_NO_COUPLE.getValue()) {
            couplePhone.setVisibility(View.GONE);
            coupleContainer.setVisibility(View.VISIBLE);
            coupleContainerTitle.setVisibility(View.VISIBLE);
        } else if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
            tokenExpired();
        }else{
            displayResponseDialog(error.getErrorMessage(), false);
        }
    }

    /**
     * Sends friendPhone, which is filled only by a successful getCouple or addCouple.
     */
    private void removeCouple(String phoneNo, String backToken) {
        final Animation shake = AnimationUtils.loadAnimation(this, R.anim.rotate);
        shakingPhone.startAnimation(shake);
        SkyRequest.removeCouple(
                new SkyRequest.SkyRequestEvent<String>() {
                    @Override
                    public void onSuccess(String message) {
                        shake.cancel();
                        // Mirrors the no-couple branch of handleGetCoupleFailure: hides the
                        // number, stops the ripple and shows the entry form again.
                        couplePhoneContainer.setVisibility(View.GONE);
                        if (rippleBackground != null) {
                            if (rippleBackground.isRippleAnimationRunning()) {
                                rippleBackground.stopRippleAnimation();
                            }
                        }
                        coupleContainer.setVisibility(View.VISIBLE);
                        coupleContainerTitle.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.GONE);
                        if(vibrator != null) {
                            vibrator.vibrate(500);
                        }
                        displayResponseDialog(message, true);
                    }

                    @Override
                    public void onError(SkyRequestError error) {
                        shakeImage.setVisibility(View.GONE);
                        shake.cancel();
                        if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            tokenExpired();
                        } else {
                            displayResponseDialog(error.getErrorMessage(), false);
                        }
                    }
                },
                ShakeNCoupleActivity.this,
                phoneNo,
                friendPhone,
                backToken);
    }

    @Override
    public void onYesClicked() {
        displayShakeImage(false);
    }

    @Override
    public void onNoClicked() {

    }
}
