/*
 * Shows only the additional services that the signed-in account currently has active, using the
 * inner AdapterAdd. Each resume reloads the full list and keeps the items whose isUserVasList flag
 * is true. When that filtered list is empty, AdapterAdd.getCount shows a non-cancelable dialog
 * whose OK button closes the activity. The dialog lives in the emptyDialog field, shared by the
 * adapter and the activity, so getCount does not stack copies and onDestroy can dismiss one still
 * showing.
 */
package mn.skytel.selfcare.skymedia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.model.AddSerListSkymedia;
import mn.skytel.selfcare.model.InActiveAdditionalServiceSkymedia;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class AdditionalServiceOnlyActive extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag for the Log.e call in the list error callback.
     */
    private final String TAG = "AdditionalServiceSkymedia";

    private Toolbar toolbar;
    private View progressBar;
    private TextView toolbarTitle;
    private FrameLayout productsContainer;
    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer;
    public ImageView productsIcon, startIcon, shopIcon, paymentIcon, userIcon;
    public AutofitTextView productsTitle, startTitle, shopTitle, paymentTitle, userTitle;

    private List<InActiveAdditionalServiceSkymedia> dataList;
    /**
     * Created once as an ArrayList and refilled in place; AdapterAdd holds this same instance, and
     * the cast when building it relies on its type.
     */
    private List<InActiveAdditionalServiceSkymedia> servicesList = new ArrayList<>();
    private AdapterAdd adapter;
    /**
     * Set by AdapterAdd.getCount when the list is empty; read there to avoid a second dialog and
     * in onDestroy to dismiss it.
     */
    private AlertDialog emptyDialog;
    private ListView listView;
    private AddSerListSkymedia dataListSky;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_service);

        toolbar = (Toolbar) findViewById(R.id.additional_service_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow and hides the built-in title, because the title text goes in
        // toolbarTitle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        toolbarTitle = (TextView) findViewById(R.id.additioal_service_title);

        progressBar = findViewById(R.id.vas_progress_bar);
        // Visible until the list request's callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listview_additional_service);

        startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);

        startIcon = (ImageView) findViewById(R.id.home_icon_start);
        shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView) findViewById(R.id.home_icon_payment);
        userIcon = (ImageView) findViewById(R.id.home_icon_user);
        startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

        // English texts are set only when isEn is on; otherwise the layout's own texts stay.
        if (SkytelApplication.isEn) {
            toolbarTitle.setText(getResources().getString(R.string.en_additional_service));

            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }

        // Marks the user/usage tab as the selected footer tab.
        userIcon.setImageResource(R.drawable.ic_user_selected);
        userTitle.setTextColor(getResources().getColor(R.color.orange));

        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen with a fade, and the item is still passed to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the fade is applied after it.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing empty-list dialog before the activity goes away, so its window is
        // not left attached to a destroyed activity.
        if (emptyDialog != null && emptyDialog.isShowing())
            emptyDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume; the Skymedia session and its user info must be set.
        getAdditionalServiceList(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());

        // The list request has already been started when this check closes the screen.
        if (SkytelApplication.tokenExpired) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onClick(View view) {
        // Each footer tab maps to one TAG_HOME_* extra; any other view id sends no extra.
        Intent mainIntent = new Intent(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.footer_start_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                mainIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }

        // CLEAR_TOP drops the activities above an existing MainActivity, removing this screen from
        // the stack.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void getAdditionalServiceList(String phone, String token) {
        SkyRequest.getAdditionalServiceList(new SkyRequest.SkyRequestEvent<List<InActiveAdditionalServiceSkymedia>>() {
            @Override
            public void onSuccess(List<InActiveAdditionalServiceSkymedia> data) {
                // The spinner is hidden on both outcomes.
                progressBar.setVisibility(View.GONE);
                // A null result leaves the previous list and adapter unchanged.
                if (data != null) {
                    dataList = data;

                    // the list is reloaded on every resume; only active services are shown
                    servicesList.clear();
                    // Keeps only flagged items, e.g. flags [true, false, true] leave the first and
                    // third; data and dataList are the same list here.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (data.get(i).isUserVasList())
                            servicesList.add(dataList.get(i));
                    }

                    // AdapterAdd is an inner class, so it reaches this activity's emptyDialog and
                    // finish directly.
                    adapter = new AdapterAdd(
                            AdditionalServiceOnlyActive.this,
                            (ArrayList<InActiveAdditionalServiceSkymedia>) servicesList,
                            AdditionalServiceOnlyActive.this);

                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // Concatenating with "" gives Log.e a non-null string even when the message is
                // null.
                Log.e(TAG, "" + error.getErrorMessage());

                Toast.makeText(AdditionalServiceOnlyActive.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }, this, phone, token);
    }


    /**
     * Inner list adapter that draws one row per active service with its name and a toggle image,
     * and owns the empty-list dialog.
     */
    public class AdapterAdd extends BaseAdapter {
        private final String TAG = "AddServiceAdapterSkymedia";

        private Context context;
        private ImageView vasEnable;
        private AdditionalServiceOnlyActive activity;
        private List<InActiveAdditionalServiceSkymedia> dataListIn;
        private LayoutInflater inflater;
        private FrameLayout detail;
        private Regular vasTitle;
        private String type = "";
        private String id = "";

        /**
         * Keeps the passed list by reference, so it is the activity's servicesList; the inflater
         * comes from the given context.
         */
        public AdapterAdd(Context context, ArrayList<InActiveAdditionalServiceSkymedia> dataList, AdditionalServiceOnlyActive activity) {
            this.context = context;
            this.dataListIn = dataList;
            this.activity = activity;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // with no active services, tell the user and close the screen
            if(dataListIn.size() == 0 && (emptyDialog == null || !emptyDialog.isShowing())){
                // ListView calls getCount many times; the null/isShowing check stops each call
                // from opening another dialog while one is up.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancelable, so back or an outside tap cannot close it; only OK does.
                builder.setCancelable(false);
                builder.setMessage("Та одоогоор ямар нэгэн нэмэлт үйлчилгээг идэвхжүүлээгүй байна.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the outer activity; onDestroy then dismisses the dialog if it is
                        // still showing.
                        finish();
                    }
                });
                emptyDialog = builder.create();
                emptyDialog.show();
            }
            // The real size is returned even when 0, so the list is simply empty behind the
            // dialog.
            return dataListIn.size();
        }

        @Override
        public Object getItem(int position) {
            // Position comes from ListView and stays within 0 to getCount minus 1.
            return dataListIn.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused; a new row is inflated without attaching it to parent, as
            // ListView requires.
            if(convertView == null)
                convertView = inflater.inflate(R.layout.adapter_additional_service, parent, false);

            // Views are looked up on every call, so these fields always point at the row built
            // last.
            detail = (FrameLayout) convertView.findViewById(R.id.detail);

            vasTitle = (Regular) convertView.findViewById(R.id.add_service_title);
            vasEnable = (ImageView) convertView.findViewById(R.id.add_service_toggle);

            vasTitle.setText(dataListIn.get(position).getVasName());
            // The list is filtered to flagged items when it is loaded, so each row starts with the
            // enabled toggle image.
            if (dataListIn.get(position).isUserVasList()) {
                vasEnable.setImageResource(R.mipmap.ic_toggle_enabled);
            }
            // The tag carries the row's service item, so a click handler can tell which service
            // was tapped.
            vasEnable.setTag(dataListIn.get(position));
            vasEnable.setOnClickListener(vasClickListener);

            detail.setOnClickListener(clickListener);
            // The detail area carries the same service item as its tag.
            detail.setTag(dataListIn.get(position));

            return convertView;
        }

        private View.OnClickListener vasClickListener;

        private View.OnClickListener clickListener;
    }
}
