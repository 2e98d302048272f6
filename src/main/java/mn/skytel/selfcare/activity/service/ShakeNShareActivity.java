/*
 * Runs a screen where shaking the phone reloads a list of other users and links a typed number to
 * the user's data chain. Two accelerometer shake detectors drive it. The main one, registered in
 * onResume, reloads through getInfo, which checks the session and then calls getShakerDetail and
 * getShakers. The second is created by displayShakeImage after a valid 8-character number is
 * entered, and its shake sends the pair through sendToAddDataChain. The isShakeSending flag and
 * unregistering each detector on its shake give one request per shake, and every request callback
 * clears the flag and re-registers the main detector.
 */
package mn.skytel.selfcare.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.YouthDialogFragment;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.model.DataChainDetailInfo;
import mn.skytel.selfcare.model.DataChainDetailResult;
import mn.skytel.selfcare.model.ShakerInformation;
import mn.skytel.selfcare.model.ShakersResult;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.MetricConverter;
import mn.skytel.selfcare.util.ShakeDetector;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.EditTextHelper;

public class ShakeNShareActivity extends AppCompatActivity{

    public static final String TAG = "$$$ ShakeNShareActivity";

    /**
     * Shakers last drawn around the circle. onResume fetches again only while this is empty, so
     * returning to a populated screen skips the reload.
     */
    private List<ShakerInformation> shakerList;
    /**
     * Filled from the data-chain detail result: followerList backs the shared counter and its
     * dialog, followingList the shaken counter. Either may become null if the result holds none.
     */
    private List<DataChainDetailInfo> followerList;
    private List<DataChainDetailInfo> followingList;
    /**
     * Whole detail result, kept for the data counter's dialog. It is null until the first
     * successful detail fetch, so tapping that counter does nothing before then.
     */
    private DataChainDetailResult dataInfo;

    private EditText numberInput;

    private AutofitTextView shakedCountView;
    private AutofitTextView sharedCountView;
    private AutofitTextView dataCountView;
    private View progressBar;
    private RippleBackground rippleBackground;

    //Shake detection
    protected SensorManager sensorManager;
    /**
     * Listens for shakes that trigger a reload. It is recreated on each resume and stays
     * unregistered while a request it started is in flight.
     */
    protected ShakeDetector mainShakeDetector;
    private Sensor sensorAccelerometer;

    //Sending data chain shake
    protected View shakeImage;
    /**
     * Registered only while the shake overlay is open; one shake sends the typed number to be
     * linked.
     */
    protected ShakeDetector shakeDetector;
    private ImageView shakingPhone;

    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;

    View.OnClickListener clickListener;
    /**
     * True from a shake until the matching request callback returns; handleMainShakeEvent ignores
     * shakes while it is set.
     */
    private boolean isShakeSending;
    /**
     * Makes tokenExpired act once even when several requests fail with an authentication error; it
     * is cleared on each resume.
     */
    private boolean isTokenExpired = false;
    private YouthResponseDialogFragment responseDialog;

