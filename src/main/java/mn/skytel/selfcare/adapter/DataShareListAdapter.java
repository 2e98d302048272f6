/*
 * Lists phone numbers with the data quota of each, one row per DataUsage entry. getView keeps a
 * ViewHolder as the row's tag. A recycled row therefore skips the view lookups and only rebinds
 * the number and the formatted quota.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.util.MetricConverter;
import mn.skytel.selfcare.util.text.Regular;

public class DataShareListAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();

    /**
     * The context.
     */
    private Context context;

    /**
     * The inflater.
     */
    private LayoutInflater inf;

    /**
     * The adapter's data collection.
     */
    private List<DataUsage> numberList;

    /**
     * The constructor
     *
     * @param context    the context.
     * @param numberList the adapter's data collection.
     */
     public DataShareListAdapter(ArrayList<DataUsage> numberList, Context context) {
        this.numberList = numberList;
        this.context = context;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return numberList.size();
    }

    @Override
    public Object getItem(int position) {
        return numberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inf.inflate(R.layout.adapter_data_share_usage, parent, false);

            holder = new ViewHolder();
            holder.number = (Regular) convertView.findViewById(R.id.adapter_data_share_phone);
            holder.usage = (Regular) convertView.findViewById(R.id.adapter_data_share_usage);
            // Set only when the row is first inflated; a reused row keeps the position it was
            // created for.
            holder.position = position;

            convertView.setTag(holder);

            // These params replace the ones set during inflation, and the top margin of 10 is in
            // pixels, not density-independent units.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = 10;
            convertView.setLayoutParams(linearParams);

        } else {
            // Only the inflation branch sets the tag, so a recycled row always carries the holder
            // created there.
            holder = (ViewHolder) convertView.getTag();
        }

        DataUsage dataUsage = numberList.get(position);

        // MetricConverter turns the quota into display text before it is bound.
        String result = MetricConverter.kbyteToProperNew(dataUsage.getQuota());
        holder.usage.setText(result);
        holder.number.setText(dataUsage.getPhone());

        return convertView;
    }

    /**
     * The ViewHolder.
     */
    public static class ViewHolder {
        /**
         * Both fields are the custom Regular text view, so the casts in getView need those IDs to
         * be Regular widgets in the layout.
         */
        public Regular number, usage;
        public int position;
    }
}
