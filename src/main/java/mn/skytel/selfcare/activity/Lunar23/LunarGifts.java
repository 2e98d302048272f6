/*
 * Shows a promotion's prize list and, for a logged-in user, that user's point total, both fetched
 * through SkyRequest callbacks. onCreate binds the views and wires the back and help buttons. It
 * then always calls getPrizes, and calls getPoint only when the session reports a login. Each
 * request shows the shared progress view before it starts and hides it in both its success and
 * error callbacks. getPrizes fills five image/text slot pairs, putting the active prize in the
 * first slot and the rest after it in list order.
 */
package mn.skytel.selfcare.activity.Lunar23;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.HelpDialog;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class LunarGifts extends AppCompatActivity {

    private ImageView backBtn,helpBtn;
    private LinearLayout userContainer;

    /**
     * The super text views and image views pair up by number into five slots: slot 1 holds the
     * highlighted prize and slots 2 to 5 hold the remaining ones.
     */
    private TextView userData,super1,super2,super3,super4,super5;
    private ImageView image1,image2,image3,image4,image5;
    /**
     * getPrizes and getPoint share this one progress view, so whichever callback arrives first
     * hides it even while the other request is still running.
     */
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because requesting window
        // features after the content is set throws at runtime.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_lunar_gifts);

        helpBtn = findViewById(R.id.helpBtn);
        backBtn = findViewById(R.id.backBtn);

        super1 = findViewById(R.id.super1);
        super2 = findViewById(R.id.super2);
        super3 = findViewById(R.id.super3);
        super4 = findViewById(R.id.super4);
        super5 = findViewById(R.id.super5);

        image5 = findViewById(R.id.image5);
        image4 = findViewById(R.id.image4);
        image3 = findViewById(R.id.image3);
        image2 = findViewById(R.id.image2);
        image1 = findViewById(R.id.image1);

        userData = findViewById(R.id.userData);
        progressBar = findViewById(R.id.progress_bar);
        userContainer = findViewById(R.id.userContainer);

        // Back only finishes this screen, which returns to whatever activity started it.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpDialog helpDialog = HelpDialog.newInstance();
                // The dialog is not cancelable, so a back press or a tap outside it does not
                // dismiss it.
                helpDialog.setCancelable(false);
                helpDialog.show(getSupportFragmentManager(),"help_dialog");
            }
        });

        // Prizes load for every visitor; only the point request and its container depend on the
        // session.
        getPrizes();

        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getPoint();
            userContainer.setVisibility(View.VISIBLE);
        } else {
            userContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Requests the prize list and arranges it into the five slots on success. On error it only
     * hides the progress view, so the slots keep what the layout defines.
     */
    public void getPrizes(){

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPrizeListLunar(new SkyRequest.SkyRequestEvent<List<ModelPrizesLunar>>() {
            @Override
            public void onSuccess(List<ModelPrizesLunar> response) {

                // These are fixed text pieces: mark and mark2 wrap the highlighted prize's date in
                // slot 1, and azt prefixes the date in each other slot.
                String mark = "\u0411\u044d\u043b\u0433\u0438\u0439\u043d \u044d\u0437\u043d\u0438\u0439\u0433 ", mark2 = "-\u043d\u0434 SKYtel facebook \u0445\u0443\u0443\u0434\u0441\u0430\u0430\u0440 live \u0445\u0438\u0439\u0436 \u0448\u0430\u043b\u0433\u0430\u0440\u0443\u0443\u043b\u043d\u0430.", azt = "\u0410\u0437\u0442\u0430\u043d \u0442\u043e\u0434\u0440\u0443\u0443\u043b\u0430\u0445 \u04e9\u0434\u04e9\u0440: ";
                // Counts the active prizes, so the fallback order below runs only when none is
                // active.
                int k = 0;

                progressBar.setVisibility(View.GONE);

                for (int i = 0; i < response.size(); i++) {
                    // Every active entry rewrites all ten views, so when several prizes are
                    // active, the last active one in the list decides the display.
                    if (response.get(i).getActive()==1){
                        k++;
                        // Each id branch reads the other dates from fixed indexes that skip index
                        // id minus one. The list is therefore expected to hold id n at index n-1
                        // and to have at least five entries; a shorter list throws
                        // IndexOutOfBoundsException. For example, an active id 3 puts
                        // lunar_super_3 in slot 1, lunar_super_1, 2, 4 and 5 in slots 2 to 5, and
                        // the dates at indexes 0, 1, 3 and 4 beside them.
                        if (response.get(i).getId()==1){
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_1));
                            image2.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_2));
                            image3.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_3));
                            image4.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_4));
                            image5.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_5));

                            super1.setText(mark+response.get(i).getDate()+mark2);
                            // Slots 2 to 5 keep ascending index order, with the highlighted entry
                            // left out.
                            super2.setText(azt+response.get(1).getDate());
                            super3.setText(azt+response.get(2).getDate());
                            super4.setText(azt+response.get(3).getDate());
                            super5.setText(azt+response.get(4).getDate());

                        } else if (response.get(i).getId()==2){
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_2));
                            image2.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_1));
                            image3.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_3));
                            image4.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_4));
                            image5.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_5));

                            super1.setText(mark+response.get(i).getDate()+mark2);
                            super2.setText(azt+response.get(0).getDate());
                            super3.setText(azt+response.get(2).getDate());
                            super4.setText(azt+response.get(3).getDate());
                            super5.setText(azt+response.get(4).getDate());
                        } else if (response.get(i).getId()==3){
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_3));
                            image2.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_1));
                            image3.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_2));
                            image4.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_4));
                            image5.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_5));

                            super1.setText(mark+response.get(i).getDate()+mark2);
                            super2.setText(azt+response.get(0).getDate());
                            super3.setText(azt+response.get(1).getDate());
                            super4.setText(azt+response.get(3).getDate());
                            super5.setText(azt+response.get(4).getDate());
                        } else if (response.get(i).getId()==4){
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_4));
                            image2.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_1));
                            image3.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_2));
                            image4.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_3));
                            image5.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_5));

                            super1.setText(mark+response.get(i).getDate()+mark2);
                            super2.setText(azt+response.get(0).getDate());
                            super3.setText(azt+response.get(1).getDate());
                            super4.setText(azt+response.get(2).getDate());
                            super5.setText(azt+response.get(4).getDate());
                        }else if(response.get(i).getId()==5){
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_5));
                            image2.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_1));
                            image3.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_2));
                            image4.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_3));
                            image5.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_4));

                            super1.setText(mark+response.get(i).getDate()+mark2);
                            super2.setText(azt+response.get(0).getDate());
                            super3.setText(azt+response.get(1).getDate());
                            super4.setText(azt+response.get(2).getDate());
                            super5.setText(azt+response.get(3).getDate());
                        }
                    }
                }
                // With no active prize, the slots show the list in its natural order and index 0
                // takes the highlighted slot. An empty list fails here at get(0).
                if (k==0){
                    image1.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_1));
                    image2.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_2));
                    image3.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_3));
                    image4.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_4));
                    image5.setImageDrawable(getResources().getDrawable(R.drawable.lunar_super_5));

                    super1.setText(mark+response.get(0).getDate()+mark2);
                    super2.setText(azt+response.get(1).getDate());
                    super3.setText(azt+response.get(2).getDate());
                    super4.setText(azt+response.get(3).getDate());
                    super5.setText(azt+response.get(4).getDate());
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                // Errors are not shown to the user, and the views keep whatever they held before.
                progressBar.setVisibility(View.GONE);
            }
        }, getApplicationContext());

    }

    /**
     * Fetches the user's point count. onCreate calls this only for a logged-in session, and the
     * result goes into userData inside userContainer, which is hidden otherwise.
     */
    public void getPoint() {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getPointLunar(new SkyRequest.SkyRequestEvent<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                progressBar.setVisibility(View.GONE);
                // String concatenation turns the Integer into decimal text, so 42 shows as 42, and
                // a null Integer shows as the text null.
                userData.setText(response+"");
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
            }
        }, this.getApplicationContext());
    }

}
