/*
 * Shows a two-column table of member numbers and their status for the signed-in user. onCreate
 * binds the views and calls getMembers, which sends the session's phone number and back token to
 * the status request. The callback routes to handleStatusSuccess or handleRequestError. On
 * success, one row for the whole account goes into headerTableLayout, then one row per member into
 * tableLayout, each built by populateTableLayout. An empty result or a failure hides the progress
 * view and adds an info line, and errors other than authentication also raise a dialog.
 */
package mn.skytel.selfcare.activity.service;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.BaseActivity;
import mn.skytel.selfcare.fragment.dialog.YouthResponseDialogFragment;
import mn.skytel.selfcare.model.SmartHomeMembers;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class SmartHomeActivity extends BaseActivity {

    public static final String TAG = "$$$ SmartHomeActivity";

    TextView titleTextView;

    View progressBar;
    TableLayout tableLayout;
    TableLayout headerTableLayout;

    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session user is read once here; getMembers dereferences it for the phone number and
        // token, so it must be set before the request is sent.
        user = SkytelApplication.getUserSession().getUserInfo();

        progressBar = findViewById(R.id.smart_home_progress);
        tableLayout = findViewById(R.id.smart_home_members_container);
        headerTableLayout = findViewById(R.id.smart_home_header_container);

        titleTextView = findViewById(R.id.smart_home_title);
        getMembers();
    }

    /**
     * Packs the layout resource id and both title strings into a Bundle under fixed keys, which
     * must match the keys the reader of this bundle expects.
     */
    @Override
    protected Bundle getCurrentActivityInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutResourceId", R.layout.activity_smart_home);
        bundle.putString("titleMN", getResources().getString(R.string.mn_smart_home));
        bundle.putString("titleEN", getResources().getString(R.string.en_smart_home));
        return bundle;
    }

    /**
     * Both callbacks delegate straight to the handlers below, so all UI work on the result happens
     * in handleStatusSuccess or handleRequestError.
     */
    private void getMembers() {
        SkyRequest.SkyRequestEvent<SmartHomeMembers> skyRequestEvent = new SkyRequest.SkyRequestEvent<SmartHomeMembers>() {
            @Override
            public void onSuccess(SmartHomeMembers response) {
                handleStatusSuccess(response);
            }

            @Override
            public void onError(SkyRequestError error) {
                handleRequestError(error);
            }
        };
        SkyRequest.getSmartHomeStatus(skyRequestEvent, this, user.getPhoneNo(), user.getBackToken());
    }

    private void handleStatusSuccess(SmartHomeMembers statusCheckResponse) {
        // The progress view is hidden before any branch, so it disappears whether rows, an info
        // line or an error follows.
        progressBar.setVisibility(View.GONE);

        if (statusCheckResponse != null) {
            if (statusCheckResponse.getMemberList().size() > 0) {

                // Keys are copied into an array so the loop can index them by position; rows
                // appear in the map's iteration order.
                Object[] keys = statusCheckResponse.getMemberList().keySet().toArray();

                populateTableLayout("СКАЙМЕДИА", statusCheckResponse.isActive(), headerTableLayout);
                for (int i = 0; i < statusCheckResponse.getMemberList().size(); i++) {
                    boolean isTelcelActive = statusCheckResponse.getMemberList().get(keys[i].toString());
                    // A member shows as active only when both its own flag and the account-wide
                    // flag are true; e.g. a member mapped to true under an inactive account is
                    // drawn as inactive.
                    if(!statusCheckResponse.isActive()) {
                        isTelcelActive = false;
                    }
                    populateTableLayout(keys[i].toString(), isTelcelActive, tableLayout);
                }

            } else {
                showInfo("Танд бүртгүүлсэн дугаар байхгүй байна.");
            }
        } else {
            // A null body is wrapped as an error with code 10 so it takes the same path as a
            // network failure: an inline message and a dialog, unless that code equals the
            // authentication code.
            handleRequestError(new SkyRequestError(10, "Танд бүртгүүлсэн дугаар байхгүй байна.", 2));
        }
    }

    /**
     * Appends one row to the given table, with the name on the left and a bold status label on the
     * right, blue when active and orange when not. Both cells share one LayoutParams with weight
     * 1, so they split the row width equally.
     */
    private void populateTableLayout(String memberName, boolean isTelcelActive, TableLayout tableLayout) {

        TableRow row = new TableRow(this);
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        row.setPadding(20, 20, 20, 20);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;

        final TextView memberTextView = new TextView(this);
        memberTextView.setLayoutParams(layoutParams);
        memberTextView.setTextSize(16);
        memberTextView.setGravity(Gravity.CENTER);
        memberTextView.setText(memberName);
        row.addView(memberTextView);

        final TextView statusTextView = new TextView(this);
        statusTextView.setLayoutParams(layoutParams);
        statusTextView.setTextSize(16);
        statusTextView.setGravity(Gravity.CENTER);
        statusTextView.setText(isTelcelActive ? "Идэвхтэй" : "Идэвхгүй");
        statusTextView.setTextColor(getResources().getColor(isTelcelActive ? R.color.blue : R.color.orange));
        statusTextView.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(statusTextView);

        tableLayout.addView(row);

    }

    private void handleRequestError(SkyRequestError error) {
        Log.i(TAG, "errorCode: " + error.toString());
        progressBar.setVisibility(View.GONE);
        // Authentication failures go to the inherited tokenExpired; any other error is shown both
        // as a line in the member table and as a dialog.
        if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
            tokenExpired(progressBar);
        } else {
            showInfo(error.getErrorMessage());
            displayResponseDialog(error.getErrorMessage(), false);
        }
    }

    @Override
    protected void displayResponseDialog(String message, boolean isSuccess) {
        // The dialog is skipped while the activity is finishing; if showing it throws
        // IllegalStateException, such as after the activity state has been saved, the message
        // falls back to a long toast.
        try {
            if (!isFinishing()) {
                YouthResponseDialogFragment dialog = YouthResponseDialogFragment.newInstance(message, isSuccess);
                dialog.setCancelable(true);
                dialog.show(getSupportFragmentManager(), "smart_home_response_dialog");
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends a centred line to the member table instead of replacing its contents, so each call
     * adds another line below the rows.
     */
    private void showInfo(String infoMessage) {
        TextView infoTextView = new TextView(SmartHomeActivity.this);
        infoTextView.setTextSize(16);
        infoTextView.setGravity(Gravity.CENTER);
        infoTextView.setText(infoMessage);
        tableLayout.addView(infoTextView);
    }

    @Override
    protected Context getCurrentAcvtivity() {
        return SmartHomeActivity.this;
    }

    private class SmartHomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

        }
    }
}
