/*
 * Shows a subscriber's data usage as a list. newInstance packs the main pack's remainder, a
 * received and bought usage record, a charged amount and a pack count into the arguments. onCreate
 * turns these into DataUsage rows in usageList. onCreateView builds the list with a date header
 * and, only when something was charged, a footer holding a circular progress view. onViewCreated
 * then shows the rows at once, shows the empty text, or, when packSize is above zero, waits for
 * getPackList; that answer appends one row per returned pack after the rows built in onCreate.
 */
package mn.skytel.selfcare.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.usage.DataUsageListAdapter;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.UsageRemain;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.CircularProgressBar;

public class DataUsageFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * Argument keys that newInstance writes and onCreate reads, so each key must match in both
     * places.
     */
    private static String TAG_DATA_CHARGED = "Data_charged";
    private static String TAG_PACK_REMAIN = "Pack_remain";
    private static String TAG_PACK_QUOTA = "Pack_quota";
    private static String TAG_PACK_SIZE = "Pack_size";
    private static String TAG_HAS_USAGE_REMAIN = "HAS_USAGE_REMAIN";
    private static String TAG_HAS_RECEIVED_USAGE_REMAIN = "HAS_RECEIVED_DATA";
    private static String TAG_RECEIVED_PACK_QUOTA = "Pack_quota_received";
    private static String TAG_RECEIVED_PACK_REMAIN = "Pack_remain_received";
    private static String TAG_RECEIVED_PACK_NAME = "Pack_name_received";
    private static String TAG_BOUGHT_PACK_SIZE = "Pack_size_bought";
    private static String TAG_BOUGHT_PACK_REMAIN = "Pack_remain_bought";
    private static String TAG_BOUGHT_PACK_NAME = "Pack_name_bought";

    private TextView dataTitle;
    private ListView dataList;
    private CircularProgressBar openDataProgress;
    private Regular listEmptyText;
    private View openDataView;
    private View progressBar;
    /**
     * Read from R.dimen.main in onCreate; it sizes the progress circle and pads the header.
     */
    private int padding = 0;
    /**
     * Treated as kilobytes by the formatting in onViewCreated; zero or less means no footer and no
     * circle text.
     */
    private double chargedData = 0.0;
    private String formattedChargeData = "";
    private LinearLayout.LayoutParams params;
    private DataUsageListAdapter adapter;
    private ViewGroup.LayoutParams titleParams;
    private UsageRemain usageRemain;
    private boolean hasUsageRemain = false;
    /**
     * Only compared with zero: above zero, the list waits for the pack request instead of showing
     * the onCreate rows right away.
     */
    private int packSize = 0;
    private long packAmount = 0;
    private long packRemain = 0;
    /**
     * Held by the fragment instance, so it outlives each view. Its order is fixed: main row,
     * received row, bought row, then the rows from the last pack answer, which getPackList removes
     * by counting from the end.
     */
    private List<DataUsage> usageList = new ArrayList<>();
    /**
     * Last pack answer; its size tells getPackList how many trailing rows of usageList to drop
     * before adding the new ones.
     */
    private List<Pack> packList = new ArrayList<>();

    /**
     * A null remain or usage stores only its flag as false, so onCreate skips those rows;
     * remain.getQuota() is dereferenced, so it must be non-null when remain is given. The bought
     * row's name is set here, not taken from usage.
     */
    public static DataUsageFragment newInstance(UsageRemain remain, int packSize, double charged, DataUsage usage) {
        DataUsageFragment fragment = new DataUsageFragment();
        Bundle args = new Bundle();
        if (remain != null) {
            args.putBoolean(TAG_HAS_USAGE_REMAIN, true);
            args.putLong(TAG_PACK_REMAIN, remain.getRemain());
            args.putLong(TAG_PACK_QUOTA, remain.getQuota().getAmount());
        } else {
            args.putBoolean(TAG_HAS_USAGE_REMAIN, false);
        }
        if (usage != null) {
            args.putBoolean(TAG_HAS_RECEIVED_USAGE_REMAIN, true);
            args.putLong(TAG_RECEIVED_PACK_QUOTA, usage.getQuota());
            args.putLong(TAG_RECEIVED_PACK_REMAIN, usage.getRemain());
            args.putString(TAG_RECEIVED_PACK_NAME, usage.getDataName());
            args.putString(TAG_BOUGHT_PACK_NAME, "Нэмэлт дата багц");
            args.putLong(TAG_BOUGHT_PACK_SIZE, usage.getBoughtDataSize());
            args.putLong(TAG_BOUGHT_PACK_REMAIN, usage.getBoughtDataRemain());
        } else {
            args.putBoolean(TAG_HAS_RECEIVED_USAGE_REMAIN, false);
        }
        args.putDouble(TAG_DATA_CHARGED, charged);
        args.putInt(TAG_PACK_SIZE, packSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        if (getArguments() != null) {
            hasUsageRemain = getArguments().getBoolean(TAG_HAS_USAGE_REMAIN);
            // Used is derived as quota minus remain, e.g. quota 3072 and remain 1024 give 2048
            // used.
            if (hasUsageRemain) {
                packAmount = getArguments().getLong(TAG_PACK_QUOTA);
                packRemain = getArguments().getLong(TAG_PACK_REMAIN);
                DataUsage main = new DataUsage();
                main.setDataName("Багцад дагалдах дата");
                main.setUsed(packAmount - packRemain);
                main.setRemain(packRemain);
                usageList.add(main);
            }
            if (getArguments().getBoolean(TAG_HAS_RECEIVED_USAGE_REMAIN)) {
                // The received row needs a positive quota, while the bought row below needs a
                // positive remain, so a fully used bought pack gets no row.
                if (getArguments().getLong(TAG_RECEIVED_PACK_QUOTA) > 0) {
                    DataUsage received = new DataUsage();
                    received.setDataName(getArguments().getString(TAG_RECEIVED_PACK_NAME));
                    received.setUsed(getArguments().getLong(TAG_RECEIVED_PACK_QUOTA) - getArguments().getLong(TAG_RECEIVED_PACK_REMAIN));
                    received.setRemain(getArguments().getLong(TAG_RECEIVED_PACK_REMAIN));
                    usageList.add(received);
                }
                if (getArguments().getLong(TAG_BOUGHT_PACK_REMAIN) > 0) {
                    DataUsage bought = new DataUsage();
                    bought.setDataName(getArguments().getString(TAG_BOUGHT_PACK_NAME));
                    bought.setUsed(getArguments().getLong(TAG_BOUGHT_PACK_SIZE) - getArguments().getLong(TAG_BOUGHT_PACK_REMAIN));
                    bought.setRemain(getArguments().getLong(TAG_BOUGHT_PACK_REMAIN));
                    usageList.add(bought);
                    System.out.println("usageList === " + usageList);
                }
            }
            chargedData = getArguments().getDouble(TAG_DATA_CHARGED);
            packSize = getArguments().getInt(TAG_PACK_SIZE);
        }
        padding = (int) getResources().getDimension(R.dimen.main);
        // Each side of the circle is a third of the screen width less both margins, e.g. width
        // 1080 and padding 20 give 360 - 40 = 320, which with a margin of 20 on each side fills
        // 360.
        params = new LinearLayout.LayoutParams((SkytelApplication.getScreenWidth(getActivity()) / 3) - (padding * 2), (SkytelApplication.getScreenWidth(getActivity()) / 3) - (padding * 2));
        params.setMargins(padding, padding, padding, padding);
        params.gravity = Gravity.CENTER;
        // AbsListView params are used because the title goes into a ListView as a header.
        titleParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        View view = inflater.inflate(R.layout.fragment_data_usage, container, false);

        listEmptyText = (Regular) view.findViewById(R.id.data_usage_empty);
        // Inflated without a parent so it can be added as a list footer; its circle takes the
        // square params built in onCreate.
        openDataView = inflater.inflate(R.layout.data_usage_open, null);
        openDataProgress = (CircularProgressBar) openDataView.findViewById(R.id.data_open_progress);
        openDataProgress.setLayoutParams(params);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        dataList = (ListView) view.findViewById(R.id.data_usage_list);

        dataTitle = new TextView(getActivity());
        dataTitle.setText(Html.fromHtml("<b>" + SkytelApplication.getCurrentYear() + "-" + SkytelApplication.getCurrentMonth() + "-" + SkytelApplication.getCurrentDay() + "</b><br>" + getResources().getString(R.string.date_description)));
        dataTitle.setId(0);
        dataTitle.setLayoutParams(titleParams);
        dataTitle.setGravity(Gravity.CENTER);
        dataTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
        dataTitle.setPadding(0, padding, 0, padding);
        // Header and footer are attached here, before any adapter is set in onViewCreated or in
        // the pack callback.
        dataList.addHeaderView(dataTitle);
        // The footer is added only for a positive charge, the same test that fills the circle in
        // onViewCreated.
        if (chargedData > 0) {
            dataList.addFooterView(openDataView);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstaceState) {
        super.onViewCreated(view, savedInstaceState);
        if (packSize > 0) {
            // The session's back token is passed as the request's session argument; the user
            // session and its user info are dereferenced, so both must be non-null here.
            getPackList(SkytelApplication.getUserSession().getUserInfo().getBackToken());
        }
        {
            if (chargedData > 0) {
                // The circle animates to 30 whatever the charge; the amount itself is shown as the
                // circle's text.
                openDataProgress.setProgressWithAnimation(30);
                // Units step by 1024: 2048 prints as 2.00MB, and 1572864 gives 1536, which is at
                // least 1024, so it prints as 1.50GB.
                if (chargedData >= 1024) {
                    if ((chargedData / 1024) >= 1024) {
                        formattedChargeData = String.format("%.02f", (float) (chargedData / 1024 / 1024)) + "GB";
                    } else {
                        formattedChargeData = String.format("%.02f", (float) (chargedData / 1024)) + "MB";
                    }
                } else {
                    // Below 1024 the double is concatenated as is, so 512 prints as 512.0KB with
                    // no rounding.
                    formattedChargeData = chargedData + "KB";
                }
                openDataProgress.setUserText(formattedChargeData);
            }
            if (packSize > 0) {
                // The rows are set once getPackList answers.
            } else if (usageList.size() > 0) {
                adapter = new DataUsageListAdapter(getActivity(), usageList);
                dataList.setAdapter(adapter);
            } else {
                listEmptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the packs for the session's phone number; on success it rewrites the tail of
     * usageList and sets the adapter on the current list view, and on failure it only hides the
     * progress bar.
     */
    private void getPackList(String session) {
        SkyRequest.getPackList(new SkyRequest.SkyRequestEvent<List<Pack>>() {
            @Override
            public void onSuccess(List<Pack> packs) {
                progressBar.setVisibility(View.GONE);
                // Pack rows from an earlier answer are dropped so a recreated view does not repeat them.
                usageList.subList(usageList.size() - packList.size(), usageList.size()).clear();
                packList = packs;
                // For each pack, used is the quota amount minus remain, e.g. 5120 with 1200 left
                // shows 3920 used; an empty answer leaves only the onCreate rows.
                if (packs.size() > 0) {
                    for (int i = 0; i < packs.size(); i++) {
                        DataUsage usage = new DataUsage();
                        usage.setDataName(packs.get(i).getPackageName());
                        usage.setUsed(packs.get(i).getUsageRemain().getQuota().getAmount() - packs.get(i).getUsageRemain().getRemain());
                        usage.setRemain(packs.get(i).getUsageRemain().getRemain());
                        usageList.add(usage);
                    }
                }
                // The adapter holds usageList itself, so it is created on the first answer and
                // only notified afterwards; it is set again each time because the list view may be
                // new after the view was recreated.
                if (adapter == null) {
                    adapter = new DataUsageListAdapter(getActivity(), usageList);
                } else {
                    adapter.notifyDataSetChanged();
                }
                dataList.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure usageList and the adapter are left unchanged.
                progressBar.setVisibility(View.GONE);
            }
        }, getActivity(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), session);
    }

}
