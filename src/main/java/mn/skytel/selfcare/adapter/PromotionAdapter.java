/*
 * Binds a list of Pack objects to rows of the adapter_pack layout. For each pack, getView picks an
 * icon and formats the quota total and the remainder from the pack's usage-remain quota, as data
 * sizes, minutes or message counts depending on the quota's type or unit. It then fills in the
 * name, end date and price, using English or default strings according to SkytelApplication.isEn.
 * The view and value fields are scratch state that every getView call rewrites, so they only
 * describe the row bound most recently.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.util.text.Regular;

public class PromotionAdapter extends BaseAdapter {
    private final String TAG = "PromotionAdapter";
    private Context context;
    private LayoutInflater inf;
    private List<Pack> data;

    private ImageView icon;
    private Regular packageName, endDate, price;
    private Regular totalTitle, total;
    private Regular leftTitle, left;

    private Pack pack;
    private double amountTotal, remainData = 0;
    private String unit = "", remainUnit = "";
    private int iconResource;

    /**
     * Keeps a reference to the passed list rather than a copy, so getCount and getView see any
     * later changes made to that list.
     */
    public PromotionAdapter(Context context, ArrayList<Pack> data) {
        this.context = context;
        this.data = data;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when items before it are inserted or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row may be passed in, so every text, icon and visibility below is set on each
        // call to keep the previous pack's values from showing.
        if (convertView == null) {
            convertView = inf.inflate(R.layout.adapter_pack, parent, false);
        }
        icon = (ImageView) convertView.findViewById(R.id.adapter_pack_icon);
        packageName = (Regular) convertView.findViewById(R.id.adapter_pack_name);
        endDate = (Regular) convertView.findViewById(R.id.adapter_pack_end_date);
        price = (Regular) convertView.findViewById(R.id.adapter_pack_price);

        totalTitle = (Regular) convertView.findViewById(R.id.adapter_pack_total_text);
        total = (Regular) convertView.findViewById(R.id.adapter_pack_total);
        leftTitle = (Regular) convertView.findViewById(R.id.adapter_pack_left_text);
        left = (Regular) convertView.findViewById(R.id.adapter_pack_left);

        pack = data.get(position);

        // Branches are tried in order: quota type "data", then unit "min", then unit ONNET_SMS or
        // OFFNET_SMS, then type ONNET_SMS or OFFNET_SMS. The first match wins. The usage-remain,
        // its quota and the quota's type must be non-null, since equalsIgnoreCase is called on
        // them.
        if (pack.getUsageRemain().getQuota().getType().equalsIgnoreCase("data")) {
            iconResource = R.drawable.ic_data_unselected;
            // Amounts are read as kilobytes and divided by 1024 per step. For example, 512 stays
            // 512.00 KB and 1536 becomes 1.50 MB. 2097152 divides to 2048 in the inner test, so it
            // shows as 2.00 GB.
            if (pack.getUsageRemain().getQuota().getAmount() >= 1024) {
                if (pack.getUsageRemain().getQuota().getAmount() / 1024 >= 1024) {
                    amountTotal = ((double) ((double) pack.getUsageRemain().getQuota().getAmount() / 1024) / 1024);
                    unit = "GB";
                } else {
                    amountTotal = ((double) pack.getUsageRemain().getQuota().getAmount() / 1024);
                    unit = "MB";
                }
            } else {
                amountTotal = (double) pack.getUsageRemain().getQuota().getAmount();
                unit = "KB";
            }

            // The remainder is scaled independently by the same rule, so the two figures can carry
            // different units, for example 2.00 GB total with 512.00 MB left.
            if (pack.getUsageRemain().getRemain() >= 1024) {
                if (pack.getUsageRemain().getRemain() / 1024 >= 1024) {
                    remainData = ((double) ((double) pack.getUsageRemain().getRemain() / 1024) / 1024);
                    remainUnit = "GB";
                } else {
                    remainData = ((double) pack.getUsageRemain().getRemain() / 1024);
                    remainUnit = "MB";
                }
            } else {
                remainData = (double) pack.getUsageRemain().getRemain();
                remainUnit = "KB";
            }

            // %.02f rounds to two decimals and uses the device's default locale for the decimal
            // separator.
            total.setText(String.format("%.02f", amountTotal) + " " + unit);
            left.setText(String.format("%.02f", remainData) + " " + remainUnit);
        } else if (pack.getUsageRemain().getQuota().getUnit().equalsIgnoreCase("min")) {
            iconResource = R.drawable.ic_call_white;

            amountTotal = (double) pack.getUsageRemain().getQuota().getAmount();

            remainData = (double) pack.getUsageRemain().getRemain();

            // The long cast drops any fraction, so minute counts show as whole numbers before the
            // minute string is appended.
            total.setText((long) amountTotal + context.getResources().getString(R.string.minute));
            left.setText((long) remainData + context.getResources().getString(R.string.minute));

        } else if (pack.getUsageRemain().getQuota().getUnit().equalsIgnoreCase("ONNET_SMS") ||
                pack.getUsageRemain().getQuota().getUnit().equalsIgnoreCase("OFFNET_SMS")) {
            iconResource = R.drawable.ic_message_white;

            amountTotal = (double) pack.getUsageRemain().getQuota().getAmount();

            remainData = (double) pack.getUsageRemain().getRemain();

            total.setText((long) amountTotal + context.getResources().getString(R.string.piece));
            left.setText((long) remainData + context.getResources().getString(R.string.piece));
        } else if (pack.getUsageRemain().getQuota().getType().equalsIgnoreCase("ONNET_SMS") ||
                pack.getUsageRemain().getQuota().getType().equalsIgnoreCase("OFFNET_SMS")) {
            iconResource = R.drawable.ic_message_white;

            amountTotal = (double) pack.getUsageRemain().getQuota().getAmount();

            remainData = (double) pack.getUsageRemain().getRemain();

            total.setText((long) amountTotal + context.getResources().getString(R.string.piece));
            left.setText((long) remainData + context.getResources().getString(R.string.piece));
        } else {
            // Unmatched quota kinds get resource id 0, so no icon appears, and empty texts, so a
            // recycled row shows no stale figures.
            iconResource = 0;
            total.setText("");
            left.setText("");
        }

        icon.setImageResource(iconResource);
        packageName.setText(pack.getPackageName());

        // Titles are read again on every bind, so a change of SkytelApplication.isEn shows the
        // next time a row is bound.
        leftTitle.setText(context.getResources().getString(SkytelApplication.isEn ? R.string.en_left : R.string.left));
        totalTitle.setText(context.getResources().getString(SkytelApplication.isEn ? R.string.en_total : R.string.total));

        if (pack.getExpTime() != null) {
            endDate.setVisibility(View.VISIBLE);
            // Only the first ten characters of the expiry text are shown; a shorter string throws
            // StringIndexOutOfBoundsException.
            endDate.setText((SkytelApplication.isEn ? context.getResources().getString(R.string.en_pack_end) : context.getResources().getString(R.string.pack_end)) + ": " + pack.getExpTime().substring(0, 10));
        } else {
            // INVISIBLE hides the label but keeps its space in the row.
            endDate.setVisibility(View.INVISIBLE);
        }

        // A price of zero or less hides the label. Otherwise the price is shown between the price
        // title and the R.string.tugrug suffix.
        if (pack.getPrice() > 0) {
            price.setVisibility(View.VISIBLE);
            price.setText((SkytelApplication.isEn ? context.getResources().getString(R.string.en_price) :
                    context.getResources().getString(R.string.price)) +
                            " " + pack.getPrice() + context.getResources().getString(R.string.tugrug));
        } else {
            price.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
