/*
 * Backs a list of prize records with one inflated or reused row per entry. The row count and items
 * come straight from the list given to the constructor, which is kept by reference rather than
 * copied, so later changes to that list show up here.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.SummerHistoryList;

public class HistoryAdapter extends BaseAdapter {
    private final String TAG = "DevicesDetailAdapter";
    private Context context;
    private LayoutInflater inf;
    private ImageView image;
    private SummerHistoryList historyList;
    private List<SummerHistoryList> historyLists;
    private int padding;
    private LinearLayout.LayoutParams deviceDescParams;
    private String imgUrl = "";

    /**
     * historyLists must be non-null, since getCount and getItem call it directly, and an empty
     * list gives no rows.
     */
    public HistoryAdapter(Context context, List<SummerHistoryList> historyLists) {
        this.context = context;
        this.historyLists = historyLists;
        inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list treats rows as not clickable or
        // selectable.
        return false;
    }

    @Override
    public int getCount() {
        return this.historyLists.size();
    }

    @Override
    public Object getItem(int position) {
        return this.historyLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inf.inflate(R.layout.item_ny_history,
                    parent, false);
        }
        // historyList and image are fields, so after each call they hold only the most recently
        // drawn row's record and view.
        historyList = this.historyLists.get(position);
        image = convertView.findViewById(R.id.image);

        return convertView;

    }
}