    /**
     * Set in onPause and cleared in onResumeFragments. While it is set, displayResponseDialog
     * stores the dialog instead of showing it, so no dialog fragment is committed while the
     * activity is paused.
     */
    boolean isStateAlreadySaved = false;
    /**
     * Marks that responseDialog is waiting to be shown by onResumeFragments.
     */
    boolean pendingResponseDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shake_nshare);

        vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);

        shakerList = new ArrayList<>();
        followerList = new ArrayList<>();
        followingList = new ArrayList<>();

        progressBar = findViewById(R.id.shakers_progress);

        numberInput = (EditText)findViewById(R.id.add_shaker_phone);
        final ImageButton addNumberButton = (ImageButton)findViewById(R.id.add_number_btn);

        // Pressing Done on the keyboard acts as a tap on the add button, so both paths share its
        // length and own-number checks.
        numberInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    if(addNumberButton != null)
                        addNumberButton.performClick();
                    return true;
                }
                return false;
            }
        });

        shakedCountView = findViewById(R.id.shake_shaked_data);
        sharedCountView = findViewById(R.id.shake_shared_data);
        dataCountView = findViewById(R.id.shake_data_data);

        rippleBackground = (RippleBackground)findViewById(R.id.youth_ripple_content);

        FrameLayout shakedFollowing = (FrameLayout)findViewById(R.id.usage_shake_shaked);
        shakedFollowing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the list dialog with the following entries and the flag false; if there
                // are none, a toast is shown instead.
                if(followingList != null && followingList.size() > 0) {
                    YouthDialogFragment dialogFragment = YouthDialogFragment.newInstance(followingList,false);
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(getSupportFragmentManager(), "service_info");
                }else {
                    Toast.makeText(ShakeNShareActivity.this, "Шэйрлэсэн дугаар байхгүй", Toast.LENGTH_LONG).show();
                }
            }
        });

        FrameLayout shareFollower = (FrameLayout)findViewById(R.id.usage_share_shared);
        shareFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(followerList != null && followerList.size() > 0) {
                    // Same dialog, but with the follower list and the flag true.
                    YouthDialogFragment dialogFragment = YouthDialogFragment.newInstance(followerList,true);
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(getSupportFragmentManager(), "service_info");
                }else {
                    Toast.makeText(ShakeNShareActivity.this, "Шэйрлэсэн дугаар байхгүй", Toast.LENGTH_LONG).show();
                }
            }
        });

        FrameLayout usedDataInfo = (FrameLayout)findViewById(R.id.usage_shake_data);
        usedDataInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(dataInfo != null) {
                    YouthDialogFragment dialogFragment = YouthDialogFragment.newInstance(dataInfo);
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(getSupportFragmentManager(), "service_info");
                }
            }
        });

        // Shared by every shaker bubble built in populateTableWithShakers. Each bubble carries its
        // ShakerInformation as its tag, and tapping a bubble copies that phone number into the
        // input for the add button to use.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShakerInformation info = (ShakerInformation)v.getTag();
                if(numberInput != null)
                    numberInput.setText(String.valueOf(info.getPhoneNumber()));
                else {
                    Toast.makeText(ShakeNShareActivity.this, "Нүүр хуудас руу буцаад дахин сэргээрэй!", Toast.LENGTH_SHORT).show();
                }
            }
        };

        addNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(numberInput != null) {

                    // Only an 8-character entry that differs from the user's own number opens the
                    // shake overlay. For example, a 7-character entry only shows a toast, and the
                    // user's own number shows the cannot-register dialog.
                    if(numberInput.getText().length() == 8) {
                        if(!numberInput.getText().toString().equalsIgnoreCase(SkytelApplication.getUserSession().getUserInfo().getPhoneNo())){
                            displayShakeImage();
                        }else {

                            displayResponseDialog(getResources().getString(R.string.cant_register_your_own_num),false);
                        }
                    }else {
                        Toast.makeText(ShakeNShareActivity.this, "Дугаараа оруулна уу", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        final ImageView couple_tab = (ImageView)findViewById(R.id.couple_tab);
        couple_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shakeCouple = new Intent(ShakeNShareActivity.this,ShakeNCoupleActivity.class);
                // NO_HISTORY keeps the couple screen out of the back stack once the user leaves
                // it.
                shakeCouple.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(shakeCouple);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTokenExpired = false;

        // Detector setup happens on every resume, not once in onCreate, because onPause
        // unregisters both detectors.
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Unregisters the previous main detector before replacing it, so a resume never leaves two
        // main listeners active.
        if(mainShakeDetector != null)
            sensorManager.unregisterListener(mainShakeDetector);
        mainShakeDetector = new ShakeDetector();
        sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
        mainShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                handleMainShakeEvent(count);
            }
        });

        // Resumes listening for the send shake only if the overlay was still open and no send was
        // in flight when the screen paused.
        if(shakeDetector != null && shakeImage != null && shakeImage.getVisibility() == View.VISIBLE && !isShakeSending)
            sensorManager.registerListener(shakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);

        if(shakerList == null || shakerList.size() == 0) {

            getInfo();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases the player and unregisters both detectors so no sound or sensor events run
        // while the screen is paused.
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(sensorManager != null) {
            sensorManager.unregisterListener(mainShakeDetector);
            sensorManager.unregisterListener(shakeDetector);
        }

        isStateAlreadySaved = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // A back press first closes an open shake overlay and stays on this screen. Only when the
        // overlay is gone or was never opened does it leave with the fade transition.
        if(shakeImage != null && shakeImage.getVisibility() != View.GONE)
            shakeImage.setVisibility(View.GONE);
        else {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }

        // In both cases the send detector is unregistered and the sending flag cleared, so a later
        // main shake can reload again.
        if(sensorManager != null) {
            isShakeSending = false;
            sensorManager.unregisterListener(shakeDetector);
        }
    }

    @Override
    protected void onResumeFragments() {
        // Runs once fragments can be committed again. A dialog deferred by displayResponseDialog
        // is shown here unless it is already visible or the activity is finishing.
        super.onResumeFragments();

        isStateAlreadySaved = false;

        if (pendingResponseDialog) {
            pendingResponseDialog = false;

            if ((responseDialog != null) && (!responseDialog.isVisible()) && (!isFinishing())) {
                responseDialog.setCancelable(true);
                responseDialog.show(getSupportFragmentManager(), "service_info");
            }
        }
    }


    private void getInfo() {

        // Fixed weights passed through getShakers to the shakers request.
        float[] weightArr = new float[]{1f, 2f, 3f};

        boolean isYoungster = SkytelApplication.getUserSession().getUserInfo().isYouth();
        boolean isSocial = SkytelApplication.getUserSession().getUserInfo().isSocialUser();
        String userPhoneNumber = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
        int userId = (int)SkytelApplication.getUserSession().getUserInfo().getId();
        String backToken = SkytelApplication.getUserSession().getUserInfo().getBackToken();

        // Three paths. Logged-in regular users load data, social users are sent to the home usage
        // tab to verify their number, and logged-out users go to login. The last two re-register
        // the main detector and clear the flag here, because no request callback will do it for
        // them.
        if(SkytelApplication.getUserSession().isLoggedIn()) {

            if(!isSocial) {

                // The detail counters load only for youth users on a WCDMA line, and other users
                // get an explanatory dialog. The shakers request below still runs for every
                // logged-in regular user.
                if(isYoungster) {

                    boolean isWcdma = SkytelApplication.getUserSession().getUserInfo().isWcdma();

                    if(isWcdma) {
                        getShakerDetail(userPhoneNumber,backToken);
                    } else {
                        displayResponseDialog(getResources().getString(R.string.cant_shake_cdma_num),false);
                    }

                }else {
                    displayResponseDialog(getResources().getString(R.string.cant_shake_non_youth_num),false);
                }

                getShakers(userId, weightArr, isYoungster, backToken);
            }else {
                Intent selfcare = new Intent(ShakeNShareActivity.this, MainActivity.class);
                selfcare.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                // CLEAR_TOP returns to an existing home activity, closing any activities above it,
                // instead of stacking a new one.
                selfcare.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(selfcare);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                Toast.makeText(ShakeNShareActivity.this, "Та Shake&Share -г ашиглахын тулд утасны дугаараа баталгаажуулна уу", Toast.LENGTH_LONG).show();
                isShakeSending = false;
                sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        } else {

            isShakeSending = false;
            sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
            gotoLogin();

        }
    }

    private void handleShakerDetail(DataChainDetailResult results) {

        // Each counter falls back to "0" when its list is null.
        followingList = results.getFollowingList();

        if (followingList != null) {

            // Six or more following entries draw the shaken count in the fixed highlight colour.
            // For example, 6 entries show "6" in that colour, while 5 entries leave the colour as
            // it was.
            if(followingList.size() >= 6)
                shakedCountView.setTextColor(Color.rgb(241,90,34));

            shakedCountView.setText(String.valueOf(followingList.size()));
        }else {

            shakedCountView.setText("0");
        }

        followerList = results.getFollowerList();

        if (followerList != null) {
            sharedCountView.setText(String.valueOf(followerList.size()));
        }else {

            sharedCountView.setText("0");
        }


        dataInfo = results;

        dataCountView.setText(MetricConverter.byteToProper(dataInfo.getVolume()));
    }

    /**
     * Clears the stored user info before opening the login screen. This activity is not finished,
     * so it stays in the back stack.
     */
    private void gotoLogin() {

        Toast.makeText(ShakeNShareActivity.this, "Та Shake&Share -г ашиглахын тулд нэвтрэх шаардлагатай", Toast.LENGTH_LONG).show();

        if(progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        SkytelApplication.getUserSession().clearUserInfo();

        startActivity(new Intent(ShakeNShareActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Redraws the shaker bubbles around the centre of the container and keeps its first child. The
     * passed list becomes shakerList even when it is empty, and that decides whether onResume
     * fetches again.
     */
    private void populateTableWithShakers(List<ShakerInformation> shakersList) {

        FrameLayout shakersLayout = (FrameLayout)findViewById(R.id.shakers_list_container);
        ViewGroup shaker;

        if (shakersList.size() > 0) {
            // Example: with 5 children, this call removes indices 1 to 4 and keeps child 0. An
            // empty list only clears the old bubbles.
            shakersLayout.removeViewsInLayout(1, shakersLayout.getChildCount() - 1);

            for (int i = 0; i < shakersList.size(); i++) {

                shaker = (ViewGroup) getLayoutInflater().inflate(R.layout.youth_shaker, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                shaker.setLayoutParams(params);
                ImageView sendShake = (ImageView)shaker.getChildAt(0);
                TextView shakerNumber = (TextView)shaker.getChildAt(1);
                shakerNumber.setText(String.valueOf(shakersList.get(i).getPhoneNumber()));
                shaker.setTag(shakersList.get(i));
                shaker.setOnClickListener(clickListener);

                // Spread shakers evenly around a circle, starting at the top
                float angle = (float) ((i*360f/shakersList.size()-90f)*Math.PI/180);

                Display dis = getWindowManager().getDefaultDisplay();
                dis.getHeight();
                // dw is half the display width less 150 pixels. On a 1080-pixel-wide display dw is
                // 390, so each axis draws its own random distance from 100 to 489 pixels.
                int dw = dis.getWidth()/2-150;

                // With 4 shakers the angles are -90, 0, 90 and 180 degrees, placing bubbles top,
                // right, bottom and left. cos and sin turn each axis's separate random distance
                // into its X and Y offset.
                shaker.setTranslationX((float)((int)(Math.random()*dw)+100)*(float) Math.cos(angle));
                shaker.setTranslationY((float)((int)(Math.random()*dw)+100)*(float) Math.sin(angle));

                shakersLayout.addView(shaker);
            }
        }else {

            shakersLayout.removeViewsInLayout(1,shakersLayout.getChildCount()-1);
        }

        shakerList = shakersList;
    }

    /**
     * Opens the shake overlay: it hides the keyboard, starts the phone animation and registers a
     * fresh send detector whose shakes go to handleShakeEvent. A back press or a finished send
     * request closes the overlay again.
     */
    protected void displayShakeImage(){

        EditTextHelper.hideKeyboard(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        shakeImage = findViewById(R.id.shakers_event);
        shakeImage.setVisibility(View.VISIBLE);

        shakingPhone = (ImageView)findViewById(R.id.youth_shake_phone);
        Animation shakePhone = AnimationUtils.loadAnimation(this,R.anim.shake);
        shakingPhone.startAnimation(shakePhone);

        shakeDetector = new ShakeDetector();
        sensorManager.registerListener(shakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                handleShakeEvent(count);
            }
        });
    }

    /**
     * Any count of 1 or more sends once. The send detector is unregistered before the request, so
     * further shakes during it are ignored, and the typed number is paired with the user's own.
     */
    private void handleShakeEvent(int count){

        Log.i("$$$ shaked in sha: ",""+count);

        if(count >= 1) {

            isShakeSending = true;

            if(sensorManager != null)
                sensorManager.unregisterListener(shakeDetector);

            sendToAddDataChain(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),numberInput.getText().toString(),SkytelApplication.getUserSession().getUserInfo().getBackToken());

        }
    }

    /**
     * Reloads on a main shake unless a request is already running. The main detector stays
     * unregistered until a request callback, or one of getInfo's paths without a request,
     * registers it again.
     */
    private void handleMainShakeEvent(int count){

        Log.i("$$$ shaked main: ",""+count);

        if(count >= 1 && !isShakeSending) {

            isShakeSending = true;

            if(sensorManager != null)
                sensorManager.unregisterListener(mainShakeDetector);

            getInfo();
        }
    }

    /**
     * Skips any dialog once the activity is finishing; otherwise the dialog is shown now or
     * deferred, depending on isStateAlreadySaved.
     */
    protected void displayResponseDialog(String message, boolean isSuccess) {

        if (!isFinishing()) {

            // When deferred, the dialog is built here with the message and isSuccess, and
            // onResumeFragments shows it.
            if(isStateAlreadySaved) {
                responseDialog = YouthResponseDialogFragment.newInstance(message, isSuccess);
                pendingResponseDialog = true;
            }else {

                responseDialog = YouthResponseDialogFragment.newInstance(message, isSuccess);
                responseDialog.setCancelable(true);
                responseDialog.show(getSupportFragmentManager(), "youth_response_dialog");
            }

        }
    }

    /**
     * Acts once per resume: it shows the expired-token toast, hides the progress bar, clears the
     * stored user info and opens login. Later calls return early until onResume resets the flag.
     */
    private void tokenExpired(){

        if(isTokenExpired) {
            return;
        }
        isTokenExpired = true;
        // The toast is wrapped so that a failure while showing it is only logged and the redirect
        // to login still happens.
        try {
            Toast.makeText(ShakeNShareActivity.this, getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        }catch (Exception e) {
            Log.e(TAG,"toast error");
        }

        if(progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        SkytelApplication.getUserSession().clearUserInfo();

        startActivity(new Intent(ShakeNShareActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shows progress and starts the ripple unless it is already running, then requests the shakers
     * list. Success redraws the bubbles, an authentication error goes to tokenExpired, and any
     * other error shows its message in a dialog.
     */
    private void getShakers(int userId,float[] weightArr, boolean isYoutsh, final String backToken) {

        progressBar.setVisibility(View.VISIBLE);
        if(rippleBackground != null) {
            if(!rippleBackground.isRippleAnimationRunning())
                rippleBackground.startRippleAnimation();
        }

        SkyRequest.getShakes(new SkyRequest.SkyRequestEvent<ShakersResult>() {
            @Override
            public void onSuccess(ShakersResult result) {

                progressBar.setVisibility(View.GONE);
                isShakeSending = false;
                sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
                populateTableWithShakers(result.getShakersList());

            }

            @Override
            public void onError(SkyRequestError error) {
                Log.i(TAG,"errorCode: "+error.toString());

                isShakeSending = false;
                sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);

                // 1002: token expired
                if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {

                    tokenExpired();
                }else {

                    displayResponseDialog(error.getErrorMessage(), false);
                }
            }
        }, this, userId, weightArr, isYoutsh, backToken);
    }

    /**
     * Fetches the follower, following and volume data for the three counters. handleShakerDetail
     * applies the result, and errors are split the same way as in getShakers.
     */
    private void getShakerDetail(String userPhoneNumber, String backToken) {

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getDataChainDetail(new SkyRequest.SkyRequestEvent<DataChainDetailResult>() {
            @Override
            public void onSuccess(DataChainDetailResult result) {


                progressBar.setVisibility(View.GONE);

                handleShakerDetail(result);

                isShakeSending = false;

                sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
            }

            @Override
            public void onError(SkyRequestError error) {
                Log.i(TAG,"errorCode: "+error.toString());

                isShakeSending = false;

                sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);

                // Authentication errors log the user out through tokenExpired; any other error
                // shows the server's message.
                if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {

                    tokenExpired();
                }else {

                    displayResponseDialog(error.getErrorMessage(), false);
                }
            }
        }, this, userPhoneNumber, backToken);
    }

    /**
     * Links secondPhoneNumber to the user's number on the server while the phone image plays the
     * rotate animation. Either outcome closes the overlay, stops the animation, clears
     * isShakeSending and re-registers the main detector.
     */
    private void sendToAddDataChain(final String mainPhoneNumber, final String secondPhoneNumber, final String backToken) {

        final Animation shake = AnimationUtils.loadAnimation(this,R.anim.rotate);
        shakingPhone.startAnimation(shake);

        SkyRequest.addToDataChain(new SkyRequest.SkyRequestEvent<String>() {

            @Override
            public void onSuccess(String result) {
                shake.cancel();
                shakeImage.setVisibility(View.GONE);

                isShakeSending = false;
                sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);

                // After a successful link the counters are fetched again, the phone vibrates for
                // 500 ms and the server's result text is shown as a success dialog.
                getShakerDetail(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),SkytelApplication.getUserSession().getUserInfo().getBackToken());
                if(vibrator != null)
                    vibrator.vibrate(500);
                if(mediaPlayer != null)
                    mediaPlayer.start();

                displayResponseDialog(result,true);
            }

            @Override
            public void onError(SkyRequestError error) {

                shakeImage.setVisibility(View.GONE);
                shake.cancel();

                isShakeSending = false;
                sensorManager.registerListener(mainShakeDetector, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);

                // Same error split as the other requests: tokenExpired for authentication errors,
                // otherwise a dialog with the error message.
                if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {

                    tokenExpired();
                }else {
                    displayResponseDialog(error.getErrorMessage(), false);
                }
            }
        }, this, mainPhoneNumber, secondPhoneNumber, backToken);
    }
}
