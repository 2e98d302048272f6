/*
 * Shows one row per prepaid DataUsage entry, each with a title and two circular progress widgets
 * for the used and the remaining amount. The constructor builds one shared square LayoutParams, a
 * third of the screen wide minus the padding on both sides. getView first divides both amounts by
 * 1024, then builds KB, MB or GB labels from the reduced values and sets each circle's progress to
 * its share of the total.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.CircularProgressBar;

public class DataUsagePrepaidListAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();

    private List<DataUsage> dataUsageList;
    private Context context;
    private LayoutInflater inf;

    private int padding = 0;

    private float used = 0;
    private float remain = 0;

    private Regular dataTitle;
    private CircularProgressBar usedCircle;
    private CircularProgressBar remainCircle;
    private LinearLayout.LayoutParams params;

    public DataUsagePrepaidListAdapter(Context context, List<DataUsage> dataUsageList) {
        this.context = context;
        this.dataUsageList = dataUsageList;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        padding = (int) this.context.getResources().getDimension(R.dimen.main);
        params = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this.context)/3 - padding*2, SkytelApplication.getScreenWidth(this.context)/3 - padding*2);
        params.setMargins(padding,padding,padding,padding);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public int getCount() {
        return dataUsageList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataUsageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = this.inf.inflate(R.layout.adapter_data_usage_prepaid, parent, false);

        dataTitle = (Regular) convertView.findViewById(R.id.data_title);
        usedCircle = (CircularProgressBar) convertView.findViewById(R.id.data_used_progress);
        remainCircle = (CircularProgressBar) convertView.findViewById(R.id.data_remain_progress);

        usedCircle.setLayoutParams(params);
        remainCircle.setLayoutParams(params);

        dataTitle.setText(dataUsageList.get(position).getDataName());
        used = dataUsageList.get(position).getUsed();
        remain = dataUsageList.get(position).getRemain();

        // Because of this division the labels sit one unit step above the raw values. Example: a
        // raw 5242880 becomes 5120, which is at least 1024 and so prints as "5.0MB".
        used = used/1024;
        remain = remain/1024;
        // MB and KB labels use one decimal and GB labels use two.
        if(used >= 1024){
            if(used/1024 >= 1024){
                usedCircle.setUserText(String.format("%.02f", (used/1024/1024))+"GB");
            }else {
                usedCircle.setUserText(String.format("%.01f", (used/1024))+"MB");
            }
        }else{
            // A used value of zero or below prints as "0KB"; any other value prints with one
            // decimal, so 0.5 gives "0.5KB".
            usedCircle.setUserText((used > 0 ? String.format("%.01f", used) : 0)+"KB");
        }

        if(remain >= 1024){
            if(remain/1024 >= 1024){
                remainCircle.setUserText(String.format("%.02f", (remain/1024/1024))+"GB");
            }else {
                remainCircle.setUserText(String.format("%.01f", (remain/1024))+"MB");
            }
        }else{
            // Remaining values below 1024 are always formatted, including zero and negative ones.
            remainCircle.setUserText(String.format("%.01f", (remain))+"KB");
        }

        // Dividing both values by 1024 does not change their ratio. A zero total sets both circles
        // to 0, which avoids dividing by zero.
        if((used+remain) != 0f) {
            usedCircle.setProgressWithAnimation(used * 100 / (used + remain));
            remainCircle.setProgressWithAnimation(remain * 100 / (remain + used));
        } else {
            usedCircle.setProgressWithAnimation(0f);
            remainCircle.setProgressWithAnimation(0f);
        }

        return convertView;
    }
}
