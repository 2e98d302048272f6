/*
 * Pages through groups of data packages in a ViewPager, one page per group, and lets the user
 * activate a group from a confirmation dialog. instantiateItem inflates a page, fills in its texts
 * and tags the choose button with the group. The shared click listener reads that tag and opens a
 * DataPkgGroupDialogFragment with this adapter as its listener. The dialog reports back through
 * returnValue, which either asks the activity to activate the group for the logged-in user or
 * refreshes the pager.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.DataPkgActivityNew;
import mn.skytel.selfcare.fragment.dialog.DataPkgGroupDialogFragment;
import mn.skytel.selfcare.model.DataPkgForUserGroup;
import mn.skytel.selfcare.util.Session;

public class DataPkgNewAdapter extends PagerAdapter implements DataPkgGroupDialogFragment.ClickListener {
    private final String TAG = "DataPkgNewAdapter";
    private Context context;
    private List<DataPkgForUserGroup> dataList;
    private DataPkgActivityNew activity;
    private LayoutInflater inf;

    /**
     * Overwritten on every instantiateItem call, so these refer only to the views of the page
     * built last.
     */
    private TextView packageName, call, internet, message, fee;
    private boolean isDevice;

    private Button choosepackage;
    private View.OnClickListener clickListener;

    private Session session;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private String promoID;

    /**
     * The constructor
     *
     * @param context  the context.
     * @param dataList the adapter's data collection.
     */
    public DataPkgNewAdapter(Context context, ArrayList<DataPkgForUserGroup> dataList, DataPkgActivityNew activity) {

        this.context = context;
        this.activity = activity;
        this.dataList = dataList;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only buttons set up in instantiateItem carry a tag, so a tap on an untagged view
                // does nothing.
                if (v.getTag() != null) {
                    DataPkgForUserGroup result = (DataPkgForUserGroup) v.getTag();
                    // The phone number and back token come from the current user session at click
                    // time, so getUserInfo() must return a user here.
                    activatePkgDialog(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), result.getCode(), result.getPrice(),
                            result.getName(), result.getData(), SkytelApplication.getUserSession().getUserInfo().getBackToken());
                }
            }
        };
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This method and destroyItem both cast to LinearLayout, so the root of the item layout
        // must be a LinearLayout or a ClassCastException is thrown.
        return view == (LinearLayout) object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is fetched again for each page; the same system service is returned as in
        // the constructor.
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inf.inflate(R.layout.adapter_datapkg_new_list_item, container, false);

        DataPkgForUserGroup result = dataList.get(position);

        internet = view.findViewById(R.id.internet);
        message = view.findViewById(R.id.message);
        call = view.findViewById(R.id.call);
        packageName = view.findViewById(R.id.packageName);
        choosepackage = view.findViewById(R.id.choosepackage);

        // The view named call shows the price, and the view named message shows the time value.
        call.setText(result.getPrice());
        packageName.setText(result.getName());
        internet.setText(result.getData());
        message.setText(result.getTime());

        // The page must be added to the container before it is returned as the key object, which
        // isViewFromObject then matches by identity.
        container.addView(view);
        choosepackage.setTag(dataList.get(position));
        choosepackage.setOnClickListener(clickListener);
        return view;
    }

    private void activatePkgDialog(String phoneno, String promoID, String promoPrice, String promoTxt, String promoTerm, String access_token) {
        // The arguments map as dialog text = group name, price = price, ID = code and term = the
        // group's data value.
        DataPkgGroupDialogFragment mDialog = DataPkgGroupDialogFragment.newInstance(promoTxt, promoPrice, promoID, promoTerm);

        // Show Dialog...
        mDialog.setCancelable(false);
        // Because the dialog is not cancelable, it is closed through its own controls, and this
        // adapter receives the outcome in returnValue.
        mDialog.setListener(this);
        mDialog.show(activity.getSupportFragmentManager(), "service_info");
    }

    @Override
    public void returnValue(boolean isCancel, boolean isSuccess, String promoID) {
        // When isCancel is true, the group is activated through the activity using the promoID the
        // dialog returned; otherwise the pager is only refreshed.
        if (isCancel) {
            activity.activatePkgGroup(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), promoID, SkytelApplication.getUserSession().getUserInfo().getBackToken());
        } else {
            // With the default getItemPosition, PagerAdapter keeps its existing pages, so this
            // call does not rebuild pages that were already created.
            notifyDataSetChanged();
        }
    }
}
