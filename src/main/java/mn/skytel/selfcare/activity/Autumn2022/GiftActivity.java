/*
 * Full-screen gift list screen. It sets the adapter field on the ListView and wires two buttons:
 * back closes the screen and the other opens MyGiftsActivity.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import mn.skytel.selfcare.R;

public class GiftActivity extends AppCompatActivity {
    private ImageView backBtn;
    private Button myGiftBtn;
    private GiftAdapter adapter;
    private ListView listGifts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gift);

        myGiftBtn = findViewById(R.id.myGiftBtn);
        backBtn = findViewById(R.id.backBtn);
        listGifts = findViewById(R.id.listGifts);

        listGifts.setAdapter(adapter);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        myGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyGiftsActivity is started without finishing this screen, so pressing back there
                // returns to this list.
                startActivity(new Intent(getApplicationContext(), MyGiftsActivity.class));
            }
        });
    }
}
