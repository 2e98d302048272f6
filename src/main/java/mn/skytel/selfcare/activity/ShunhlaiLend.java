/*
 * Shows a lending screen with two tabs: one holds a text built from the user's lending limits, and
 * the other holds a list of past lending records. onCreate binds the views and starts two
 * independent requests, getPuk and getShunlaiStory, both signed with the session's back token and
 * phone number. Their callbacks fill the views later. The isPuk field and the two click listeners
 * decide which container is visible and which tab label looks selected.
 */
package mn.skytel.selfcare.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.codesgood.views.JustifiedTextView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.usage.ShunhlaiAdapter;
import mn.skytel.selfcare.model.ShunhlaiList;
import mn.skytel.selfcare.model.ShunhlaiStory;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class ShunhlaiLend extends AppCompatActivity {

    private Toolbar toolbar;
    private RelativeLayout closeOpenNumber;
    private RelativeLayout puk;
    private JustifiedTextView pukText;
    private View progress_bar;
    private LinearLayout numberContainer;
    private LinearLayout pukContainer;
    /**
     * Selected tab: 1 shows pukContainer, 0 shows numberContainer. It starts at 1, so the first
     * screen always shows pukContainer.
     */
    private int isPuk = 1;
    private TextView pukTV;
    private TextView numberTV;
    private ListView list;
    private LinearLayout emptyContainer;
    private LinearLayout mainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shunhlai_lend);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);    //Icon
        getSupportActionBar().setHomeButtonEnabled(true);        //Icon
        getSupportActionBar().setDisplayShowTitleEnabled(false); //Text
        getSupportActionBar().setElevation(0.0f);

        closeOpenNumber = findViewById(R.id.closeOpenNumber);
        puk = findViewById(R.id.puk);
        pukText = findViewById(R.id.pukText);
        progress_bar = findViewById(R.id.progress_bar);
        numberContainer = findViewById(R.id.numberContainer);
        pukContainer = findViewById(R.id.pukContainer);
        pukTV = findViewById(R.id.pukTV);
        numberTV = findViewById(R.id.numberTV);
        list = findViewById(R.id.list);
        emptyContainer = findViewById(R.id.emptyContainer);
        mainContainer = findViewById(R.id.mainContainer);

        // Both requests run asynchronously, so the views are filled only when their callbacks
        // arrive after onCreate returns.
        getPuk();
        getShunlaiStory();

        // Nothing changes isPuk before this point, so this check always takes the first branch on
        // creation.
        if (isPuk == 1) {
            pukContainer.setVisibility(View.VISIBLE);
            numberContainer.setVisibility(View.GONE);
        } else {
            pukContainer.setVisibility(View.GONE);
            numberContainer.setVisibility(View.VISIBLE);
        }

        // Selects the first tab. Its label gets the bg_puk_none background with white text, and
        // the other label gets bg_puk with black text, so exactly one label looks active.
        puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPuk = 1;

                pukTV.setBackgroundResource(R.drawable.bg_puk_none);
                pukTV.setTextColor(getResources().getColor(R.color.white));

                numberTV.setTextColor(getResources().getColor(R.color.black));
                numberTV.setBackgroundResource(R.drawable.bg_puk);

                pukContainer.setVisibility(View.VISIBLE);
                numberContainer.setVisibility(View.GONE);
            }
        });

        // Mirror of the first tab's listener: it swaps the label styles the other way and shows
        // numberContainer.
        closeOpenNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberTV.setBackgroundResource(R.drawable.bg_puk_none);
                numberTV.setTextColor(getResources().getColor(R.color.white));

                pukTV.setTextColor(getResources().getColor(R.color.black));
                pukTV.setBackgroundResource(R.drawable.bg_puk);

                isPuk = 0;
                pukContainer.setVisibility(View.GONE);
                numberContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen with the same fade transition as the back
        // button.
        if (item.getItemId() == android.R.id.home) {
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

    /**
     * Fetches the lending limits. On success it reveals mainContainer and hides emptyContainer. On
     * error it does the reverse, so the whole screen shows the empty state.
     */
    public void getPuk() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getShunhlaiLend(new SkyRequest.SkyRequestEvent<ShunhlaiList>() {
            @Override
            public void onSuccess(ShunhlaiList shunhlaiLend) {
                // progress_bar is shared with getShunlaiStory, so whichever callback runs first
                // hides it, even if the other request is still pending.
                progress_bar.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);

                // The remaining amount is max minus used. For example, a max of 10000 and a used
                // amount of 3000 inserts 10000 and 7000 into the fixed text. A null result leaves
                // pukText unchanged but still shows mainContainer.
                if (shunhlaiLend != null)
                    pukText.setText("\u0422\u0430\u043d\u044b \u0437\u044d\u044d\u043b\u0438\u0439\u043d \u044d\u0440\u0445 " + shunhlaiLend.getMaxAmount() + "\u20ae. \u0422\u0430\u043d\u044b \u044d\u043d\u044d \u0441\u0430\u0440\u044b\u043d \u04af\u0439\u043b\u0447\u0438\u043b\u0433\u044d\u044d \u0430\u0432\u0430\u0445 \u0431\u043e\u043b\u043e\u043c\u0436\u0438\u0442 \u04af\u043b\u0434\u044d\u0433\u0434\u044d\u043b " + (shunhlaiLend.getMaxAmount() - shunhlaiLend.getUsedAmount()) + "\u20ae \u0431\u0430\u0439\u043d\u0430.");
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }, getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    /**
     * Fetches the lending history into the ListView. An error shows a short toast and leaves the
     * containers as getPuk set them.
     */
    public void getShunlaiStory() {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getShunlaiStory(new SkyRequest.SkyRequestEvent<List<ShunhlaiStory>>() {
            @Override
            public void onSuccess(List<ShunhlaiStory> shunhlaiStories) {
                progress_bar.setVisibility(View.GONE);
                // A null list leaves the ListView without an adapter, so no rows appear.
                if (shunhlaiStories != null) {
                    // The cast requires the returned list to be an ArrayList instance; any other
                    // List type throws a ClassCastException here.
                    ArrayList<ShunhlaiStory> shunhlaiList = (ArrayList<ShunhlaiStory>) shunhlaiStories;
                    list.setAdapter(new ShunhlaiAdapter(ShunhlaiLend.this, shunhlaiList));
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(ShunhlaiLend.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }
}
