/*
 * Static entry screen with help, back and a checkRights button that opens ParisTop. It makes no
 * network calls. Every click goes through onClick, which closes the screen, opens the ranking or
 * shows the non-cancelable help dialog.
 */
package mn.skytel.selfcare.activity.AutumnPromo23;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.HelpDialog;

public class SuperParis extends AppCompatActivity implements View.OnClickListener {

    private ImageView helpBtn,backBtn;
    private Button checkRights;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_super_paris);

        helpBtn = (ImageView)findViewById(R.id.helpBtn);
        backBtn = (ImageView)findViewById(R.id.backBtn);
        checkRights = (Button)findViewById(R.id.checkRights);

        helpBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        checkRights.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.checkRights:
                // finish() is not called, so this screen stays in the back stack and pressing back
                // on ParisTop returns here.
                startActivity(new Intent(getApplicationContext(), ParisTop.class));
                break;
            case R.id.helpBtn:
                HelpDialog hDialog = HelpDialog.newInstance();
                // Non-cancelable, so back presses and outside taps leave it open until its own
                // controls close it.
                hDialog.setCancelable(false);
                hDialog.show(getSupportFragmentManager(), "help_dialog");
                break;

        }
    }
}
