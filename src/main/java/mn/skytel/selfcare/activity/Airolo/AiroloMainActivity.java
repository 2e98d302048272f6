/*
 * Drives a screen for buying eSIM data packages and for checking SIMs a user already has, swapping
 * between a buy container and a usage container. On the buy side, getCountry fetches list type 1,
 * 2 or 3. Tapping a country or region entry, or the automatic pick for type 3, loads packages
 * through getPackageAirolo, and tapping a package opens AiroloDetailActivity. On the usage side,
 * getTanCode sends a code to an e-mail and checkTanCode verifies it and lists the user's SIMs.
 * Picking a SIM loads top-up packages through getPackageSimsAirolo, and picking one of those lets
 * createOrderSimsAiralo hand the new order to DirectPaymentActivity. Integer flags carry the
 * screen state between these asynchronous callbacks, and every request shows the shared progress
 * bar until its callback hides it again.
 */
package mn.skytel.selfcare.activity.Airolo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.Airolo.Adapter.CountryAdapter;
import mn.skytel.selfcare.activity.Airolo.Adapter.GlobalAdapter;
import mn.skytel.selfcare.activity.Airolo.Adapter.PackageAdapter;
import mn.skytel.selfcare.activity.Airolo.Adapter.PackageSimsAdapter;
import mn.skytel.selfcare.activity.Airolo.Adapter.RegionAdapter;
import mn.skytel.selfcare.activity.Airolo.Adapter.SimsAdapter;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelCountry;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackage;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackageObject;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackageSims;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelSims;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

/**
 * Acts as the click listener for the buttons wired in onCreate, dispatching on the view id in
 * onClick; list rows use their adapters' own listeners instead.
 */
