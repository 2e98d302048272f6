/*
 * Feeds a list with one row per DataChainDetailInfo, each row showing only that entry's phone
 * number. The list reference is kept as given, so changes the caller makes to it show up the next
 * time rows are drawn.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.DataChainDetailInfo;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Lists the phone numbers of a youth chain (the numbers a user shares with, or those sharing with
 * the user). Rows are display only.
 */
public class YouthListAdapter extends BaseAdapter {
    private LayoutInflater inf;
    private List<DataChainDetailInfo> dataList;

    /**
     * The activity is used only to get the LayoutInflater.
     */
    public YouthListAdapter(ArrayList<DataChainDetailInfo> dataList, FragmentActivity activity) {
        this.dataList = dataList;
        this.inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they change when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Rows are inflated only when none can be recycled; a reused row just gets its number text
        // reset.
        if (convertView == null) {
            convertView = inf.inflate(R.layout.adapter_youth_list, viewGroup, false);
        }
        Regular number = (Regular) convertView.findViewById(R.id.adapter_youth_list_number);
        // String.valueOf accepts whatever type getPhoneNumber returns.
        number.setText(String.valueOf(dataList.get(position).getPhoneNumber()));
        return convertView;
    }
}
