/*
 * Lets a user pick a speed package with two sliders and activate it. Each slider change stores its
 * position in data or time and calls convertToPrice, which sets the displayed price along with the
 * packagePrice and packageCode fields. The activate button reads those fields only after two
 * confirmation dialogs, so the code it sends matches the sliders at that moment. activatePkgGroup
 * sends the request for prepaid users. Its callbacks hide the progress view and route to a success
 * dialog, an error dialog, or tokenExpired when the server reports an authentication error.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class SpeedPkgActivity extends AppCompatActivity  {

    private SeekBar sliderSpeed, sliderTime;
    /**
     * Slider positions; both start at 0, so the first convertToPrice call in onCreate selects the
     * 500₮ package.
     */
    private int data = 0, time = 0;
    private View progressBar;
    private Button getButton;
    /**
     * Set only by convertToPrice; packageCode is sent to the server and packagePrice appears in
     * the confirmation message.
     */
    private String packageCode, packagePrice;
    private Button priceText;
    private TextView defaultTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_pkg);
        defaultTitle = (TextView) findViewById(R.id.default_title);
        priceText = findViewById(R.id.priceText);
        getButton = findViewById(R.id.getButton);
        sliderSpeed = findViewById(R.id.sliderSpeed);
        sliderTime = findViewById(R.id.sliderTime);
        progressBar = findViewById(R.id.progress_bar);
        defaultTitle.setText("SPEED БАГЦ");
        setSupportActionBar((Toolbar)findViewById(R.id.default_toolbar));
        // requireNonNull makes a missing action bar fail here with a NullPointerException rather
        // than on the following calls.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        // Fills the price before any slider moves, so packageCode is never null when the button is
        // pressed.
        convertToPrice();
        sliderSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean userProgress) {
                System.out.println(progress +"progress sliderData");
                // onProgressChanged fires for both programmatic and user changes, and either kind
                // updates the selection.
                data = progress;
                convertToPrice();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        sliderTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean userProgress) {
                System.out.println(progress +"progress slidertime");
                time = progress;
                convertToPrice();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Neither dialog can be dismissed by tapping outside it. Only the second offers a cancel
        // button, and its positive button starts activation with the phone number and token from
        // the current session.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SpeedPkgActivity.this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Санамж");
                alertDialog.setMessage("Та нэмэлт багцтай үедээ хурдны багц идэвхжүүлсэн тохиолдолд дата хэрэглээ хурдны багцаас эхэлж хийгдэхийг анхаарна уу.");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SpeedPkgActivity.this);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setTitle("Анхаарууулга");
                        // packagePrice is read when the first dialog's OK is pressed, so it
                        // reflects the sliders at that time.
                        alertDialog1.setMessage("Таны нэгжнээс " + packagePrice + " хасагдахиийг анхаарна уу.");
                        alertDialog1.setPositiveButton("Идэвхжүүлэх", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                activatePkgGroup(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), packageCode, SkytelApplication.getUserSession().getUserInfo().getBackToken());
                            }
                        });
                        alertDialog1.setNegativeButton("Болих", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog1.create().show();
                    }
                });
                alertDialog.create().show();
            }
        });
    }


    /**
     * Shows the progress view before the request; every path hides it again, either in a callback
     * or immediately when the user is not prepaid.
     */
    public void activatePkgGroup(String phoneNo, String code, String token){
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.SkyRequestEvent<String> event = new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                activatePkgHandler(response);

            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                handleRequestError(error);
            }
        };

        // Only prepaid accounts send the activation request; for any other account the method just
        // hides the progress view.
        if(SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
            SkyRequest.activateDataPkg(event,
                    this,
                    phoneNo,
                    code,
                    token);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The response string is shown unchanged in a success dialog.
     */
    private void activatePkgHandler(String response) {
        progressBar.setVisibility(View.GONE);
        displayResponseDialog(response, true);
    }

    private void handleRequestError(SkyRequestError error){
        Log.i("DataPkgActivity", "errorCode: " + error.toString());
        progressBar.setVisibility(View.GONE);
        // 1002: session token expired
        if(error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
            tokenExpired(progressBar);

        }else {
            displayResponseDialog(error.getErrorMessage(), false);
        }
    }

    /**
     * The dialog is marked cancelable, so the user can dismiss it, and it is shown under the tag
     * data_pkg_response_dialog.
     */
    protected void displayResponseDialog(String message, boolean isSuccess) {
        YouthResponseDialogFragment responseDialogFragment = YouthResponseDialogFragment.newInstance(message, isSuccess);
        responseDialogFragment.setCancelable(true);
        responseDialogFragment.show(getSupportFragmentManager(), "data_pkg_response_dialog");
    }

    // Maps the speed (data) and duration (time) slider positions to a package price and code
    public void convertToPrice() {

        // Only time values 0 to 2 combined with data values 0 or 1 are mapped. For example, time=1
        // and data=1 give 2'000₮ and PPSPD10MBS12H. Any other pair leaves the previous price and
        // code in place.
        if (time == 0 && data == 0) {
            priceText.setText("500₮");
            packagePrice = "500₮";
            packageCode = "PPSPD2MBS6H";
        } else if (time == 1 && data == 0) {
            priceText.setText("900₮");
            packagePrice = "900₮";
            packageCode = "PPSPD2MBS12H";
        } else if (time == 2 && data == 0) {
            priceText.setText("1'500₮");
            packagePrice = "1'500₮";
            packageCode = "PPSPD2MBS24H";
        } else if (time == 0 && data == 1) {
            priceText.setText("1'500₮");
            packagePrice = "1'500₮";
            packageCode = "PPSPD10MBS6H";
        } else if (time == 1 && data == 1) {
            priceText.setText("2'000₮");
            packagePrice = "2'000₮";
            packageCode = "PPSPD10MBS12H";
        } else if (time == 2 && data == 1) {
            priceText.setText("3'000₮");
            packagePrice = "3'000₮";
            packageCode = "PPSPD10MBS24H";
        }
    }

    /**
     * Hides the given view if it is still visible, clears the stored user info and opens
     * LoginActivity with a fade transition.
     */
    protected void tokenExpired(View view) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        if(view.getVisibility()== View.VISIBLE){
            view.setVisibility(View.GONE);
        }
        SkytelApplication.getUserSession().clearUserInfo();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The home arrow finishes with the fade transition; the superclass still supplies the return
     * value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A back press finishes with the same fade transition as the home arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
