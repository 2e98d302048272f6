/*
 * Screen where a logged-in user shares part of their mobile data package with another number. On
 * creation it fires three SkyRequest calls (own package usage, share members, received usage);
 * each callback fills its text view, caches the result and hides the shared progress bar. The user
 * picks a size in a spinner whose items depend on the session's product code, types an 8-digit
 * number, then swipes over the tip video; SwipeListener sends shareData, and isDataSharing keeps a
 * second request from starting while one is in flight. Every request error goes through
 * handleRequestError, which on an authentication error clears the session and opens login only
 * once, guarded by isTokenExpired. Tapping a summary container opens a detail dialog built from
 * the cached results.
 */
package mn.skytel.selfcare.activity.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.fragment.dialog.DataShareDialogFragment;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.MetricConverter;

public class DataShareActivity extends AppCompatActivity
{
    public static final String TAG = "$$$ DataShareActivity";
    TextView pkgDataText;
    /**
     * Size to share, in KB as a string produced by MetricConverter.mbToKb; "0" means no size has
     * been picked. PkgSelectedListener writes it and SwipeListener reads it.
     */
    private String pkgSize = "0";
    TextView receivedDataText;
    TextView memberCount;
    View progressBar;
    /**
     * Last result for the user's own package; stays null until the first usage response, and the
     * package detail dialog is refused while it is null.
     */
    private DataUsage dataUsage;
    /**
     * Formatted quota that is shown on screen; the detail click compares it with "0" to decide
     * whether there is anything to show.
     */
    private String pkgDataQuota;
    private String pkgDataRemain;
    Spinner pkgChooser;
    EditText shareNumber;
    VideoView tipVideo;
    /**
     * Replaced wholesale by the members response, so it can become null; the members click checks
     * for null and size.
     */
    private List<DataUsage> memberList = new ArrayList();
    private Vibrator vibrator;
    /**
     * Set when a swipe sends a share request and cleared in endSharingUI from either callback, so
     * extra swipes during a request are ignored.
     */
    private boolean isDataSharing = false;
    /**
     * Lets tokenExpired act only once per resume; onResume sets it back to false.
     */
    private boolean isTokenExpired = false;
    /**
     * Spinner lists per product code, filled by populatePkgs with a placeholder prompt at index 0
     * followed by the sizes.
     */
    List<String> wrb10SharePkgs = new ArrayList();
    List<String> wrb20SharePkgs = new ArrayList();
    List<String> wrb40SharePkgs = new ArrayList();
    /**
     * Labels must be "1GB", "2GB" or "<n>MB", because PkgSelectedListener strips "MB" and parses
     * the rest as an integer, e.g. "800MB" gives 800. This array serves any product code other
     * than WRB10 and WRB20.
     */
    private String[] datasharablePkgs = new String[] { "2GB", "1GB", "800MB", "500MB", "300MB", "100MB" };
    private String[] datasharablePkgs20 = new String[] { "2GB", "1GB", "800MB", "500MB", "300MB", "100MB" };
    private String[] datasharablePkgs10 = new String[] { "2GB", "1GB", "800MB", "500MB", "300MB", "100MB" };
    private DataUsage receivedDataUsage;

