/*
 * Shows ShakerInformation entries as rows of the adapter_shakers layout, each displaying only the
 * entry's phone number. Every row is tagged with its ShakerInformation and given the listener
 * passed to the constructor. That single shared listener can therefore tell which entry was tapped
 * by reading the clicked view's tag.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.ShakerInformation;
import mn.skytel.selfcare.util.text.Regular;

public class ShakersAdapter extends BaseAdapter {
    private final String TAG = "$$$ ShakersAdapter";
    private Context context;
    private LayoutInflater inf;
    private List<ShakerInformation> dataList;

    private Regular title;
    private View.OnClickListener clickListener;

    private ShakerInformation data;

    public ShakersAdapter(Context context, ArrayList<ShakerInformation> dataList,
                          View.OnClickListener onClickListener) {
        this.context = context;
        this.clickListener = onClickListener;
        this.dataList = dataList;
        this.inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The whole list is logged once per element: n entries write n identical lines, and an
        // empty list writes none.
        for (int i = 0; i < dataList.size(); i++) {
            Log.i(TAG, "Data to display: " + dataList.toString());
        }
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = inf.inflate(R.layout.adapter_shakers, viewGroup, false);
        }

        data = dataList.get(position);

        title = (Regular) convertView.findViewById(R.id.adapter_shakers_title);
        title.setText(String.valueOf(data.getPhoneNumber()));
        // Tag and listener are set again on every bind, because a recycled row would otherwise
        // still carry the tag of the entry it showed before.
        convertView.setTag(data);
        convertView.setOnClickListener(clickListener);

        return convertView;
    }
}
