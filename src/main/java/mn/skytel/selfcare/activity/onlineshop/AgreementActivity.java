/*
 * Shows the agreement layout, whose only behaviour is a close button that finishes the activity
 * with a fade transition.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;

public class AgreementActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton btnClose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        btnClose = findViewById(R.id.btn_close_dialog);
        btnClose.setOnClickListener(this);
    }

    /**
     * Finishing before overridePendingTransition lets the fade animations apply to this close.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close_dialog:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }
}
