/*
 * Shows the user's current Skymedia service next to a fixed feature list and lets them request a
 * promotion. onCreate reads the service string from the shared Skymedia session. It then matches
 * fee codes inside that string to choose which set of speed, channel, content and fee texts to
 * show. The button calls getPromoSkymedia, which sends the contract and token to the promo
 * request. The result or error message is shown in a toast.
 */
package mn.skytel.selfcare.skymedia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.SessionSkymedia;

public class SkymediaPromo extends AppCompatActivity {
  private Toolbar toolbar;
  private View progressBar;
  private Button btnAllow;
  private TextView skygo, movie, content, svod, ownPackage, internet, channel, monthlyFee, textRemember;
  private LinearLayout onlyTP;
  private String service;
  /**
   * Cached in onCreate and read again in getPromoSkymedia for the contract and token, so the
   * request uses the session as it was when the screen opened.
   */
  private SessionSkymedia sesion;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_skymedia_promo);

    toolbar = findViewById(R.id.toolbar);
    progressBar = findViewById(R.id.progress_bar);
    btnAllow = findViewById(R.id.btn_allow);
    internet = findViewById(R.id.internet);
    channel = findViewById(R.id.channel);
    skygo = findViewById(R.id.skygo);
    movie = findViewById(R.id.movie);
    content = findViewById(R.id.content);
    svod = findViewById(R.id.svod);
    monthlyFee = findViewById(R.id.monthlyFee);
    ownPackage = findViewById(R.id.ownPackage);
    onlyTP = findViewById(R.id.onlyTP);
    textRemember = findViewById(R.id.textRemember);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setElevation(0);

    sesion= SkytelApplication.getUserSessionSkymedia();
    service=sesion.getUserInfo().getService();
    ownPackage.setText(service);
    // Matching is by substring, and the first branch that matches wins. For example, a service of
    // "TP 42500" skips the first check and matches the second, so the fee text shows 39,500₮
    // rather than the code in the service name. If no code matches, the feature views keep
    // whatever their layout defines.
    if (service.contains("29500") || service.contains("32500")){
      internet.setText("15 mbps");
      channel.setText("110+");
      skygo.setText("-");
      movie.setText("- Celebration");
      content.setText("-");
      svod.setText("-");
      monthlyFee.setText("29,500₮");
    }
    else if (service.contains("39500") || service.contains("42500")){
      internet.setText("30 mbps");
      channel.setText("120+");
      skygo.setText("-");
      movie.setText("- Кино галерей\n- Celebration");
      content.setText("2* кино");
      svod.setText("96 цаг**");
      monthlyFee.setText("39,500₮");
    }
    else if (service.contains("49500") || service.contains("52500")){
      internet.setText("60 mbps");
      channel.setText("120+");
      skygo.setText("1");
      movie.setText("- Хүүхдийн кино\n- Кино галерей\n- Celebration");
      content.setText("10* кино");
      svod.setText("96 цаг**");
      monthlyFee.setText("49,500₮");
    }
    btnAllow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getPromoSkymedia();
      }
    });

  }

  /**
   * Each call shows the progress bar and starts a new request. The button is not disabled while it
   * runs.
   */
  public void getPromoSkymedia(){
    progressBar.setVisibility(View.VISIBLE);
    SkyRequest.SkyRequestEvent<String> skyRequestEvent =
            new SkyRequest.SkyRequestEvent<String>() {
              @Override
              public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                // On success, the server's text is shown in a long toast using the application
                // context, so the toast does not depend on this activity staying open.
                Toast.makeText(getApplicationContext(),result, Toast.LENGTH_LONG).show();
              }

              @Override
              public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // On failure, the error's own message is shown in a short toast.
                Toast.makeText(SkytelApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
              }
            };

    // This request takes the contract before the token and passes the activity itself as context.
    SkyRequest.getPromoSkymediaTP(
            skyRequestEvent,
            SkymediaPromo.this,
            sesion.getUserInfo().getContract(),
            sesion.getUserInfo().getToken());
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Finishing and then overriding the transition makes the screen close with a fade. The
        // super call below still runs.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // The superclass already finishes the activity; the explicit finish keeps the close path the
    // same as the home button's before the fade is applied.
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
