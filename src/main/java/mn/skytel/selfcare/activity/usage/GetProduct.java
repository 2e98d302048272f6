/*
 * Shows two tabs for the signed-in user's line: one fetches and displays the PUK code, and the
 * other opens or closes the number. onCreate wires the views, starts the PUK and number-type
 * requests through SkyRequest, and registers the tab and button listeners. The number-type
 * response is stored in numberState and is read only when the number tab is tapped. That value
 * decides whether the close button with its day spinner or the open button is shown. A successful
 * open or close request starts MainActivity and finishes this screen, while failures show the
 * server's message in a toast.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class GetProduct extends AppCompatActivity {

    private Toolbar toolbar;
    private RelativeLayout closeOpenNumber, puk;
    private TextView pukTV, numberTV, pukText;
    /**
     * Tab selector: 1 means the PUK panel is visible and 0 means the number panel is visible. Only
     * the tab click listeners change it after start-up.
     */
    private int isPuk = 1;
    private View progress_bar;
    private Spinner daySpinner;
    /**
     * Index 0 is a prompt, not a day, so the close listener rejects spinner position 0. Entries 1
     * to 14 are sent to the server as their text.
     */
    private String[] chooseDay = new String[] {
      "Дугаар хаах хоногоо сонгоно уу.",
      "1",
      "2",
      "3",
      "4",
      "5",
      "6",
      "7",
      "8",
      "9",
      "10",
      "11",
      "12",
      "13",
      "14",
    };
    private LinearLayout numberContainer, pukContainer;
    /**
     * Raw number-type response. Only the exact value "A" is treated as a number that can be
     * closed.
     */
    private String numberState;
    private Button open, close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_product);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        closeOpenNumber = findViewById(R.id.closeOpenNumber);
        puk = findViewById(R.id.puk);
        pukText = findViewById(R.id.pukText);
        progress_bar = findViewById(R.id.progress_bar);
        daySpinner = findViewById(R.id.daySpinner);
        numberContainer = findViewById(R.id.numberContainer);
        pukContainer = findViewById(R.id.pukContainer);
        open = findViewById(R.id.open);
        close = findViewById(R.id.close);

        pukTV = findViewById(R.id.pukTV);
        numberTV = findViewById(R.id.numberTV);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(GetProduct.this, android.R.layout.simple_spinner_item, chooseDay);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(dataAdapter);

        // Both requests run asynchronously and share one progress_bar, so whichever finishes first
        // hides it. Their results arrive after onCreate has returned.
        getPuk();
        getNumberType();
        // isPuk still holds its initial 1 at this point, so the PUK panel is the one shown first.
        if (isPuk == 1){
            pukContainer.setVisibility(View.VISIBLE);
            numberContainer.setVisibility(View.GONE);
        }else {
            pukContainer.setVisibility(View.GONE);
            numberContainer.setVisibility(View.VISIBLE);
        }

        puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPuk = 1;
                // Swaps the two tab styles: the chosen tab gets bg_puk_none with white text and
                // the other gets bg_puk with black text. The number tab listener mirrors this.
                pukTV.setBackgroundResource(R.drawable.bg_puk_none);
                pukTV.setTextColor(getResources().getColor(R.color.white));
                numberTV.setTextColor(getResources().getColor(R.color.black));
                numberTV.setBackgroundResource(R.drawable.bg_puk);
                pukContainer.setVisibility(View.VISIBLE);
                numberContainer.setVisibility(View.GONE);
            }
        });
        closeOpenNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberTV.setBackgroundResource(R.drawable.bg_puk_none);
                numberTV.setTextColor(getResources().getColor(R.color.white));
                pukTV.setTextColor(getResources().getColor(R.color.black));
                pukTV.setBackgroundResource(R.drawable.bg_puk);
                isPuk = 0;
                pukContainer.setVisibility(View.GONE);
                numberContainer.setVisibility(View.VISIBLE);
                // numberState stays null until the number type request has succeeded
                if ("A".equals(numberState)){
                    close.setVisibility(View.VISIBLE);
                    open.setVisibility(View.GONE);
                    daySpinner.setVisibility(View.VISIBLE);
                }else {
                    // Any other value leads here, including null when the number-type request
                    // failed or has not yet returned, so the screen offers opening rather than
                    // closing.
                    close.setVisibility(View.GONE);
                    open.setVisibility(View.VISIBLE);
                    daySpinner.setVisibility(View.GONE);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the prompt entry. For example, choosing position 5 makes
                // getCloseNumber send "5".
                if (daySpinner.getSelectedItemPosition() != 0){
                    getCloseNumber();
                }else {
                    Toast.makeText(GetProduct.this, "Та өдрөө сонгоно уу.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpenNumber();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow closes this screen with a fade transition instead of navigating
        // to a parent. The event still falls through to super.
        if (id == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void getPuk(){
        // Sends the session's back token and phone number. A null success response leaves pukText
        // unchanged, while an error writes the server's message into the same field.
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getPuk(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);
                if (response != null){
                    pukText.setText("Таны PUK код: "+response);
                }
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progress_bar.setVisibility(View.GONE);
                pukText.setText(skyRequestError.getErrorMessage());
            }
        },getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getBackToken(),
        SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    public void getNumberType(){
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getNumberType(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);
                // Only the success path sets numberState. On error it keeps whatever value it held
                // before.
                numberState = response;
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progress_bar.setVisibility(View.GONE);
            }
        }, getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    public void getOpenNumber(){
        // The arguments here are the phone number and then the back token, the reverse of the
        // order used in getPuk.
        progress_bar.setVisibility(View.VISIBLE);

        SkyRequest.getOpenNumber(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(GetProduct.this, "Таны дугаар амжилттай нээгдлээ.", Toast.LENGTH_SHORT).show();
                // MainActivity is started and this activity is finished, so this screen is not
                // left on the back stack after the change.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(GetProduct.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken());
    }

    public void getCloseNumber(){
        progress_bar.setVisibility(View.VISIBLE);

        // Reads the spinner's current item at call time. The close listener has already ensured
        // that it is one of "1" to "14".
        SkyRequest.getCloseNumber(new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String response) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(GetProduct.this, "Таны дугаар амжилттай хаагдлаа.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(GetProduct.this, skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(),
                SkytelApplication.getUserSession().getUserInfo().getBackToken(), daySpinner.getSelectedItem().toString());
    }
}
