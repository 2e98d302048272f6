/*
 * Builds a data package screen with four horizontally paged sections (call, add, ent and night),
 * each made of a title, a container, a ViewPager and a left/right chevron pair. On creation it
 * looks up the views and requests the grouped package list. The success callback fills each
 * non-empty section with its own DataPkgNewAdapter. A chevron tap moves its pager by one page, and
 * any pager scroll re-runs currentItems, which recomputes chevron visibility for all four sections
 * at once. activatePkgGroup sends an activation request for prepaid users and reports the result
 * either as a vibration plus dialog or through the shared error handling.
 */
package mn.skytel.selfcare.activity.usage;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.BaseActivity;
import mn.skytel.selfcare.adapter.DataPkgNewAdapter;
import mn.skytel.selfcare.model.DataPkgGroup;
import mn.skytel.selfcare.network.NetworkErrorCodes;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class DataPkgActivityNew extends BaseActivity implements View.OnClickListener{
    /**
     * Shared progress indicator for both the list request and activation requests; each callback
     * hides it again, and so does the non-prepaid branch of activatePkgGroup.
     */
    View progressBar;
    /**
     * getSystemService can return null when no vibrator service exists, which is why
     * activatePkgHandler checks this field before using it.
     */
    private Vibrator      vibrator;
    /**
     * Each section uses one field from each of these groups, matched by its prefix (call, ent,
     * night, add); the same prefix picks the branch in getPkgList, currentItems and onClick.
     */
    private TextView callTitle,entTitle,nightTitle,addTitle;
    private LinearLayout callContainer,addContainer,entContainer,nightContainer;
    private ViewPager callViewPager,nightViewPager,entViewPager,addViewPager;
    private DataPkgNewAdapter adapterCall,adapterAdd,adapterEnt,adapterNight;
    private ImageView callLeftChevron,callRightChevron,nightLeftChevron,nightRightChevron,entRightChevron,entLeftChevron,addLeftChevron,addRightChevron;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Runs after super.onCreate because it looks up views by id, and those lookups only
        // succeed once the layout named in getCurrentActivityInfo has been set as the content
        // view.
        initUiViews();
    }

    @Override
    protected Bundle getCurrentActivityInfo() {
        // Overrides the BaseActivity hook; the bundle carries the layout id and the two title
        // strings under fixed keys, which have to match the keys the base class reads.
        Bundle b = new Bundle();
        b.putInt("layoutResourceId", R.layout.activity_data_pkg_new);
        b.putString("titleMN", getResources().getString(R.string.data_pkg));
        b.putString("titleEN", getResources().getString(R.string.data_pkg_en));
        return b;
    }

    private void initUiViews() {
        progressBar = findViewById(R.id.data_pkg_activate_progress);
        callTitle = (TextView) findViewById(R.id.callTitle);
        // Section titles come from fixed literals here, while the screen titles below come from
        // string resources.
        callTitle.setText("Яриан эрхтэй дата багц");
        entTitle = (TextView) findViewById(R.id.entTitle);
        entTitle.setText("Entertainment багц");
        nightTitle = (TextView) findViewById(R.id.nightTitle);
        nightTitle.setText("Шөнийн багц");
        addTitle = (TextView) findViewById(R.id.addTitle);
        addTitle.setText("Нэмэлт дата багц");
        callContainer = (LinearLayout) findViewById(R.id.callContainer);
        addContainer = (LinearLayout) findViewById(R.id.addContainer);
        entContainer = (LinearLayout) findViewById(R.id.entContainer);
        nightContainer = (LinearLayout) findViewById(R.id.nightContainer);
        // All eight chevrons share this activity as their click listener, and onClick tells them
        // apart by view id.
        entRightChevron = (ImageView) findViewById(R.id.entRightChevron);entRightChevron.setOnClickListener(this);
        addRightChevron = (ImageView) findViewById(R.id.addRightChevron);addRightChevron.setOnClickListener(this);
        callRightChevron = (ImageView) findViewById(R.id.callRightChevron);callRightChevron.setOnClickListener(this);
        nightRightChevron = (ImageView) findViewById(R.id.nightRightChevron);nightRightChevron.setOnClickListener(this);
        entLeftChevron = (ImageView) findViewById(R.id.entLeftChevron);entLeftChevron.setOnClickListener(this);
        addLeftChevron = (ImageView) findViewById(R.id.addLeftChevron);addLeftChevron.setOnClickListener(this);
        callLeftChevron = (ImageView) findViewById(R.id.callLeftChevron);callLeftChevron.setOnClickListener(this);
        nightLeftChevron = (ImageView) findViewById(R.id.nightLeftChevron);nightLeftChevron.setOnClickListener(this);
        entViewPager = findViewById(R.id.entViewPager);
        nightViewPager = findViewById(R.id.nightViewPager);
        addViewPager = findViewById(R.id.addViewPager);
        callViewPager = findViewById(R.id.callViewPager);
        // Starts the list request once per onCreate; the pagers have no adapter until its success
        // callback runs.
        getPkgList();
        // Each of the four pagers reacts only to onPageScrolled, which fires repeatedly while a
        // page moves, and every call re-evaluates the chevrons of all sections, not just the one
        // being scrolled.
        callViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentItems();
            }
            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        nightViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentItems();
            }
            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        addViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentItems();
            }
            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        entViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentItems();
            }
            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    // Shows or hides the chevrons of each pager depending on its current page
    public void currentItems(){
        // A pager with no adapter or only one page is skipped, so its chevrons keep whatever
        // visibility they already had. Example with 3 pages: index 0 hides left and shows right,
        // index 2 shows left and hides right, and index 1 shows both. Because the count is above
        // 1, the first-page and last-page cases can never both hold.
        if(callViewPager.getAdapter() != null && callViewPager.getAdapter().getCount() > 1) {
            if (callViewPager.getCurrentItem() == 0) {
                callLeftChevron.setVisibility(View.INVISIBLE);
                callRightChevron.setVisibility(View.VISIBLE);
            } else if(callViewPager.getAdapter().getCount() - 1 == callViewPager.getCurrentItem()){
                callLeftChevron.setVisibility(View.VISIBLE);
                callRightChevron.setVisibility(View.INVISIBLE);
            }
            else {
                callLeftChevron.setVisibility(View.VISIBLE);
                callRightChevron.setVisibility(View.VISIBLE);
            }
        }
        // The night, ent and add pagers follow the same three-way rule.
        if(nightViewPager.getAdapter() != null && nightViewPager.getAdapter().getCount() > 1) {
            if (nightViewPager.getCurrentItem() == 0) {
                nightLeftChevron.setVisibility(View.INVISIBLE);
                nightRightChevron.setVisibility(View.VISIBLE);
            } else if(nightViewPager.getAdapter().getCount() - 1 == nightViewPager.getCurrentItem()){
                nightLeftChevron.setVisibility(View.VISIBLE);
                nightRightChevron.setVisibility(View.INVISIBLE);
            }
            else {
                nightLeftChevron.setVisibility(View.VISIBLE);
                nightRightChevron.setVisibility(View.VISIBLE);
            }
        }
        if(entViewPager.getAdapter() != null && entViewPager.getAdapter().getCount() > 1) {
            if (entViewPager.getCurrentItem() == 0) {
                entLeftChevron.setVisibility(View.INVISIBLE);
                entRightChevron.setVisibility(View.VISIBLE);
            } else if(entViewPager.getAdapter().getCount() - 1 == entViewPager.getCurrentItem()){
                entLeftChevron.setVisibility(View.VISIBLE);
                entRightChevron.setVisibility(View.INVISIBLE);
            }
            else {
                entLeftChevron.setVisibility(View.VISIBLE);
                entRightChevron.setVisibility(View.VISIBLE);
            }
        }
        if(addViewPager.getAdapter() != null && addViewPager.getAdapter().getCount() > 1) {
            if (addViewPager.getCurrentItem() == 0) {
                addLeftChevron.setVisibility(View.INVISIBLE);
                addRightChevron.setVisibility(View.VISIBLE);
            } else if(addViewPager.getAdapter().getCount() - 1 == addViewPager.getCurrentItem()){
                addLeftChevron.setVisibility(View.VISIBLE);
                addRightChevron.setVisibility(View.INVISIBLE);
            }
            else {
                addLeftChevron.setVisibility(View.VISIBLE);
                addRightChevron.setVisibility(View.VISIBLE);
            }
        }
    }
    private void getPkgList() {
        // Shown before the request is sent; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getDataPkgListGroup(new SkyRequest.SkyRequestEvent<DataPkgGroup>() {
            @Override
            public void onSuccess(DataPkgGroup dataPkgList) {
                progressBar.setVisibility(View.GONE);
                // An empty group leaves its container and title untouched. getCall(), like the
                // other three getters below, has to return a non-null list, or size() throws.
                if(dataPkgList.getCall().size() > 0) {
                    callContainer.setVisibility(View.VISIBLE);
                    callTitle.setVisibility(View.VISIBLE);
                    // The raw ArrayList cast requires the returned list to really be an ArrayList,
                    // or it throws ClassCastException. This activity is passed both as the context
                    // and as the third argument.
                    adapterCall = new DataPkgNewAdapter(DataPkgActivityNew.this, (ArrayList) dataPkgList.getCall(), DataPkgActivityNew.this);
                    callViewPager.setAdapter(adapterCall);
                    // setPageMargin takes pixels, so the 15 is not scaled for screen density.
                    callViewPager.setPageMargin(15);
                    // With two or more packages both chevrons are made visible here, and
                    // currentItems sets them per page once a scroll callback arrives.
                    if(dataPkgList.getCall().size() > 1) {
                        callLeftChevron.setVisibility(View.VISIBLE);
                        callRightChevron.setVisibility(View.VISIBLE);
                    }
                }
                // The add, night and ent groups repeat the same steps as the call group, each with
                // its own fields.
                if(dataPkgList.getAdd().size() > 0) {
                    addContainer.setVisibility(View.VISIBLE);
                    addTitle.setVisibility(View.VISIBLE);
                    adapterAdd = new DataPkgNewAdapter(DataPkgActivityNew.this, (ArrayList) dataPkgList.getAdd(), DataPkgActivityNew.this);
                    addViewPager.setAdapter(adapterAdd);
                    addViewPager.setPageMargin(15);
                    if(dataPkgList.getAdd().size() > 1) {
                        addLeftChevron.setVisibility(View.VISIBLE);
                        addRightChevron.setVisibility(View.VISIBLE);
                    }
                }
                if(dataPkgList.getNight().size() > 0) {
                    nightContainer.setVisibility(View.VISIBLE);
                    nightTitle.setVisibility(View.VISIBLE);
                    adapterNight = new DataPkgNewAdapter(DataPkgActivityNew.this, (ArrayList) dataPkgList.getNight(), DataPkgActivityNew.this);
                    nightViewPager.setAdapter(adapterNight);
                    nightViewPager.setPageMargin(15);
                    if(dataPkgList.getNight().size() > 1) {
                        nightLeftChevron.setVisibility(View.VISIBLE);
                        nightRightChevron.setVisibility(View.VISIBLE);
                    }
                }
                if(dataPkgList.getEnt().size() > 0) {
                    entContainer.setVisibility(View.VISIBLE);
                    entTitle.setVisibility(View.VISIBLE);
                    adapterEnt = new DataPkgNewAdapter(DataPkgActivityNew.this, (ArrayList) dataPkgList.getEnt(), DataPkgActivityNew.this);
                    entViewPager.setAdapter(adapterEnt);
                    entViewPager.setPageMargin(15);
                    if(dataPkgList.getEnt().size() > 1) {
                        entLeftChevron.setVisibility(View.VISIBLE);
                        entRightChevron.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // Load failures only show a toast. They do not go through handleRequestError, so
                // an authentication error here never reaches tokenExpired.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataPkgActivityNew.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.callRightChevron: {
                // The next index is passed as is, and ViewPager clamps an index past the last
                // page. Example: with 3 pages at index 2, a tap asks for 3 and the pager stays on
                // 2.
                int i = callViewPager.getCurrentItem() + 1;
                callViewPager.setCurrentItem(i);
                break;
            }
            case R.id.nightRightChevron: {
                int i = nightViewPager.getCurrentItem() + 1;
                nightViewPager.setCurrentItem(i);
                break;
            }
            case R.id.addRightChevron: {
                int i = addViewPager.getCurrentItem() + 1;
                addViewPager.setCurrentItem(i);
                break;
            }
            case R.id.entRightChevron: {
                int i = entViewPager.getCurrentItem() + 1;
                entViewPager.setCurrentItem(i);
                break;
            }
            case R.id.callLeftChevron: {
                // Above 0 the pager steps back one page (index 2 becomes 1). At 0 it sets page 0
                // again, so the pager stays where it is.
                int i = callViewPager.getCurrentItem();
                if (i > 0) {
                    i--;
                    callViewPager.setCurrentItem(i);
                } else if (i == 0) {
                    callViewPager.setCurrentItem(i);
                }
                break;
            }
            case R.id.nightLeftChevron: {
                int i = nightViewPager.getCurrentItem();
                if (i > 0) {
                    i--;
                    nightViewPager.setCurrentItem(i);
                } else if (i == 0) {
                    nightViewPager.setCurrentItem(i);
                }
                break;
            }
            case R.id.addLeftChevron: {
                int i = addViewPager.getCurrentItem();
                if (i > 0) {
                    i--;
                    addViewPager.setCurrentItem(i);
                } else if (i == 0) {
                    addViewPager.setCurrentItem(i);
                }
                break;
            }

            case R.id.entLeftChevron: {
                int i = entViewPager.getCurrentItem();
                if (i > 0) {
                    i--;
                    entViewPager.setCurrentItem(i);
                } else if (i == 0) {
                    entViewPager.setCurrentItem(i);
                }
                break;
            }
        }
    }
    /**
     * Public and not called within this class; the adapters built in getPkgList are handed this
     * activity. The three strings are forwarded unchanged to SkyRequest.activateDataPkg.
     */
    public void activatePkgGroup(String serviceCode, String exParams, String dname) {
        progressBar.setVisibility(View.VISIBLE);
        // The listener is built before the prepaid check but only used when the request is
        // actually sent.
        SkyRequest.SkyRequestEvent<String> listener = new SkyRequest.SkyRequestEvent<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                activatePkgHandler(s);
            }
            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                handleRequestError(error);
            }
        };
        // Only prepaid users send the request. For everyone else the progress bar just shown is
        // hidden again and no message is displayed.
        if (SkytelApplication.getUserSession().getUserInfo().isPrepaid()) {
            SkyRequest.activateDataPkg(listener, this, serviceCode, exParams,dname);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
    private void activatePkgHandler(String message) {
        progressBar.setVisibility(View.GONE);
        if (vibrator != null){
            // A 500 ms vibration marks a successful activation before the dialog opens.
            vibrator.vibrate(500);
        }
        // The flag true marks a success response; handleRequestError passes false for failures.
        displayResponseDialog(message, true);
    }
    private void handleRequestError(SkyRequestError e) {
        // Logs the error's toString at info level under a fixed tag.
        Log.i("DataPkgActivity", "errorCode: " + e.toString());
        progressBar.setVisibility(View.GONE);
        // Authentication errors go to tokenExpired together with the progress bar; every other
        // code shows its message in a failure dialog.
        if (e.getErrorCode() == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
            tokenExpired(progressBar);
        } else {
            displayResponseDialog(e.getErrorMessage(), false);
        }
    }
    @Override
    protected Context getCurrentAcvtivity() {
        return this;
    }
}
