/*
 * Serves as the entry screen for the promotion, with a single click handler for all four buttons.
 * Depending on the button, it opens the QR screen or the prize screen as a new activity, closes
 * itself on back, or shows the help dialog.
 */
package mn.skytel.selfcare.activity.Lunar23;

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

/**
 * The activity implements OnClickListener itself, so every button registers this same instance and
 * onClick dispatches on the clicked view's id.
 */
public class LunarMain extends AppCompatActivity implements View.OnClickListener {

    private ImageView backBtn;
    private Button qrButton, superButton, rememberButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_lunar_main);

        backBtn = findViewById(R.id.backBtn);
        qrButton = findViewById(R.id.qrButton);
        superButton = findViewById(R.id.superButton);
        rememberButton = findViewById(R.id.rememberButton);

        backBtn.setOnClickListener(this);
        qrButton.setOnClickListener(this);
        superButton.setOnClickListener(this);
        rememberButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids not listed here pass through the switch with no effect; only the four registered
        // buttons reach this handler.
        switch(view.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.qrButton:
                // The started screen sits above this one, so finishing it, as its back button
                // does, returns here.
                startActivity(new Intent(getApplicationContext(), LunarQr.class));
                break;
            case R.id.superButton:
                startActivity(new Intent(getApplicationContext(), LunarGifts.class));
                break;
            case R.id.rememberButton:
                // This is the same non-cancelable help dialog that LunarGifts opens from its help
                // button, shown under the same fragment tag.
                HelpDialog helpDialog = HelpDialog.newInstance();
                helpDialog.setCancelable(false);
                helpDialog.show(getSupportFragmentManager(),"help_dialog");
                break;
        }
    }
}