    /**
     * The spinner adapter is set before the listener, and the three containers share one
     * DetailClickListener that dispatches on view id; the data fetch comes last, after every view
     * it writes to has been looked up.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_share);
        this.vibrator = (Vibrator)getSystemService("vibrator");
        setSupportActionBar((Toolbar)findViewById(R.id.data_share_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0.0F);
        this.progressBar = findViewById(R.id.data_share_progress);
        this.pkgDataText = ((TextView)findViewById(R.id.data_share_pkg_data));
        this.receivedDataText = ((TextView)findViewById(R.id.data_share_recieved_data));
        this.memberCount = ((TextView)findViewById(R.id.data_share_member_count));
        this.pkgChooser = ((Spinner)findViewById(R.id.data_share_package));
        // Reads the product code from the user session, so session user info must already exist
        // here.
        populateSpinner(this.pkgChooser);
        this.pkgChooser.setOnItemSelectedListener(new PkgSelectedListener());

        ImageView pkgChevron = (ImageView)findViewById(R.id.data_share_package_chevron);
        // The chevron only forwards its tap to the spinner so that the dropdown opens.
        pkgChevron.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                DataShareActivity.this.pkgChooser.performClick();
            }
        });
        this.shareNumber = ((EditText)findViewById(R.id.data_share_number));
        this.tipVideo = ((VideoView)findViewById(R.id.data_share_video));
        setupTipVideo(this.tipVideo);
        ((FrameLayout)findViewById(R.id.data_share_members)).setOnClickListener(new DetailClickListener());
        ((FrameLayout)findViewById(R.id.data_share_pkg_container)).setOnClickListener(new DetailClickListener());
        ((FrameLayout)findViewById(R.id.data_share_received_container)).setOnClickListener(new DetailClickListener());

        getDataShareInfo();
    }

    protected void onResume()
    {
        super.onResume();
        this.isTokenExpired = false;
        // The members handler always writes a number on success, so an empty count means no
        // members response has arrived yet; in that case all three requests are sent again.
        if ((this.memberCount != null) && (this.memberCount.getText().toString().equalsIgnoreCase("")))
        {
            getDataShareInfo();
        }
        // The video plays briefly and is paused after 500 ms, so a frame shows instead of an empty
        // view. onPause pauses it.
        if ((this.tipVideo != null) && (!this.tipVideo.isPlaying()))
        {
            this.tipVideo.start();
            this.tipVideo.postDelayed(new Runnable()
            {
                public void run()
                {
                    DataShareActivity.this.tipVideo.pause();
                }
            }, 500L);
        }
    }

    protected void onPause()
    {
        super.onPause();
        if ((this.tipVideo != null) && (this.tipVideo.isPlaying()))
        {
            this.tipVideo.pause();
        }
    }

    /**
     * Reads phone and back token from the session and fires three independent requests; responses
     * can come back in any order, and each handler hides the same progress bar.
     */
    private void getDataShareInfo()
    {
        String phoneNo = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
        String backToken = SkytelApplication.getUserSession().getUserInfo().getBackToken();

        getDataShareUsage(phoneNo, backToken);
        getDataShareMembers(phoneNo, backToken);
        getDataShareReceivedUsage(phoneNo, backToken);
    }

