/*
 * Lists the numbers registered under the user's smart home plan in two tables. The layout resource
 * and the Mongolian and English titles are handed to BaseActivity through getCurrentActivityInfo.
 * onCreate looks up the views and calls getMembers, which requests the member status with the
 * session's contract and token. On success, handleStatusSuccess writes the head number into the
 * header table and each non-empty member into the members table, all with the single status from
 * the result. A null result, a missing head number and request failures all go through
 * handleRequestError. An authentication error there triggers token expiry handling, and any other
 * error shows a dialog.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.BaseActivity;
import mn.skytel.selfcare.model.SmartHomeMembersSkymedia;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.SessionSkymedia;

public class SmartHomeActivitySkymedia extends BaseActivity {
  /**
   * Used only as the log tag in handleRequestError.
   */
  public static final String TAG = "$$$ SmartHomeActivity";
  private SessionSkymedia session;
  private View progressBar;
  private TableLayout tableLayout;
  private TableLayout headerTableLayout;
  private TextView titleTextView;
  private TextView headNumber;
  private TextView headNumberStatus;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    session = SkytelApplication.getUserSessionSkymedia();
    // These lookups rely on super.onCreate having set the content view, because this class never
    // calls setContentView itself.
    progressBar = findViewById(R.id.smart_home_progress);
    tableLayout = (TableLayout) findViewById(R.id.smart_home_members_container);
    headerTableLayout = (TableLayout) findViewById(R.id.smart_home_header_container);
    titleTextView = (TextView) findViewById(R.id.smart_home_title);
    // Nothing here makes the progress bar visible. Both result paths hide it.
    getMembers();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  protected Context getCurrentAcvtivity() {
    return this;
  }

  @Override
  protected Bundle getCurrentActivityInfo() {
    // The keys layoutResourceId, titleMN and titleEN are the ones the base class reads. Renaming
    // them here breaks the screen's layout and title.
    Bundle ret = new Bundle();
    ret.putInt("layoutResourceId", R.layout.activity_smart_home);
    ret.putString("titleMN", getResources().getString(R.string.mn_smart_home));
    ret.putString("titleEN", getResources().getString(R.string.en_smart_home));
    return ret;
  }

  /**
   * The request result arrives through the event's two callbacks. Both callbacks only hand off to
   * the handlers below.
   */
  private void getMembers() {
    SkyRequest.SkyRequestEvent<SmartHomeMembersSkymedia> smartHomeMembersListEvent =
            new SkyRequest.SkyRequestEvent<SmartHomeMembersSkymedia>() {
              @Override
              public void onSuccess(final SmartHomeMembersSkymedia result) {
                handleStatusSuccess(result);

              }

              @Override
              public void onError(final SkyRequestError error) {
                handleRequestError(error);
              }
            };

    SkyRequest.getSmartHomeStatusSkymedia(
            smartHomeMembersListEvent, SmartHomeActivitySkymedia.this,
            session.getUserInfo().getContract(),
            session.getUserInfo().getToken());

  }

  /**
   * Checks run in order: null result, then null head number, then an empty member list; only when
   * all three pass are rows added. For example, head number "99110000", status "Active" and
   * members ["99120000", ""] give one header row 99110000/Active and one member row
   * 99120000/Active. The blank entry is skipped.
   */
  private void handleStatusSuccess(SmartHomeMembersSkymedia result) {
    progressBar.setVisibility(View.GONE);
    if (result != null) {
      if (result.getHeadNumber() != null) {
        if (result.getMemberList().size() > 0) {
          System.out.println("result.getMemberList(): " + result.getMemberList());

          populateTableLayout(result.getHeadNumber(), result.getStatus(), headerTableLayout);

          for (int i = 0; i < result.getMemberList().size(); i++) {
            if (!result.getMemberList().get(i).equals("")) {
              // Rows are appended, not replaced, so calling this twice would duplicate them.
              populateTableLayout((String) result.getMemberList().get(i), result.getStatus(), tableLayout);
            }
          }
        } else {
          // An empty member list is not treated as an error. It only adds an info line to the
          // members table, while the header table stays empty.
          showInfo("Танд бүртгүүлсэн дугаар байхгүй байна.");
        }
      } else {
        // A made-up error with code 10 goes through the same handler as network failures, so it
        // appears as a response dialog.
        handleRequestError(new SkyRequestError(10, "Танд бүртгүүлсэн дугаар байхгүй байна.", 2));
      }
    } else {
      handleRequestError(new SkyRequestError(10, "Танд бүртгүүлсэн дугаар байхгүй байна.", 2));
    }
  }

  /**
   * Builds one row with two equal-width, centred cells, the number and then a bold blue status,
   * and adds it to the given table. The same method fills both the header and the member tables.
   */
  private void populateTableLayout(String msisdn, String status, TableLayout container) {
    TableRow tableRow = new TableRow(this);
    tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    tableRow.setPadding(20, 20, 20, 20);

    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
    // Both cells share this params object, so with weight 1 each they split the row's width in
    // half.
    params.weight = 1;

    // msisdn
    TextView textView = new TextView(this);
    textView.setLayoutParams(params);
    textView.setTextSize(16);
    textView.setGravity(Gravity.CENTER);
    textView.setText(msisdn);
    tableRow.addView(textView);

    // status
    TextView textView1 = new TextView(this);
    textView1.setLayoutParams(params);
    textView1.setTextSize(16);
    textView1.setGravity(Gravity.CENTER);
    textView1.setText(status);
    textView1.setTextColor(getResources().getColor(R.color.blue));
    textView1.setTypeface(Typeface.DEFAULT_BOLD);
    tableRow.addView(textView1);

    container.addView(tableRow);
  }

  private void handleRequestError(SkyRequestError error) {
    Log.i(TAG, "errorCode: " + error.toString());
    progressBar.setVisibility(View.GONE);
    // Only the authentication error code leads to tokenExpired. Every other code, including the
    // made-up code 10, shows the message in a dialog.
    if (error.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
      tokenExpired(progressBar);
    } else {
      displayResponseDialog(error.getErrorMessage(), false);
    }
  }

  /**
   * Adds plain centred text to the members table, below any rows already there.
   */
  private void showInfo(String info) {
    TextView textView = new TextView(this);

    textView.setTextSize(16);
    textView.setGravity(Gravity.CENTER);
    textView.setText(info);

    tableLayout.addView(textView);
  }
}
