/*
 * Shows a package's details taken from intent extras, lets the user page through the package list
 * passed in the same intent, and fetches the networks and operators for the country. onCreate
 * binds the views, fills the labels and the pager, then calls getOperators. The reply fills the
 * networks and operators fields, and the two "see more" dialogs read those fields when tapped. The
 * buy button opens a non-cancelable warning dialog for the packageId extra. A failed operator
 * request closes the screen.
 */
package mn.skytel.selfcare.activity.Airolo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Adapter.PackageDetailAdapter;
import mn.skytel.selfcare.activity.Airolo.Dialog.NetworkListDialog;
import mn.skytel.selfcare.activity.Airolo.Dialog.OperatorListDialog;
import mn.skytel.selfcare.activity.Airolo.Dialog.WarningDialog;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetOpe;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetwork;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelOperators;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackage;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class AiroloDetailActivity extends AppCompatActivity {

    public View progressBar;
    /**
     * countryId starts as an empty string, but onCreate replaces it with the extra, which is null
     * when the intent lacks it; getOperators sends whatever value it holds at that point.
     */
    private String countryId = "", packageId;
    private TextView nameLabel, coverageArea, dataLabel, timeLabel;
    private ImageView iconImage, btn1, btn2;
    private ViewPager packagesPager;
    private Button buyBtn;
    private ImageView backBtn;
    private LinearLayout seeMoreNetwork, seeMoreOperators;

    private PackageDetailAdapter packageDetailAdapter;
    /**
     * Replaced in onCreate by the list deserialized from the "packages" extra, so the initial
     * empty list is discarded there.
     */
    private List<ModelPackage> packages = new ArrayList<>();
    /**
     * networks and operators stay empty until getOperators succeeds, so a "see more" tap before
     * the reply hands an empty list to its dialog; each success replaces both lists with the
     * response's lists.
     */
    private List<ModelNetwork> networks = new ArrayList<>();
    private List<ModelOperators> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airolo_detail);

        progressBar = findViewById(R.id.progress_bar);
        buyBtn = findViewById(R.id.buyBtn);
        backBtn = findViewById(R.id.backBtn);
        nameLabel = findViewById(R.id.name);
        iconImage = findViewById(R.id.iconImage);
        coverageArea = findViewById(R.id.coverageArea);
        dataLabel = findViewById(R.id.data);
        timeLabel = findViewById(R.id.time);
        packagesPager = findViewById(R.id.packages);
        seeMoreNetwork = findViewById(R.id.seeMoreNetwork);
        seeMoreOperators = findViewById(R.id.seeMoreOperators);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);

        countryId = getIntent().getStringExtra("countryId");
        packageId = getIntent().getStringExtra("packageId");
        // The extra must hold an ArrayList of ModelPackage, or the cast throws ClassCastException.
        // The adapter below is built on this same list.
        packages = (ArrayList<ModelPackage>) getIntent().getSerializableExtra("packages");

        nameLabel.setText(getIntent().getStringExtra("operatorName"));
        coverageArea.setText(getIntent().getStringExtra("countryName"));
        dataLabel.setText(getIntent().getStringExtra("data"));
        // The day-count extra is concatenated with a unit suffix, so a missing extra is displayed
        // as "null" followed by the suffix.
        timeLabel.setText(getIntent().getStringExtra("day") + " хоног");
        Glide.with(this).load(getIntent().getStringExtra("icon")).into(iconImage);

        packageDetailAdapter = new PackageDetailAdapter(this, (ArrayList<ModelPackage>) packages);
        packagesPager.setAdapter(packageDetailAdapter);
        // The pager uses a 30 px gap between pages and keeps up to three pages alive on each side
        // of the current one. Disabling clipping lets pages draw outside the pager's padding and
        // bounds.
        packagesPager.setPageMargin(30);
        packagesPager.setOffscreenPageLimit(3);
        packagesPager.setClipToPadding(false);
        packagesPager.setClipChildren(false);

        // Runs once per onCreate, so a recreated activity requests the lists again.
        getOperators();

        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the button selected before showing the dialog; nothing in this class
                // clears that state again.
                buyBtn.setSelected(true);
                WarningDialog dialog = WarningDialog.newInstance(packageId);
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "warning_dialog");
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        seeMoreNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkListDialog dialog = NetworkListDialog.newInstance(networks);
                dialog.setCancelable(false);
                // Each dialog receives the list reference held at tap time, not any list that
                // getOperators sets later.
                dialog.show(getSupportFragmentManager().beginTransaction(), "networks_dialog");
            }
        });

        seeMoreOperators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorListDialog dialog = OperatorListDialog.newInstance(operators);
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager().beginTransaction(), "operators_dialog");
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At page 0 the else branch sets the same page again, so the pager stays on the
                // first item; at any later page it moves back by one.
                int position = packagesPager.getCurrentItem();
                if (position > 0) {
                    packagesPager.setCurrentItem(position-1);
                } else if (position == 0) {
                    packagesPager.setCurrentItem(position);
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = packagesPager.getCurrentItem();
                // No upper bound is checked here. ViewPager clamps the requested index to the last
                // page, so a tap on the last package leaves the pager where it is.
                packagesPager.setCurrentItem(position+1);
            }
        });
    }

    public void getOperators() {
        // Shows the spinner for the duration of the request; both callbacks hide it again before
        // doing anything else.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getOperatorsAirolo(new SkyRequest.SkyRequestEvent<ModelNetOpe>() {

            @Override
            public void onSuccess(ModelNetOpe response) {
                progressBar.setVisibility(View.GONE);
                ModelNetOpe modelNetOpe = response;
                // Overwrites both lists with the response's lists; an open dialog keeps the old
                // list, and the new data appears only on the next open.
                networks = modelNetOpe.getModelNetwork();
                operators = modelNetOpe.getModelOperators();
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                try {
                    // The toast is wrapped so that any exception raised while building it is only
                    // printed and finish() below still runs; any request error therefore closes
                    // the detail screen.
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    System.out.println("log operators = "+ e.getMessage());
                }
                finish();
            }
        }, getApplicationContext(), countryId);
    }

}
