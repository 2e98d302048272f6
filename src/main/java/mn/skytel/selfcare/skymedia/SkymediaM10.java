/*
 * Lets a Skymedia customer check whether they can move to a newer package and then request the
 * move. onCreate first checks the customer id from the shared Skymedia session. If the id contains
 * "MT", it shows a fixed message and hides the button. Otherwise getPossibleM10 asks the server
 * for an offer and stores the returned id in a field. A button click passes that id to
 * getAccesM10, which sends the request. Each callback hides the progress bar and rewrites the text
 * view and the button's visibility.
 */
package mn.skytel.selfcare.skymedia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.M10;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class SkymediaM10 extends AppCompatActivity {

  private Button choosepackage;
  private TextView text;
  /**
   * Set only by getPossibleM10's success callback; until then it is null, and a click sends
   * whatever value it holds.
   */
  private String id;
  private Toolbar toolbar;
  private View progress_bar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_skymedia_m10);

    progress_bar = findViewById(R.id.progress_bar);
    text = findViewById(R.id.text);
    choosepackage = findViewById(R.id.choosepackage);
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setElevation(0);

    // A customer id containing "MT" is treated as already moved, so no offer request is made and
    // id stays unset.
    if (SkytelApplication.getUserSessionSkymedia().getUserInfo().getCustomerId().contains("MT")){
      text.setText("Та Скаймедиа 3.0 үйлчилгээнд шилжсэн байна");
      choosepackage.setVisibility(View.GONE);
    }else{
      getPossibleM10();
    }

    // The listener is attached in both branches, but in the "MT" branch the button is already
    // hidden and cannot be tapped.
    choosepackage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getAccesM10(id);
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        // Called right after finish so the fade animation replaces the default close transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
    }
    // Even a handled home press falls through to the superclass, and its result is what gets
    // returned.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  public void getPossibleM10(){
    progress_bar.setVisibility(View.VISIBLE);
    SkyRequest.SkyRequestEvent<M10> skyRequestEvent =
            new SkyRequest.SkyRequestEvent<M10>() {
              @Override
              public void onSuccess(M10 result) {
                progress_bar.setVisibility(View.GONE);
                text.setText("Skymedia 3.0 - Шинэчлэх үү.");
                choosepackage.setVisibility(View.VISIBLE);
                // Saved for the later button click, which sends it to getAccesM10.
                id=result.getId();
              }

              @Override
              public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // On failure the button is hidden, so no move can be requested without an offer
                // id.
                choosepackage.setVisibility(View.GONE);
                text.setText("Шилжих боломжгүй-Лавлах төвд хандана уу. 76769000");
              }
            };

    SkyRequest.getPossibleM10(
            skyRequestEvent,
            getApplicationContext(),
            SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(),
            SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
  }
  /**
   * The parameter shadows the field of the same name; the listener passes the field's current
   * value in.
   */
  public void getAccesM10(final String id){
    progress_bar.setVisibility(View.VISIBLE);
    SkyRequest.SkyRequestEvent<String> skyRequestEvent =
            new SkyRequest.SkyRequestEvent<String>() {
              @Override
              public void onSuccess(String result) {
                progress_bar.setVisibility(View.GONE);
                choosepackage.setVisibility(View.GONE);
                // The server's reply string is shown as is.
                text.setText(result);
              }

              @Override
              public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // Success and failure both leave the button hidden, and only getPossibleM10's
                // success shows it again. That method runs only from onCreate, so each screen
                // visit allows at most one request.
                text.setText("Захиалга бүртгэсэн байна.");
                choosepackage.setVisibility(View.GONE);
              }
            };

    SkyRequest.getAccesM10(
            skyRequestEvent,
            getApplicationContext(),
            SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(),
            SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
            id
    );
  }

}