    /**
     * Loads the raw swipe_gesture resource, loops it once prepared, and pauses it 500 ms later so
     * a still frame shows. setZOrderOnTop draws the video surface above the window.
     */
    private void setupTipVideo(final VideoView tipVideo)
    {
        tipVideo.setZOrderOnTop(true);

        tipVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
                mp.setLooping(true);
                mp.start();
            }
        });
        tipVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw" + "/swipe_gesture"));

        tipVideo.postDelayed(new Runnable()
        {
            public void run()
            {
                tipVideo.pause();
            }
        }, 500L);
        // The video view doubles as the swipe target that triggers sharing.
        tipVideo.setOnTouchListener(new SwipeListener());
    }

    private void getDataShareUsage(String phone, String token)
    {
        SkyRequest.getDataShareUsage(new SkyRequest.SkyRequestEvent<DataUsage>()
        {
            public void onSuccess(DataUsage response)
            {
                DataShareActivity.this.dataShareUsageHandler(response);
            }

            public void onError(SkyRequestError error)
            {
                DataShareActivity.this.handleRequestError(error);
            }
        }, this, phone, token);
    }

    /**
     * Caches the result and formats quota and remain from KB with kbyteToProper; only the quota is
     * displayed.
     */
    private void dataShareUsageHandler(DataUsage result)
    {
        this.progressBar.setVisibility(8);
        this.dataUsage = result;

        this.pkgDataQuota = MetricConverter.kbyteToProper(result.getQuota());
        this.pkgDataRemain = MetricConverter.kbyteToProper(result.getRemain());

        this.pkgDataText.setText(this.pkgDataQuota);
    }

    private void getDataShareReceivedUsage(String phone, String token)
    {
        SkyRequest.getDataShareReceivedUsage(new SkyRequest.SkyRequestEvent<DataUsage>()
        {
            public void onSuccess(DataUsage response)
            {
                DataShareActivity.this.dataShareUsageRecHandler(response);
            }

            public void onError(SkyRequestError error)
            {
                DataShareActivity.this.handleRequestError(error);
            }
        }, this, phone, token);
    }

    /**
     * Only the formatted quota is shown; DetailClickListener formats it again to test for "0".
     */
    private void dataShareUsageRecHandler(DataUsage result)
    {
        this.progressBar.setVisibility(8);
        this.receivedDataUsage = result;
        this.receivedDataText.setText(MetricConverter.kbyteToProper(result.getQuota()));
    }

    private void getDataShareMembers(String phone, String token)
    {
        SkyRequest.getDataShareMembers(new SkyRequest.SkyRequestEvent<List<DataUsage>>()
        {
            public void onSuccess(List<DataUsage> response)
            {
                DataShareActivity.this.dataShareMembersHandler(response);
            }

            public void onError(SkyRequestError error)
            {
                DataShareActivity.this.handleRequestError(error);
            }
        }, this, phone, token);
    }

    /**
     * A null list shows "0", so after any successful response the count text is no longer empty
     * and onResume stops refetching.
     */
    private void dataShareMembersHandler(List<DataUsage> result)
    {
        this.progressBar.setVisibility(8);

        this.memberList = result;
        if (result != null)
        {
            this.memberCount.setText(String.valueOf(result.size()));
        }
        else
        {
            this.memberCount.setText("0");
        }
    }

    /**
     * Both callbacks call endSharingUI first, so isDataSharing is reset whether the share succeeds
     * or fails. Note that SkyRequest.shareData takes shareSize before shareTo.
     */
    private void shareData(final String phone, String shareTo, String shareSize, final String token)
    {
        SkyRequest.shareData(new SkyRequest.SkyRequestEvent<String>()
        {
            public void onSuccess(String response)
            {
                DataShareActivity.this.endSharingUI();
                DataShareActivity.this.shareDataHandler(response, phone, token);
            }

            public void onError(SkyRequestError error)
            {
                DataShareActivity.this.endSharingUI();
                DataShareActivity.this.handleRequestError(error);
            }
        }, this, phone, shareSize, shareTo, token);
    }

    /**
     * Vibrates for 500 ms, shows the server text in a dialog flagged as a successful share, then
     * refreshes own usage and members; received usage is not fetched again.
     */
    private void shareDataHandler(String result, String phone, String token)
    {
        this.progressBar.setVisibility(8);
        if (this.vibrator != null) {
            this.vibrator.vibrate(500L);
        }
        displayResponseDialog(result, true);

        getDataShareUsage(phone, token);
        getDataShareMembers(phone, token);
    }

    /**
     * An authentication error code hands off to tokenExpired; any other error shows the server
     * message in a dialog flagged as not shared.
     */
    private void handleRequestError(SkyRequestError error)
    {
        Log.i("$$$ DataShareActivity", "errorCode: " + error.toString());
        this.progressBar.setVisibility(8);
        if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
            tokenExpired();
        } else {
            displayResponseDialog(error.getErrorMessage(), false);
        }
    }

    /**
     * Skipped while finishing or after state is saved, since showing a fragment after
     * onSaveInstanceState throws IllegalStateException.
     */
    protected void displayResponseDialog(String message, boolean dataShared)
    {
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved())
        {
            YouthResponseDialogFragment dialog = YouthResponseDialogFragment.newInstance(message, dataShared);
            dialog.setCancelable(true);
            dialog.show(getSupportFragmentManager(), "youth_response_dialog");
        }
    }

    /**
     * Converts the chosen label to KB. Position 0 is the placeholder and is ignored, so pkgSize
     * keeps its previous value. Example: "2GB" becomes "2048MB", then 2048, then mbToKb(2048).
     */
    private class PkgSelectedListener
            implements AdapterView.OnItemSelectedListener
    {
        private PkgSelectedListener() {}

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if (position != 0)
            {
                String pkgName = parent.getItemAtPosition(position).toString();
                if ((pkgName.equalsIgnoreCase("1GB")) || (pkgName.equalsIgnoreCase("2GB"))) {
                    pkgName = DataShareActivity.this.gbToMb(pkgName);
                }
                // pkgSize is set in both branches; the 8-digit check only decides between starting
                // the tip video and showing a toast that asks for the number.
                if ((DataShareActivity.this.shareNumber != null) && (DataShareActivity.this.shareNumber.getText().length() == 8))
                {
                    DataShareActivity.this.pkgSize = MetricConverter.mbToKb(Integer.valueOf(pkgName.replaceAll("MB", "")));
                    if ((DataShareActivity.this.tipVideo != null) && (!DataShareActivity.this.tipVideo.isPlaying())) {
                        DataShareActivity.this.tipVideo.start();
                    }
                }
                else
                {
                    DataShareActivity.this.pkgSize = MetricConverter.mbToKb(Integer.valueOf(pkgName.replaceAll("MB", "")));

                    Toast.makeText(DataShareActivity.this, "Дата хуваалцах дугаараа оруулана уу.", Toast.LENGTH_LONG).show();
                }
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {}
    }

    /**
     * Called from both shareData callbacks to unlock swiping and stop the tip video.
     */
    private void endSharingUI()
    {
        this.isDataSharing = false;
        if ((this.tipVideo != null) && (this.tipVideo.isPlaying())) {
            this.tipVideo.pause();
        }
    }

    /**
     * WRB10 and WRB20 get their own lists; any other code, including null, gets the WRB40 list.
     */
    private void populateSpinner(Spinner spinner)
    {
        populatePkgs();

        List<String> packages = this.wrb40SharePkgs;
        String productCode = SkytelApplication.getUserSession().getUserInfo().getProductCode();
        if (productCode != null)
        {
            if (productCode.equalsIgnoreCase("WRB10")) {
                packages = this.wrb10SharePkgs;
            } else if (productCode.equalsIgnoreCase("WRB20")) {
                packages = this.wrb20SharePkgs;
            }
        }
        ArrayAdapter<String> spinAdapter = new ArrayAdapter(this, 17367048, packages);
        spinAdapter.setDropDownViewResource(17367049);
        spinner.setAdapter(spinAdapter);
    }

    /**
     * Appends to the lists, so a second call would duplicate entries; only populateSpinner in
     * onCreate calls it.
     */
    private void populatePkgs()
    {
        this.wrb10SharePkgs.add(0, "Дата хэмжээ сонгох");
        int i = 0;
        for (int n = this.datasharablePkgs10.length; i < n; i++) {
            this.wrb10SharePkgs.add(i + 1, this.datasharablePkgs10[i]);
        }
        this.wrb20SharePkgs.add(0, "Дата хэмжээ сонгох");
        i = 0;
        for (int n = this.datasharablePkgs20.length; i < n; i++) {
            this.wrb20SharePkgs.add(i + 1, this.datasharablePkgs20[i]);
        }
        this.wrb40SharePkgs.add(0, "Дата хэмжээ сонгох");
        i = 0;
        for (int n = this.datasharablePkgs.length; i < n; i++) {
            this.wrb40SharePkgs.add(i + 1, this.datasharablePkgs[i]);
        }
    }

    /**
     * The toast is wrapped in try so that a failure to show it still lets the logout continue. The
     * session is cleared and LoginActivity started, but this activity is not finished.
     */
    private void tokenExpired()
    {
        if (this.isTokenExpired) {
            return;
        }
        this.isTokenExpired = true;
        try
        {
            Toast.makeText(this, getResources().getString(R.string.token_expired), 1).show();
        }
        catch (Exception e)
        {
            Log.e("$$$ DataShareActivity", "toast error");
        }
        if (this.progressBar.getVisibility() == 0) {
            this.progressBar.setVisibility(8);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Records the down point, and on up computes the deltas; a move of more than 100 px on either
     * axis counts as a swipe. Example: down at (50,300), up at (220,310) gives deltaX 170, which
     * is a swipe. Sharing then needs an 8-digit number, a non-placeholder spinner item, a pkgSize
     * other than "0" and no request in flight.
     */
    private class SwipeListener
            implements View.OnTouchListener
    {
        private SwipeListener() {}

        /**
         * Returns true for every event so the view keeps receiving the gesture and the up event
         * arrives.
         */
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                // ACTION_DOWN.
                case 0:
                    DataShareActivity.this.y1 = event.getY();
                    DataShareActivity.this.x1 = event.getX();
                    break;
                // ACTION_UP.
                case 1:
                    DataShareActivity.this.y2 = event.getY();
                    DataShareActivity.this.x2 = event.getX();

                    float deltaY = DataShareActivity.this.y2 - DataShareActivity.this.y1;
                    float deltaX = DataShareActivity.this.x2 - DataShareActivity.this.x1;
                    if ((Math.abs(deltaY) > 100.0F) || (Math.abs(deltaX) > 100.0F)) {
                        if ((DataShareActivity.this.shareNumber != null) && (DataShareActivity.this.shareNumber.getText().length() == 8))
                        {
                            Log.i("$$$ DataShareActivity", "pkgSize: " + DataShareActivity.this.pkgSize);
                            if ((DataShareActivity.this.pkgChooser != null) && (DataShareActivity.this.pkgChooser.getSelectedItemPosition() != 0) && (DataShareActivity.this.pkgSize != "0"))
                            {
                                if (!DataShareActivity.this.isDataSharing)
                                {
                                    DataShareActivity.this.isDataSharing = true;
                                    String phoneNo = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
                                    String backToken = SkytelApplication.getUserSession().getUserInfo().getBackToken();
                                    DataShareActivity.this.progressBar.setVisibility(0);

                                    DataShareActivity.this.shareData(phoneNo, DataShareActivity.this.shareNumber.getText().toString(), DataShareActivity.this.pkgSize, backToken);
                                }
                            }
                            else {
                                Toast.makeText(DataShareActivity.this, "Хуваалцах дата хэмжээг сонгоно уу.", Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            Toast.makeText(DataShareActivity.this, "Дата хуваалцах дугаараа оруулна уу.", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Touch coordinates of the last down and up events, written and read only by SwipeListener.
     */
    private float y1;
    private float y2;
    private float x1;
    private float x2;
    /**
     * Same value as the literal 100 threshold used in SwipeListener.
     */
    static final int MIN_DISTANCE_TO_DRAG = 100;

    /**
     * Opens a DataShareDialogFragment for the tapped container, or shows a toast when there is
     * nothing to display.
     */
    private class DetailClickListener
            implements View.OnClickListener
    {
        private DetailClickListener() {}

        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.data_share_pkg_container:
                    // The false flag marks the user's own package; the received container passes
                    // true with its own usage.
                    if ((DataShareActivity.this.dataUsage != null) && (!DataShareActivity.this.pkgDataQuota.equalsIgnoreCase("0")))
                    {
                        DataShareDialogFragment dialog = DataShareDialogFragment.newInstance(DataShareActivity.this.dataUsage, false);
                        dialog.setCancelable(true);
                        dialog.show(DataShareActivity.this.getSupportFragmentManager(), "data_share_data");
                    }
                    else
                    {
                        Toast.makeText(DataShareActivity.this, "Багцын датаны мэдээлэл олдсонгүй.", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.data_share_members:
                    // The members dialog is built from the cached list and needs at least one
                    // entry.
                    if ((DataShareActivity.this.memberList != null) && (DataShareActivity.this.memberList.size() > 0))
                    {
                        DataShareDialogFragment dialog = DataShareDialogFragment.newInstance(DataShareActivity.this.memberList);
                        dialog.setCancelable(true);
                        dialog.show(DataShareActivity.this.getSupportFragmentManager(), "data_share");
                    }
                    else
                    {
                        Toast.makeText(DataShareActivity.this, "Хуваалцсан дугаар байхгүй", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.data_share_received_container:
                    // The received quota is formatted again here, and a result of "0" counts as
                    // nothing received.
                    if ((DataShareActivity.this.receivedDataUsage != null) && (!MetricConverter.kbyteToProper(DataShareActivity.this.receivedDataUsage.getQuota()).equalsIgnoreCase("0")))
                    {
                        DataShareDialogFragment dialog = DataShareDialogFragment.newInstance(DataShareActivity.this.receivedDataUsage, true);
                        dialog.setCancelable(true);
                        dialog.show(DataShareActivity.this.getSupportFragmentManager(), "data_share_data");
                    }
                    else
                    {
                        Toast.makeText(DataShareActivity.this, "Хүлээн авсан дата байхгүй байна.", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    /**
     * Any label other than "2GB" maps to "1024MB"; the caller only passes "1GB" or "2GB".
     */
    private String gbToMb(String pkgName)
    {
        String mbPkg;
        if (pkgName.equalsIgnoreCase("2GB")) {
            mbPkg = "2048MB";
        } else {
            mbPkg = "1024MB";
        }
        return mbPkg;
    }
}