public class AiroloMainActivity extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView listCountry;
    private RecyclerView listRegion;
    private RecyclerView listGlobal;
    /**
     * Last list returned by getCountry; country and region row taps look entries up here by
     * position, so it is replaced with the same response just before each adapter is built.
     */
    private List<ModelCountry> countries = new ArrayList<>();
    /**
     * Last package list from getPackageAirolo; package taps index into it by adapter position.
     */
    private List<ModelPackage> packages = new ArrayList<>();
    /**
     * Top-up packages for the chosen SIM; taps in the SIM package list index into it by position.
     */
    private List<ModelPackageSims> packageSims = new ArrayList<>();
    private Button countryBtn;
    private Button regionBtn;
    private Button globalBtn;
    private CountryAdapter countryAdapter;
    private RegionAdapter regionAdapter;
    private GlobalAdapter globalAdapter;
    private PackageAdapter packageAdapter;
    private PackageSimsAdapter packageSimsAdapter;
    private TextView title;
    private View progressBar;
    private RecyclerView listCountryDetail;
    private ImageView backBtn;
    private ImageView backBtnUsage;
    private LinearLayout backBtnPackage;
    /**
     * Set when a country or region row is tapped, when the type 3 list auto-selects its first
     * entry, or when a SIM package load fails; sent as the countryId extra to the detail screen.
     */
    private String countryId = "";
    private String countryName = "";
    private TextView buyDataEsim;
    private TextView checkUsage;
    private RelativeLayout buyDataContainer;
    private RelativeLayout checkUsageContainer;
    private EditText emailUsage;
    private EditText tanCodeUsage;
    private Button conCheckUsage;
    private TextView againCodeUsage;
    /**
     * Set to 1 after getTanCode succeeds, and reset to 0 when the usage tab opens or SIMs load;
     * the confirm button reads it to decide which request to send.
     */
    private int isCheckorCon = 0; //0 - request code, 1 - verify code
    private LinearLayout usageCheckTanContainer;
    private RecyclerView simsList;
    private SimsAdapter simsAdapter;
    /**
     * Written by whichever tab method ran last, and read by the package back button to return to
     * that tab.
     */
    private int isBack = 1; // 1-country, 2-region, 3-global
    /**
     * Set to 1 when packages load, and reset to 0 by the country and region tab methods; combined
     * with isClicked to decide on the buy-tab warning.
     */
    private int isPackage = 0; // 0 - byhgu 1 - package haragdsan ued
    /**
     * Example trace: packages load (isClicked 2, isPackage 1), the usage tab sets 0, one buy tap
     * makes 1 with no dialog, and a second buy tap makes 2 and shows the warning. While it is 2,
     * every further buy tap warns again.
     */
    private int isClicked = 0; //0 - emty, 1 click, 2 clicked package ued

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_airolo_main);
        listCountry = findViewById(R.id.listCountry);
        listRegion = findViewById(R.id.listRegion);
        listGlobal = findViewById(R.id.listGlobal);
        title = findViewById(R.id.title);
        countryBtn = findViewById(R.id.country);
        regionBtn = findViewById(R.id.region);
        globalBtn = findViewById(R.id.global);
        progressBar = findViewById(R.id.progress_bar);
        listCountryDetail = findViewById(R.id.countryDetailList);
        backBtn = findViewById(R.id.backBtn);
        backBtnUsage = findViewById(R.id.backBtnUsage);
        buyDataEsim = findViewById(R.id.buyDataEsim);
        checkUsage = findViewById(R.id.checkUsage);
        buyDataContainer = findViewById(R.id.buyDataContainer);
        checkUsageContainer = findViewById(R.id.checkUsageContainer);
        emailUsage = findViewById(R.id.emailUsage);
        tanCodeUsage = findViewById(R.id.tanCodeUsage);
        conCheckUsage = findViewById(R.id.conCheckUsage);
        againCodeUsage = findViewById(R.id.againCodeUsage);
        usageCheckTanContainer = findViewById(R.id.usageCheckTanContainer);
        simsList = findViewById(R.id.simsList);
        backBtnPackage = findViewById(R.id.backBtnPackage);
        buyDataEsim.setOnClickListener(this);
        checkUsage.setOnClickListener(this);
        backBtnUsage.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        conCheckUsage.setOnClickListener(this);
        againCodeUsage.setOnClickListener(this);

        backBtnPackage.setOnClickListener(this);

        countryBtn.setOnClickListener(this);
        regionBtn.setOnClickListener(this);
        globalBtn.setOnClickListener(this);
        // Opens on the country tab, which sets the selection styling and loads the type 1 list.
        countryButtonClicked();
        getCountry(1);
        // The resend link stays hidden until a code has been sent successfully.
        againCodeUsage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.backBtnPackage:
                // Returns from a package list to the tab recorded in isBack; that tab reloads its
                // list from the server rather than reusing the old one.
                if(isBack == 1) countryButtonClicked();
                else if(isBack == 2) regionButtonClicked();
                else if(isBack == 3) globalButtonClicked();
                break;
            // Both back arrows outside the package list close the activity.
            case R.id.backBtnUsage:
                finish();
                break;
            case R.id.country:
                countryButtonClicked();
                break;
            case R.id.region:
                regionButtonClicked();
                break;
            case R.id.global:
                globalButtonClicked();
                break;
            case R.id.buyDataEsim:
                // Shows the buy container and swaps the highlight styling from the usage button to
                // the buy button.
                buyDataContainer.setVisibility(View.VISIBLE);
                checkUsageContainer.setVisibility(View.GONE);
                buyDataEsim.setTextColor(getResources().getColor(R.color.white));
                buyDataEsim.setBackgroundResource(R.drawable.airolo_btn_clicked);
                checkUsage.setTextColor(getResources().getColor(R.color.black));
                checkUsage.setBackgroundResource(R.drawable.airolo_btn_def);
                // Steps isClicked 0 to 1 to 2 and then leaves it at 2.
                if(isClicked == 0) isClicked = 1;
                else if(isClicked == 1) isClicked = 2;
                // Warns only when the package list is on screen and the buy tab has been tapped
                // enough times to reach 2.
                if(isClicked == 2 && isPackage == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle("SKYtel");
                    builder.setMessage(getResources().getString(R.string.airolo_warning_package));
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    builder.setCancelable(true);
                                }
                            });
                    builder.create().show();
                }

                break;
            case R.id.checkUsage:
                // Restarts the usage flow at the e-mail step: clears both inputs, hides the code
                // field, resend link and SIM list, and shows the input container.
                isCheckorCon = 0;
                isClicked = 0;
                emailUsage.setVisibility(View.VISIBLE);
                emailUsage.setText("");
                tanCodeUsage.setText("");
                tanCodeUsage.setVisibility(View.GONE);
                againCodeUsage.setVisibility(View.GONE);
                buyDataContainer.setVisibility(View.GONE);
                usageCheckTanContainer.setVisibility(View.VISIBLE);
                simsList.setVisibility(View.GONE);
                checkUsageContainer.setVisibility(View.VISIBLE);
                checkUsage.setTextColor(getResources().getColor(R.color.white));
                checkUsage.setBackgroundResource(R.drawable.airolo_btn_clicked);
                buyDataEsim.setTextColor(getResources().getColor(R.color.black));
                buyDataEsim.setBackgroundResource(R.drawable.airolo_btn_def);
                break;
            case R.id.conCheckUsage:
                // One button serves both steps, chosen by isCheckorCon; an empty field only shows
                // a toast and sends no request.
                if(isCheckorCon == 0) {
                    if(emailUsage.getText().toString().length() > 0) getTanCode(emailUsage.getText().toString());
                    else Toast.makeText(this, "И-мэйл хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
                } else if(isCheckorCon == 1) {
                    // Verification sends the e-mail still in the field together with the code, so
                    // editing the e-mail after the code was sent changes what is checked.
                    if(tanCodeUsage.getText().toString().length() > 0) checkTanCode(emailUsage.getText().toString(), tanCodeUsage.getText().toString());
                    else Toast.makeText(this, "Баталгаажуулах кодоо оруулна уу.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.againCodeUsage:
                // Resend clears the old code and repeats the request with the current e-mail; a
                // successful resend keeps isCheckorCon at 1.
                tanCodeUsage.setText("");
                if(emailUsage.getText().toString().length() > 0) getTanCode(emailUsage.getText().toString());
                else Toast.makeText(this, "И-мэйл хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Country tab: clears the package state, hides the package back arrow, records isBack 1,
     * blanks the title and reloads list type 1.
     */
    private void countryButtonClicked(){
        isPackage = 0;
        backBtnPackage.setVisibility(View.GONE);
        isBack = 1;
        title.setText("");
        getCountry(1);
        countryBtn.setSelected(true);
        regionBtn.setSelected(false);
        globalBtn.setSelected(false);
        countryBtn.setTextColor(getResources().getColor(R.color.white));
        regionBtn.setTextColor(getResources().getColor(R.color.black));
        globalBtn.setTextColor(getResources().getColor(R.color.black));
    }
    private void regionButtonClicked(){
        isPackage = 0;
        backBtnPackage.setVisibility(View.GONE);
        isBack = 2;
        title.setText("");
        getCountry(2);
        countryBtn.setSelected(false);
        regionBtn.setSelected(true);
        globalBtn.setSelected(false);
        countryBtn.setTextColor(getResources().getColor(R.color.black));
        regionBtn.setTextColor(getResources().getColor(R.color.white));
        globalBtn.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Global tab: unlike the other two tabs it leaves isPackage alone; getCountry(3) goes straight
     * to packages, whose success sets isPackage to 1 anyway.
     */
    private void globalButtonClicked(){
        backBtnPackage.setVisibility(View.GONE);
        isBack = 3;
        title.setText("");
        getCountry(3);
        countryBtn.setSelected(false);
        regionBtn.setSelected(false);
        globalBtn.setSelected(true);
        countryBtn.setTextColor(getResources().getColor(R.color.black));
        regionBtn.setTextColor(getResources().getColor(R.color.black));
        globalBtn.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Requests a verification code for the e-mail; the Integer response is not read, and success
     * alone moves the screen to the code-entry step.
     */
    public void getTanCode(String email){
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getTanCodeAiroloUsage(new SkyRequest.SkyRequestEvent<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                progressBar.setVisibility(View.GONE);
                tanCodeUsage.setText("");
                tanCodeUsage.setVisibility(View.VISIBLE);
                // Relabels the same confirm button for the verification step.
                conCheckUsage.setText("Шалгах");
                isCheckorCon = 1;
                againCodeUsage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(SkyRequestError error) {
                // Back to the request step unless a code was already sent, so the user can send the e-mail again.
                if(tanCodeUsage.getVisibility() != View.VISIBLE) isCheckorCon = 0;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), email);
    }
    /**
     * Verifies the code and, on success, replaces the input form with the list of the user's SIMs.
     */
    public void checkTanCode(String email, String tancode){
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.checkTanCodeUsage(new SkyRequest.SkyRequestEvent<List<ModelSims>>() {
            @Override
            public void onSuccess(List<ModelSims> response) {
                progressBar.setVisibility(View.GONE);
                usageCheckTanContainer.setVisibility(View.GONE);
                simsList.setVisibility(View.VISIBLE);
                simsAdapter = new SimsAdapter(AiroloMainActivity.this ,response);
                simsList.setLayoutManager(new LinearLayoutManager(AiroloMainActivity.this));
                simsAdapter.setOnClickListener(new SimsAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, ModelSims simsInfo) {
                        // Reads from the response captured by this callback, so the position
                        // always matches the list the adapter was built with.
                        ModelSims sims = response.get(position);
                        // The SIM's country id and name are forwarded so that a failed package
                        // load can fall back to that country's purchase list.
                        getPackageSimsAirolo(sims.getIccid(), email, sims.getCountryID(), sims.getCountryName());
                    }
                });
                simsList.setAdapter(simsAdapter);
                // Back to 0 so the next confirm press starts again with a code request.
                isCheckorCon = 0;
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                tanCodeUsage.setText("");
                // Stays on the verification step with a cleared code field so the user can retry
                // or resend.
                isCheckorCon = 1;
            }
        }, getApplicationContext(), email, tancode);
    }
    /**
     * Loads list type 1 (countries), 2 (regions) or any other value (global). The response
     * replaces countries before the matching adapter is built.
     */
    public void getCountry(int type_node){
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getCountryAirolo(new SkyRequest.SkyRequestEvent<List<ModelCountry>>() {
            @Override
            public void onSuccess(List<ModelCountry> response) {
                progressBar.setVisibility(View.GONE);
                countries = response;
                if(type_node == 1){
                    listRegion.setVisibility(View.GONE);
                    listGlobal.setVisibility(View.GONE);
                    listCountryDetail.setVisibility(View.GONE);
                    listCountry.setVisibility(View.VISIBLE);
                    countryAdapter = new CountryAdapter(AiroloMainActivity.this, response);
                    listCountry.setLayoutManager(new LinearLayoutManager(AiroloMainActivity.this));
                    countryAdapter.setOnClickListener(new CountryAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, ModelCountry countryInfo) {
                            backBtnPackage.setVisibility(View.VISIBLE);
                            // Uses the countries field, which holds the same list this adapter was
                            // built from until the next getCountry success replaces both.
                            ModelCountry country = countries.get(position);
                            countryId = country.getId();
                            title.setText(country.getName());
                            getPackageAirolo(country.getId(), country.getName());
                        }
                    });
                    listCountry.setAdapter(countryAdapter);
                } else if(type_node == 2){
                    regionAdapter = new RegionAdapter(AiroloMainActivity.this, response);
                    listCountry.setVisibility(View.GONE);
                    listGlobal.setVisibility(View.GONE);
                    listCountryDetail.setVisibility(View.GONE);
                    listRegion.setVisibility(View.VISIBLE);
                    // Region rows share the country flow: the tap stores the id, sets the title
                    // and loads that entry's packages.
                    regionAdapter = new RegionAdapter(AiroloMainActivity.this, response);
                    listRegion.setLayoutManager(new LinearLayoutManager(AiroloMainActivity.this));
                    regionAdapter.setOnClickListener(new RegionAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, ModelCountry countryInfo) {
                            backBtnPackage.setVisibility(View.VISIBLE);
                            ModelCountry country = countries.get(position);
                            countryId = country.getId();
                            title.setText(country.getName());
                            getPackageAirolo(country.getId(), country.getName());
                        }
                    });
                    listRegion.setAdapter(regionAdapter);
                } else {
                    ModelCountry country = response.get(0);
                    countryId = country.getId();
                    getPackageAirolo(country.getId(), country.getName());
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                // A failed list load closes the whole activity, including when it came from a tab
                // switch.
                finish();
            }
        }, getApplicationContext(), type_node);
    }

    /**
     * Loads packages for one country id and shows them in the detail list, hiding the three
     * selection lists.
     */
    public void getPackageAirolo(String country, String countryName){
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPackageAirolo(new SkyRequest.SkyRequestEvent<List<ModelPackage>>() {
            @Override
            public void onSuccess(List<ModelPackage> response) {
                progressBar.setVisibility(View.GONE);
                // Marks the package list as on screen so that the next buy-tab tap shows the
                // warning dialog.
                isPackage = 1;
                isClicked = 2;
                packages = response;
                listRegion.setVisibility(View.GONE);
                listGlobal.setVisibility(View.GONE);
                listCountry.setVisibility(View.GONE);
                listCountryDetail.setVisibility(View.VISIBLE);
                // The countryName argument goes to the adapter and the detail extras, while the
                // countryId extra comes from the field.
                packageAdapter = new PackageAdapter(AiroloMainActivity.this, response, countryName);
                listCountryDetail.setLayoutManager(new LinearLayoutManager(AiroloMainActivity.this));
                packageAdapter.setOnClickListener(new PackageAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, ModelPackage packageInfo) {
                        ModelPackage packageData = packages.get(position);
                        // The packages extra casts the response to Serializable, which succeeds
                        // only if the returned list object implements it; otherwise a
                        // ClassCastException is thrown on tap.
                        startActivity(new Intent(getApplicationContext(), AiroloDetailActivity.class)
                                .putExtra("countryId", countryId)
                                .putExtra("packageId", packageData.getId())
                                .putExtra("operatorName", packageData.getOperator())
                                .putExtra("data", packageData.getData())
                                .putExtra("day", packageData.getDay())
                                .putExtra("countryName", countryName)
                                .putExtra("packages", (Serializable) response)
                                .putExtra("icon", packageData.getOperatorImage())
                        );
                    }
                });
                listCountryDetail.setAdapter(packageAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), country);
    }

    /**
     * Shows a SIM's top-up packages in simsList, replacing the SIM adapter; the iccid and e-mail
     * stay captured for the order request.
     */
    public void getPackageSimsAirolo(String iccid, String email, String countryId, String countryName){
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.getPackageSimsAirolo(new SkyRequest.SkyRequestEvent<ModelPackageObject>() {
            @Override
            public void onSuccess(ModelPackageObject response) {
                progressBar.setVisibility(View.GONE);
                packageSims = response.getModelPackageSims();
                packageSimsAdapter = new PackageSimsAdapter(AiroloMainActivity.this, response.getModelPackageSims(), response.getCountryName());
                simsList.setLayoutManager(new LinearLayoutManager(AiroloMainActivity.this));
                packageSimsAdapter.setOnClickListener(new PackageSimsAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, ModelPackageSims simsInfo) {
                        // Orders the tapped package for the SIM and e-mail this list was loaded
                        // for.
                        ModelPackageSims simsAiralo = packageSims.get(position);
                        createOrderSimsAiralo(iccid, email, simsAiralo.getId(), simsAiralo.getPackageCode());
                    }
                });
                simsList.setAdapter(packageSimsAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                // On failure the screen falls back to the buy tab with the styling swapped, then
                // loads the SIM's country packages instead.
                buyDataContainer.setVisibility(View.VISIBLE);
                checkUsageContainer.setVisibility(View.GONE);
                buyDataEsim.setTextColor(getResources().getColor(R.color.white));
                buyDataEsim.setBackgroundResource(R.drawable.airolo_btn_clicked);
                checkUsage.setTextColor(getResources().getColor(R.color.black));
                checkUsage.setBackgroundResource(R.drawable.airolo_btn_def);
                // The countryId parameter shadows the field, so the qualifier is needed; without
                // it the detail screen would receive whatever country was chosen last.
                AiroloMainActivity.this.countryId = countryId;
                getPackageAirolo(countryId, countryName);
            }
        }, getApplicationContext(), iccid, email);
    }

    /**
     * Creates an order for a SIM top-up; note that the request receives packageCode before pac_id,
     * the reverse of this method's parameter order.
     */
    public void createOrderSimsAiralo(String iccid, String email, String pac_id, String packageCode){
        progressBar.setVisibility(View.VISIBLE);

        SkyRequest.createOrderSimsAiralo(new SkyRequest.SkyRequestEvent<OrderCreate>() {
            @Override
            public void onSuccess(OrderCreate response) {
                progressBar.setVisibility(View.GONE);
                // Without a discount object the payment screen gets zero amounts, zero percent and
                // an empty description.
                float nodiscount_amount = 0;
                float discount_amount = 0;
                float percent = 0;
                String desc = "";
                if(response.getDiscount() != null){
                    nodiscount_amount = response.getDiscount().getNodiscount_amount();
                    discount_amount = response.getDiscount().getDiscount_amount();
                    percent = response.getDiscount().getPercent();
                    desc = response.getDiscount().getDesc();
                }

                // Hands the order to the payment screen with an empty charge number, a
                // language-dependent toolbar title and two extras that mark this as an eSIM order
                // for the given e-mail.
                startActivity(new Intent(getApplicationContext(), DirectPaymentActivity.class)
                        .putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) response.getBankList())
                        .putExtra(DirectPaymentActivity.TAG_ORDER_ID, response.getOrder().getId())
                        .putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER, "")
                        .putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, response.getOrder().getTotalAmount())
                        .putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, getResources().getString(SkytelApplication.isEn ? R.string.en_pay : R.string.pay))
                        .putExtra(DirectPaymentActivity.TAG_NODISCOUNT_VALUE, nodiscount_amount)
                        .putExtra(DirectPaymentActivity.TAG_DISCOUNT_VALUE, discount_amount)
                        .putExtra(DirectPaymentActivity.TAG_PERCENT_VALUE, percent)
                        .putExtra(DirectPaymentActivity.TAG_DESC_VALUE, desc)
                        .putExtra("airalo_email", email)
                        .putExtra("airalo_type", true)
                );
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the package list stays shown, so the user can tap a package again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext(), iccid, email, packageCode, pac_id);
    }
}
