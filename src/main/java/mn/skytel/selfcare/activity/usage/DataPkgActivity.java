/*
 * Lets the user pick a data package from a spinner and activate it. getPkgList fills the spinner
 * with a fixed first entry followed by the package names, so spinner position p maps to pkgList
 * index p - 1. The activate button sends the request at once when the package's term is an empty
 * string; otherwise it shows the term in a dialog and onYesClicked sends it. isRequestGoingOn is
 * set before each send and cleared in every callback, so the button does nothing while a request
 * is pending. A success vibrates and shows the reply in a dialog; an authentication error ends the
 * session, and other errors show their message.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.BaseActivity;
import mn.skytel.selfcare.fragment.dialog.DialogListener;
import mn.skytel.selfcare.fragment.dialog.YouthDialogWithButton;
import mn.skytel.selfcare.model.DataPkgForUser;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class DataPkgActivity extends BaseActivity implements DialogListener {

    private Spinner dataPkgChooser;
    View progressBar;
    private List<DataPkgForUser> pkgList;
    /**
     * True from just before an activation request is sent until its callback or the non-prepaid
     * branch clears it.
     */
    private boolean isRequestGoingOn = false;
    private ClickListener clickListener;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickListener = new ClickListener();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        initUiViews();

        System.out.println("activity DataPkgActivity");
    }

    @Override
    protected Bundle getCurrentActivityInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutResourceId", R.layout.activity_data_pkg);
        bundle.putString("titleMN", getResources().getString(R.string.data_pkg));
        bundle.putString("titleEN", getResources().getString(R.string.data_pkg_en));
        return bundle;
    }

    private void initUiViews() {

        dataPkgChooser = (Spinner) findViewById(R.id.data_package);
        progressBar = findViewById(R.id.data_pkg_activate_progress);
        ((ImageView) findViewById(R.id.data_package_chevron))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View ignored) {
                    // Tapping the chevron opens the spinner's drop-down as if the spinner itself
                    // had been tapped.
                    dataPkgChooser.performClick();
                }
            });
        ((Button) findViewById(R.id.activate_data_pkg_btn)).setOnClickListener(clickListener);

        getPkgList();
    }

    /**
     * Callers set isRequestGoingOn and show the progress bar before calling this. Both are cleared
     * in the callbacks, or at once for non-prepaid users, for whom no request is sent.
     */
    private void activatePkg(String phoneNo, String command, String backToken) {

        SkyRequest.SkyRequestEvent listener = new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String result) {
                activatePkgHandler(result);
            }
            @Override
            public void onError(SkyRequestError errorCode) {
                handleRequestError(errorCode);
            }
        };

        // only prepaid users can activate a data package here
        if(SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
            SkyRequest.activateDataPkg(listener, this, phoneNo, command, backToken);
        } else {
            progressBar.setVisibility(View.GONE);
            isRequestGoingOn = false;
        }
    }

    private void getPkgList() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getDataPkgList(new SkyRequest.SkyRequestEvent<List<DataPkgForUser>>() {
            @Override
            public void onSuccess(List<DataPkgForUser> result) {
                getPkgListHandler(result);
            }
            @Override
            public void onError(SkyRequestError errorCode) {
                handleRequestError(errorCode);
            }
        }, this);
    }

    private void getPkgListHandler(List<DataPkgForUser> result) {
        progressBar.setVisibility(View.GONE);
        // One slot more than the list so that index 0 can hold the fixed first entry. For example,
        // 3 packages give an array of 4: slot 0 holds that entry and slots 1 to 3 hold the names.
        // An empty list leaves only the fixed entry.
        String[] spinnerArray = new String[result.size()+1];
        this.pkgList = result;
        spinnerArray[0] = "Дата багц сонгох";
        for(int i = 1; i <= result.size(); i++) {
            spinnerArray[i] = result.get(i-1).getName();
        }

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataPkgChooser.setAdapter(adapter);
    }

    private void activatePkgHandler(String result) {
        progressBar.setVisibility(View.GONE);
        isRequestGoingOn = false;
        if(vibrator != null) {
            // Vibrates for 500 ms to signal that a reply has arrived.
            vibrator.vibrate(500);
        }
        displayResponseDialog(result, true);
    }

    private void handleRequestError(SkyRequestError errorCode) {
        Log.i("DataPkgActivity", "errorCode: " + errorCode.toString());
        progressBar.setVisibility(View.GONE);
        isRequestGoingOn = false;
        // An authentication error is passed to tokenExpired; any other error is shown to the user
        // with its message.
        if(errorCode.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
            tokenExpired(progressBar);
        } else {
            displayResponseDialog(errorCode.getErrorMessage(), false);
        }
    }
    private void showTermDialog(String message, String title) {
        YouthDialogWithButton newDialog = YouthDialogWithButton.newInstance(this, message, title);
        // The dialog can be dismissed without choosing Yes or No, in which case no request is
        // sent.
        newDialog.setCancelable(true);
        newDialog.show(getSupportFragmentManager(), "data_pkg_lte_dialog");
    }

    @Override
    public void onYesClicked() {
        // Reads the spinner position again when the dialog is answered, so the package sent is
        // whichever one is selected at that moment. The position is at least 1, because the dialog
        // opens only after the button check below has passed.
        Log.d("$$$ onYesClicked", pkgList.get(dataPkgChooser.getSelectedItemPosition()-1).getTerm());
        progressBar.setVisibility(View.VISIBLE);
        isRequestGoingOn = true;
        activatePkg(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                pkgList.get(dataPkgChooser.getSelectedItemPosition()-1).getCode(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    @Override
    public void onNoClicked() {
        // Declining only logs the term: no request is sent and isRequestGoingOn is left as it was.
        Log.d("$$$ onNoClicked", pkgList.get(dataPkgChooser.getSelectedItemPosition()-1).getTerm());
    }

    @Override
    protected Context getCurrentAcvtivity() {
        return this;
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.activate_data_pkg_btn){
                // Position 0 is the fixed first entry, and the spinner reports -1 when nothing is
                // selected, so both are rejected by this check.
                if(dataPkgChooser == null || dataPkgChooser.getSelectedItemPosition() <= 0) {
                    Toast.makeText(DataPkgActivity.this, "Дата багцын хэмжээг сонгоно уу.", Toast.LENGTH_LONG).show();
                } else {
                    if(!isRequestGoingOn) {
                        String backToken = SkytelApplication.getUserSession().getUserInfo().getBackToken();
                        String phoneNo = SkytelApplication.getUserSession().getUserInfo().getPhoneNo();
                        Log.d("$$$ command", pkgList.get(dataPkgChooser.getSelectedItemPosition()-1).getCode());
                        Log.d("$$$ selected", String.valueOf(dataPkgChooser.getSelectedItemPosition()));
                        Log.d("$$$ selected term", pkgList.get(dataPkgChooser.getSelectedItemPosition()-1).getTerm());
                        String term = pkgList.get(dataPkgChooser.getSelectedItemPosition()-1).getTerm();
                        // Only a non-null, empty term is sent straight away; a null or non-empty
                        // term goes through the dialog first.
                        if(term != null && term.isEmpty()) {
                            isRequestGoingOn = true;
                            progressBar.setVisibility(View.VISIBLE);
                            activatePkg(phoneNo, pkgList.get(dataPkgChooser.getSelectedItemPosition() - 1).getCode(), backToken);
                        } else {
                            showTermDialog(term, "Санамж");
                        }
                    }
                }
            }
        }

        /**
         * Returns the text before the first "/", or the whole string if it has none. For example,
         * "A1/500MB" gives "A1".
         */
        private String extractCommand(String response) {
            String[] separated = response.split("/");
            return separated[0];
        }
    }
}
