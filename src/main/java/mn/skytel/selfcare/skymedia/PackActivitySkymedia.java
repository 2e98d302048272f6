/*
 * Shows the current Skymedia user's package details, all filled once in onCreate from the session
 * that SkytelApplication holds. Each text field falls back to the notfound string resource when
 * its session value is null; the IP call field also falls back when its value is empty. The
 * monthly fee is a fixed string for services whose name contains "X", and otherwise the session's
 * fee is parsed and shown with thousands grouping. The toolbar home button and the back key both
 * close the screen with a fade transition.
 */
package mn.skytel.selfcare.skymedia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.SessionSkymedia;

public class PackActivitySkymedia extends AppCompatActivity {

    /**
     * Obtained in onCreate and read only there; each block below calls getUserInfo() on it, so a
     * session must already exist when this screen opens.
     */
    private SessionSkymedia sessionSkymedia;

    private TextView packName;
    private TextView contract;
    private TextView ipCall;
    private TextView ipNet;
    private TextView monthlyFee;
    private TextView createDay;
    private TextView status;
    /**
     * Bound in onCreate along with viewUndsen, but in this class only undsenText is written to.
     */
    private LinearLayout undsen;
    private View viewUndsen;
    private TextView undsenText;



    //--------------------Toolbar
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_skymedia);

        toolbar = (Toolbar) findViewById(R.id.pack_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        packName = (TextView) findViewById(R.id.pack_name);
        contract = (TextView) findViewById(R.id.contract_no);
        ipCall = (TextView) findViewById(R.id.ip_call);
        ipNet = (TextView) findViewById(R.id.ip_net);
        monthlyFee = (TextView) findViewById(R.id.monthly_fee);
        createDay = (TextView) findViewById(R.id.create_day);
        status = (TextView) findViewById(R.id.status);
        undsen = (LinearLayout) findViewById(R.id.undsen);
        viewUndsen = (View) findViewById(R.id.viewUndsen);
        undsenText = (TextView) findViewById(R.id.undsenText);

        // Read after all views are bound, because every following block writes session values
        // straight into those views.
        sessionSkymedia = SkytelApplication.getUserSessionSkymedia();

        // The contract type and, for "FAM" contracts, the service name must be non-null here,
        // since equals and contains are called on them directly.
        String getService = sessionSkymedia.getUserInfo().getContractType();
        // Only "FAM" contracts choose between two notes, depending on whether the service name
        // contains "X"; every other contract type gets the third note.
        if(getService.equals("FAM")) {
            if(sessionSkymedia.getUserInfo().getService().contains("X")) {
                undsenText.setText("*Өргөн нэвтрүүлгийн телевизүүдийн үйлчилгээний хөлс нь (2500₮-3500₮) сарын суурь хураамжид багтсан болно. ");
            } else {
                undsenText.setText("*Өргөн нэвтрүүлгийн телевизүүдийн үйлчилгээний хөлс нь (2500₮-3500₮) сарын суурь хураамжид багтаагүй бөгөөд суурь хураамж дээр нэмэгдэж тооцогдоно. ");
            }
        }else {
            undsenText.setText("*Өргөн нэвтрүүлгийн телевизүүдийн үйлчилгээний хөлс нь (3500₮) сарын суурь хураамжид багтаагүй бөгөөд суурь хураамж дээр нэмэгдэж тооцогдоно. ");
        }

        if(sessionSkymedia.getUserInfo().getService() != null){
            packName.setText(sessionSkymedia.getUserInfo().getService());
        } else {
            packName.setText(R.string.notfound);
        }

        if(sessionSkymedia.getUserInfo().getContract() != null){
            contract.setText(sessionSkymedia.getUserInfo().getContract());
        } else {
            contract.setText(R.string.notfound);
        }

        // Unlike the other fields, an empty IP call value is treated the same as null and shows
        // notfound.
        if(sessionSkymedia.getUserInfo().getIp76() != null && !sessionSkymedia.getUserInfo().getIp76().equals("")){
            ipCall.setText(sessionSkymedia.getUserInfo().getIp76());
        } else {
            ipCall.setText(R.string.notfound);
        }

        if(sessionSkymedia.getUserInfo().getInternet() != null){
            ipNet.setText(sessionSkymedia.getUserInfo().getInternet());
        } else {
            ipNet.setText(R.string.notfound);
        }

        // "#,###" groups thousands and drops the fraction, so in a locale that uses commas 25000.0
        // prints as "25,000".
        NumberFormat formatter = new DecimalFormat("#,###");
        if(sessionSkymedia.getUserInfo().getMonthlyFee() != null){
            // The non-null fee only selects this branch; for "X" services the fee value itself is
            // ignored and a fixed price is chosen from the service name instead.
            String getService1 = sessionSkymedia.getUserInfo().getService();

            // X packages have fixed prices that depend on the district in the service name
            if(getService1.contains("X")) {
                // If the name contains "X" but none of "X20", "X60" or "X100", no text is set and
                // the layout's default text stays.
                if(getService1.contains("Мандал") || getService1.contains("Сайхан") || getService1.contains("Сүхбаатар")) {
                    if(getService1.contains("X20")) {
                        monthlyFee.setText("39'500₮");
                    }else if (getService1.contains("X60")) {
                        monthlyFee.setText("49'500₮");
                    }else if (getService1.contains("X100")) {
                        monthlyFee.setText("82'500₮");
                    }
                }else {
                    if(getService1.contains("X20")) {
                        monthlyFee.setText("36'500₮");
                    }else if (getService1.contains("X60")) {
                        monthlyFee.setText("46'500₮");
                    }else if (getService1.contains("X100")) {
                        monthlyFee.setText("79'500₮");
                    }
                }
            }else {
                // Parsing, converting back to a string and parsing again yields the same double.
                // For example, "25000" becomes 25000.0 and then "25,000₮". A non-numeric fee
                // throws NumberFormatException out of onCreate.
                String monthlyFee1 = String.valueOf(Double.parseDouble(sessionSkymedia.getUserInfo().getMonthlyFee()));

                monthlyFee.setText(formatter.format(Double.parseDouble(monthlyFee1)) + "₮");
            }

        } else {
            monthlyFee.setText(R.string.notfound);
        }

        if(sessionSkymedia.getUserInfo().getCreateDay() != null){
            createDay.setText(sessionSkymedia.getUserInfo().getCreateDay());
        } else {
            createDay.setText(R.string.notfound);
        }

        if(sessionSkymedia.getUserInfo().getStatusName() != null){
            status.setText(sessionSkymedia.getUserInfo().getStatusName());
        } else {
            status.setText(R.string.notfound);
        }
    }

    /**
     * After finishing on home, the item is still passed to super, and its result is returned.
     */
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

    /**
     * The fade transition is applied after the activity is closed, so it matches the animation
     * used by the home button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
