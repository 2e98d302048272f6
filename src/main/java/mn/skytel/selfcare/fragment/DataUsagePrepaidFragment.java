/*
 * Lists prepaid data usage from a static usageList that newInstance fills before the fragment is
 * shown: the given rows, skipping nulls, then the main row last. onViewCreated shows that list
 * through DataUsagePrepaidListAdapter, or shows the empty text. For youth subscribers it also
 * requests chain usage, and getYouthPackList appends that row unless a row with the same name is
 * already present. Because the list is static, every instance reads and changes the same rows, and
 * each newInstance call replaces them.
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
import mn.skytel.selfcare.adapter.usage.DataUsagePrepaidListAdapter;
import mn.skytel.selfcare.model.DataChainDetailResult;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.CircularProgressBar;

public class DataUsagePrepaidFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * The name, used and remain keys are read by onCreate when arguments are present; newInstance
     * itself stores no arguments.
     */
    private static String TAG_DATA_PACK_NAME = "Pack_name";
    private static String TAG_DATA_PACK_USED = "Pack_used";
    private static String TAG_DATA_PACK_REMAIN = "Pack_remain";
    private static String TAG_PACK_REMAIN_SKY3G = "Pack_remain_sky3g";
    private static String TAG_PACK_REMAIN_OTHER = "Pack_remain_other";

    private TextView dataTitle;
    private ListView dataList;
    private CircularProgressBar openDataProgress;
    private Regular listEmptyText;
    private View openDataView;
    private View progressBar;
    private int padding = 0;
    private String formattedChargeData = "";
    private LinearLayout.LayoutParams params;
    private DataUsagePrepaidListAdapter adapter;
    private ViewGroup.LayoutParams titleParams;
    private int packSize = 0;
    private long packAmount = 0;
    private long packRemain = 0;
    /**
     * Static, so every instance of this fragment shares it and it survives fragment and view
     * recreation; adapters hold this same list, so changes show in any instance whose adapter is
     * notified.
     */
    private static List<DataUsage> usageList = new ArrayList<>();
    private List<Pack> packList = new ArrayList<>();

    /**
     * usages must be non-null because its size is read first; null entries are skipped and main is
     * appended last only when non-null. The list is cleared first, so rows left by an earlier
     * instance, including a youth row, are dropped.
     */
    public static DataUsagePrepaidFragment newInstance(List<DataUsage> usages, DataUsage main) {
        DataUsagePrepaidFragment fragment = new DataUsagePrepaidFragment();
        System.out.println("$$ usage in da house size: " + usageList.size());
        usageList.clear();
        if (usages.size() > 0) {
            for (DataUsage usage : usages) {
                System.out.println("$$ usage in da house: " + usage);
                if (usage != null) {
                    usageList.add(usage);
                }
            }
        }
        if (main != null) {
            usageList.add(main);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        // When arguments are present, one more row is appended after those from newInstance;
        // because the list is static, recreating the fragment with the same arguments appends it
        // again.
        if (getArguments() != null) {
            DataUsage main = new DataUsage();
            main.setDataName(getArguments().getString(TAG_DATA_PACK_NAME));
            main.setUsed(getArguments().getLong(TAG_DATA_PACK_USED));
            main.setRemain(getArguments().getLong(TAG_DATA_PACK_REMAIN));
            usageList.add(main);
        }
        padding = (int) getResources().getDimension(R.dimen.main);
        // Each side of the square circle is a third of the screen width less twice the padding,
        // e.g. 1080 and 20 give 320.
        params = new LinearLayout.LayoutParams((SkytelApplication.getScreenWidth(getActivity()) / 3) - (padding * 2), (SkytelApplication.getScreenWidth(getActivity()) / 3) - (padding * 2));
        params.setMargins(padding, padding, padding, padding);
        params.gravity = Gravity.CENTER;
        titleParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        View view = inflater.inflate(R.layout.fragment_data_usage, container, false);

        listEmptyText = (Regular) view.findViewById(R.id.data_usage_empty);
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
        // The date header is attached here, before onViewCreated sets any adapter.
        dataList.addHeaderView(dataTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstaceState) {
        super.onViewCreated(view, savedInstaceState);
        // An empty list shows the empty text and leaves the adapter null, so a later youth row
        // creates and sets the adapter instead of notifying it.
        if (usageList.size() > 0) {
            adapter = new DataUsagePrepaidListAdapter(getActivity(), usageList);
            dataList.setAdapter(adapter);
        } else {
            listEmptyText.setVisibility(View.VISIBLE);
        }
        // Only youth subscribers get the extra request, and its row goes after the rows already
        // shown.
        if (SkytelApplication.getUserSession().getUserInfo().isYouth()) {
            getYouthPackList(SkytelApplication.getUserSession().getUserInfo().getBackToken());
        }
    }

    /**
     * Fetches chain usage for the session's phone number and turns it into one row named from
     * usage_menu_shake_title.
     */
    private void getYouthPackList(String session) {
        SkyRequest.getDataChainDetail(new SkyRequest.SkyRequestEvent<DataChainDetailResult>() {
            @Override
            public void onSuccess(DataChainDetailResult result) {
                progressBar.setVisibility(View.GONE);
                DataUsage usage = new DataUsage();
                usage.setDataName(getString(R.string.usage_menu_shake_title));
                usage.setUsed(result.getUsage());
                // Remain is volume less usage, e.g. volume 5000 and usage 1200 leave 3800.
                usage.setRemain((result.getVolume() - result.getUsage()));
                boolean hasPack = false;
                // The name is compared, ignoring case, against every row, so a second answer, such
                // as after the view is recreated, does not add the row twice while the static list
                // still holds it.
                if (usageList.size() > 0) {
                    for (DataUsage pack : usageList) {
                        if (usage.getDataName() != null && usage.getDataName().equalsIgnoreCase(pack.getDataName())) {
                            hasPack = true;
                        }
                    }
                }
                if (!hasPack) {
                    usageList.add(usage);
                    if (adapter == null) {
                        adapter = new DataUsagePrepaidListAdapter(getActivity(), usageList);
                        dataList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure nothing is added and the list stays as it was.
                progressBar.setVisibility(View.GONE);
            }
        }, getActivity(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), session);
    }

}
