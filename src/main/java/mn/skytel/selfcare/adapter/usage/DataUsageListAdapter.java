/*
 * Shows one row per DataUsage entry, each with a title and two circular progress widgets for the
 * used and the remaining amount. The constructor builds one shared LayoutParams that makes each
 * circle a square, a third of the screen wide minus the padding on both sides. getView applies
 * those params, turns each amount into a KB, MB or GB label and sets each circle's progress to its
 * share of the total.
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

public class DataUsageListAdapter extends BaseAdapter {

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

    public DataUsageListAdapter(Context context, List<DataUsage> dataUsageList) {
        this.context = context;
        this.dataUsageList = dataUsageList;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        padding = (int) this.context.getResources().getDimension(R.dimen.main);
        // Example: on a 1080-pixel-wide screen with a padding of 16, each side is 1080/3 - 16*2 =
        // 328 pixels, with a margin of 16 on all sides.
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
        if (convertView == null) convertView = this.inf.inflate(R.layout.adapter_data_usage, parent, false);

        dataTitle = (Regular) convertView.findViewById(R.id.data_title);
        usedCircle = (CircularProgressBar) convertView.findViewById(R.id.data_used_progress);
        remainCircle = (CircularProgressBar) convertView.findViewById(R.id.data_remain_progress);

        // Every circle in every row shares this single params object.
        usedCircle.setLayoutParams(params);
        remainCircle.setLayoutParams(params);

        dataTitle.setText(dataUsageList.get(position).getDataName());
        used = dataUsageList.get(position).getUsed();
        remain = dataUsageList.get(position).getRemain();


        // Amounts are read as KB. From 1024 upward they are shown in MB, and from 1048576 upward
        // (1024 after one division) in GB, with two decimals. Example: 2560 becomes "2.50MB".
        if(used >= 1024){
            if(used/1024 >= 1024){
                usedCircle.setUserText(String.format("%.02f", (used/1024/1024))+"GB");
            }else {
                usedCircle.setUserText(String.format("%.02f", (used/1024))+"MB");
            }
        }else{
            // Below 1024 the raw float is printed as is, and a negative value is printed as 0.
            // Example: 300 gives "300.0KB".
            usedCircle.setUserText((used > 0 ? used : 0)+"KB");
        }

        System.out.println("used=== "+used);
        if(remain >= 1024){
            if(remain/1024 >= 1024){
                remainCircle.setUserText(String.format("%.02f", (remain/1024/1024))+"GB");
            }else {
                remainCircle.setUserText(String.format("%.02f", (remain/1024))+"MB");
            }
        }else{
            // A negative remaining amount is printed as it is, unlike the used amount.
            remainCircle.setUserText((remain)+"KB");
        }

        // Skipping the zero total avoids dividing by zero. In that case both progress values are
        // set to zero. With used 300 and remain 700, the circles get 30 and 70.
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
