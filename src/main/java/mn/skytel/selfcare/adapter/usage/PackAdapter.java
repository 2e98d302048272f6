/*
 * Lists packs, each with an icon, the pack name and one description line built from its remaining
 * quota, its expiry or its price. getView picks the line in a fixed order. When there is a
 * usage-remain object it tests the quota type for data, then the unit for minutes, then the unit
 * and then the type for on-net or off-net SMS, and otherwise uses a generic icon with empty text.
 * When there is none, it shows the expiry date, or the price if there is no expiry. The icon and
 * text fields are reassigned on every call, so each row is built from scratch.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.util.text.Regular;

public class PackAdapter extends BaseAdapter{
    private final String TAG = getClass().getSimpleName();

    private List<Pack> packList;

    private Context context;

    private Pack pack;

    private ImageView icon;
    private Regular title;
    private Regular description;

    private LayoutInflater inf;

    private double remainData = 0;
    private String remainUnit = "";

    private String usageRemainString;
    private int iconResource;

    public PackAdapter(ArrayList<Pack> packList, Context context) {
        this.packList = packList;
        this.context = context;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return packList.size();
    }

    @Override
    public Object getItem(int position) {
        return packList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = this.inf.inflate(R.layout.adapter_promotion, parent, false);

        icon = (ImageView) convertView.findViewById(R.id.promotion_icon);
        title = (Regular) convertView.findViewById(R.id.promotion_title);
        description = (Regular) convertView.findViewById(R.id.promotion_price);

        pack = packList.get(position);


        // The first matching branch wins, so a quota typed as data is never checked for minutes or
        // SMS.
        if(pack.getUsageRemain() != null) {
            if (pack.getUsageRemain().getQuota().getType().equalsIgnoreCase("data")) {
                // Data detail

                iconResource = R.drawable.ic_data_selected;

                // Data amounts are read as KB. Example: 3145728 divided by 1024 is 3072, which is
                // at least 1024, so the row shows 3145728/1024/1024 = "3.00GB"; 2048 gives
                // "2.00MB".
                if (pack.getUsageRemain().getQuota().getAmount() >= 1024) {

                    if (pack.getUsageRemain().getQuota().getAmount() / 1024 >= 1024) {
                        remainData = (Double.valueOf(pack.getUsageRemain().getQuota().getAmount())) / 1024 / 1024;
                        remainUnit = "GB";
                    } else {
                        remainData = (Double.valueOf(pack.getUsageRemain().getQuota().getAmount())) / 1024;
                        remainUnit = "MB";
                    }
                } else {
                    // The KB branch still formats with two decimals, so 500 gives "500.00KB".
                    remainData = pack.getUsageRemain().getQuota().getAmount();
                    remainUnit = "KB";
                }

                usageRemainString = context.getResources().getString(R.string.data) + ": " + String.format("%.02f", remainData) + remainUnit;


            } else if (pack.getUsageRemain().getQuota().getUnit().equalsIgnoreCase("min")) {

                iconResource = R.drawable.ic_call_blue;
                usageRemainString = context.getResources().getString(R.string.call) + " " + pack.getUsageRemain().getQuota().getAmount() + context.getResources().getString(R.string.minute);

            } else if (pack.getUsageRemain().getQuota().getUnit().equalsIgnoreCase("ONNET_SMS") || pack.getUsageRemain().getQuota().getUnit().equalsIgnoreCase("OFFNET_SMS")) {

                iconResource = R.drawable.ic_message_blue;
                usageRemainString = context.getResources().getString(R.string.message) + " " + pack.getUsageRemain().getQuota().getAmount() + context.getResources().getString(R.string.piece);

            } else if (pack.getUsageRemain().getQuota().getType().equalsIgnoreCase("ONNET_SMS") || pack.getUsageRemain().getQuota().getType().equalsIgnoreCase("OFFNET_SMS")) {

                iconResource = R.drawable.ic_message_blue;
                usageRemainString = context.getResources().getString(R.string.message) + " " + pack.getUsageRemain().getQuota().getAmount() + context.getResources().getString(R.string.piece);
            } else {
                iconResource = R.drawable.ic_additional_blue;
                usageRemainString = "";
            }


        }else{
            iconResource = R.drawable.ic_additional_blue;
            if(pack.getExpTime() != null){
                // Only the first 10 characters of the expiry text are kept. A shorter string
                // throws, and the catch shows the whole string instead.
                try {
                    usageRemainString = context.getResources().getString(R.string.expire_date) + " " + pack.getExpTime().substring(0, 10);
                }catch (StringIndexOutOfBoundsException e){
                    usageRemainString = context.getResources().getString(R.string.expire_date) + " " + pack.getExpTime();
                    e.printStackTrace();
                }
            }else {
                // With neither a quota nor an expiry, the line shows the price followed by the
                // tugrug string.
                usageRemainString = context.getResources().getString(R.string.price) + " " + pack.getPrice() + context.getResources().getString(R.string.tugrug);
            }

        }


        // The icon and both texts are set on every call, because a recycled row may still hold
        // another pack's values.
        icon.setImageResource(iconResource);

        title.setText(pack.getPackageName());
        description.setText(usageRemainString);


        return convertView;
    }
}
