/*
 * Shows the user's phone number, point total and an optional super prize card, and lets the user
 * pick a prize. Setup in onCreate looks up the views, routes every button to the single onClick,
 * then starts two independent async requests. getPoint fills the point text. getPrizeList reveals
 * the super prize card and stores its id in superPrizeId. Prize buttons only open a WarningDialog
 * carrying a prize id, and the super button reads superPrizeId, so its value depends on the prize
 * list having loaded first.
 */
package mn.skytel.selfcare.activity.AutumnPromo23;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.HelpDialog;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.WarningDialog;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPoint;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPrizeList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class Dashboard extends AppCompatActivity implements View.OnClickListener{

    private ImageView backBtn,helpBtn;
    private LinearLayout userContainer;
    private TextView userPhone,userData,joinSuper,joinPrize1,joinPrize2,joinPrize3,joinPrize4,joinPrize5,superName,superNote;
    private View progressBar;
    /**
     * Stays 0 until getPrizeList finds an active prize with id 6 to 9, so tapping joinSuper before
     * that, or when no such prize exists, passes 0 to the warning dialog.
     */
    private int superPrizeId = 0;
    private RelativeLayout superContainer;
    private ImageView superImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this has to
        // precede the layout call below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dashboard);

        backBtn = (ImageView)findViewById(R.id.backBtn);
        helpBtn = (ImageView)findViewById(R.id.helpBtn);
        userContainer = (LinearLayout)findViewById(R.id.userContainer);
        userPhone = (TextView)findViewById(R.id.userPhone);
        userData = (TextView)findViewById(R.id.userData);
        progressBar = (View) findViewById(R.id.progress_bar);
        joinPrize5 = (TextView)findViewById(R.id.joinPrize5);
        joinPrize4 = (TextView)findViewById(R.id.joinPrize4);
        joinPrize3 = (TextView)findViewById(R.id.joinPrize3);
        joinPrize2 = (TextView)findViewById(R.id.joinPrize2);
        joinPrize1 = (TextView)findViewById(R.id.joinPrize1);
        joinSuper = (TextView)findViewById(R.id.joinSuper);
        superName = (TextView)findViewById(R.id.superName);
        superNote = (TextView)findViewById(R.id.superNote);
        superContainer =(RelativeLayout)findViewById(R.id.superContainer);
        superImg = (ImageView)findViewById(R.id.super_prize) ;

        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        joinPrize5.setOnClickListener(this);
        joinPrize4.setOnClickListener(this);
        joinPrize3.setOnClickListener(this);
        joinPrize2.setOnClickListener(this);
        joinPrize1.setOnClickListener(this);
        joinSuper.setOnClickListener(this);

        // Reads the number from the application's user session, so a session holding user info
        // must exist before this screen opens.
        userPhone.setText(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());

        // Both requests run independently and each sets the shared progress bar's visibility, so
        // its final state follows whichever callback runs last.
        getPoint();
        getPrizeList();

    }

    /**
     * Shows the progress bar, fetches the user's points and writes getPoints() into userData. On
     * error it shows the server's message in a short toast instead. The callbacks touch views
     * directly.
     */
    public void getPoint(){

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPoint(new SkyRequest.SkyRequestEvent<ModelPoint>() {
            @Override
            public void onSuccess(ModelPoint response) {
                progressBar.setVisibility(View.GONE);

                // The empty-string concatenation turns the value into text whatever its type.
                userData.setText(""+response.getPoints());

            }

            @Override
            public void onError(SkyRequestError errorResponse) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), errorResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getApplicationContext());
    }

    @Override
    public void onClick(View v) {

        // The prize buttons map in reverse order: joinPrize5 sends id 1 and joinPrize1 sends id 5.
        // For example, tapping joinPrize4 calls getPrize(2).
        switch (v.getId()){
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.joinPrize5:
                getPrize(1);
                break;
            case R.id.joinPrize4:
                getPrize(2);
                break;
            case R.id.joinPrize3:
                getPrize(3);
                break;
            case R.id.joinPrize2:
                getPrize(4);
                break;
            case R.id.joinPrize1:
                getPrize(5);
                break;
            case R.id.joinSuper:
                getPrize(superPrizeId);
                break;
            // This is the last case, so the missing break has no effect. setCancelable(false)
            // means only the dialog's own controls can close it.
            case R.id.helpBtn:
                HelpDialog hDialog = HelpDialog.newInstance();
                hDialog.setCancelable(false);
                hDialog.show(getSupportFragmentManager(), "help_dialog");
        }
    }

    /**
     * Only shows a non-cancelable WarningDialog built from the id under the tag "warning_dialog".
     * Nothing shown here sends a request.
     */
    public void getPrize(int id){

        WarningDialog warningDialog = WarningDialog.newInstance(id);
        warningDialog.setCancelable(false);
        warningDialog.show(getSupportFragmentManager(), "warning_dialog");
    }

    /**
     * Fetches the prize list and scans all of it. Every entry that is both active and one of the
     * super ids overwrites the card text, the image and superPrizeId. If "7" and then "9" are both
     * active, the card ends up showing prize 9 and superPrizeId becomes 9.
     */
    public void getPrizeList(){

        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPrizeListParis(new SkyRequest.SkyRequestEvent<List<ModelPrizeList>>() {
            @Override
            public void onSuccess(List<ModelPrizeList> response) {
                progressBar.setVisibility(View.GONE);

                // Prizes 6-9 are the super prizes; show the active one
                for (int i = 0;i < response.size() ;i++){
                    // Ids and the active flag are compared as exact strings, so "09" would not
                    // match and the active flag must be exactly "1".
                    if((response.get(i).getId().equals("9") ||
                            response.get(i).getId().equals("8") ||
                            response.get(i).getId().equals("7") ||
                            response.get(i).getId().equals("6")) && response.get(i).getActive().equals("1")) {
                        // The card is only ever made visible here. When no active super prize is
                        // found, it keeps the visibility set in the layout.
                        superContainer.setVisibility(View.VISIBLE);
                        superName.setText(response.get(i).getName());
                        superNote.setText(response.get(i).getDescription());
                        // These checks are separate ifs rather than else-ifs, but the id is a
                        // single value, so at most one of them sets the image.
                        if(response.get(i).getId().equals("9"))
                            superImg.setImageDrawable(getResources().getDrawable(R.drawable.paris_prize_9));
                        if(response.get(i).getId().equals("8"))
                            superImg.setImageDrawable(getResources().getDrawable(R.drawable.paris_prize_8));
                        if(response.get(i).getId().equals("7"))
                            superImg.setImageDrawable(getResources().getDrawable(R.drawable.paris_prize_7));
                        if(response.get(i).getId().equals("6"))
                            superImg.setImageDrawable(getResources().getDrawable(R.drawable.paris_prize_6));

                        // Parsing cannot fail here, because the id has just matched one of the
                        // four digit strings above.
                        superPrizeId = Integer.valueOf(response.get(i).getId());
                    }

                }

            }

            @Override
            public void onError(SkyRequestError errorResponse) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), errorResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getApplicationContext());
    }

}
