/*
 * Shows the signed-in user's records fetched from the server as a list, and leads back to
 * ShunklaiMenu. onCreate binds the views, wires the back button and then calls getStory. getStory
 * shows the progress view and hands a callback to SkyRequest.getShunlaiStory. On success the list
 * is bound through a ShunhlaiAdapter; on failure the server's error message is shown in a dialog.
 * Both ways out start ShunklaiMenu and finish this activity, so it does not stay on the back
 * stack.
 */
package mn.skytel.selfcare.activity.Shukhlai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.usage.ShunhlaiAdapter;
import mn.skytel.selfcare.model.ShunhlaiStory;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class ShunklaiLoanStory extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    private ImageView backBtn;
    private ListView listview;
    private View progressBar;
    private ShunhlaiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shunklai_loan_story);

        listview = findViewById(R.id.listview);
        progressBar = findViewById(R.id.progressBar);
        backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ShunklaiMenu.class));
                finish();
            }
        });

        // Runs only after the views are bound, because both callbacks use progressBar and
        // listview.
        getStory();
    }

    private void getStory() {
        progressBar.setVisibility(View.VISIBLE);

        // The session's back token and phone number identify the user to the request; the progress
        // view stays visible until one of the two callbacks hides it.
        SkyRequest.getShunlaiStory(new SkyRequest.SkyRequestEvent<List<ShunhlaiStory>>() {
            @Override
            public void onSuccess(List<ShunhlaiStory> result) {
                progressBar.setVisibility(View.GONE);
                adapter = new ShunhlaiAdapter(ShunklaiLoanStory.this, (ArrayList<ShunhlaiStory>) result);
                listview.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                progressBar.setVisibility(View.GONE);

                ShunhlaiResultDialogFragment checkFragment = ShunhlaiResultDialogFragment.newInstance(skyRequestError.getErrorMessage());
                // A non-cancelable DialogFragment ignores the back key and outside touches, so the
                // user has to close the error through the dialog itself.
                checkFragment.setCancelable(false);
                checkFragment.show(getSupportFragmentManager().beginTransaction(), TAG);
            }
        },this, SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default; the menu is then started in its
        // place, and overridePendingTransition swaps in the fade animations for that change.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ShunklaiMenu.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
