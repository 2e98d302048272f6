/*
 * Shows a list of content purchases. Each row has an upper-cased description, a begin time and an
 * amount with thousands separators and a ₮ sign. getView binds one ContentList into a recycled
 * adapter_content_item row and stores that item as the row's tag.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.ContentList;
import mn.skytel.selfcare.util.SessionSkymedia;

public class ContentAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private final String TAG = "ContentAdapter";

    private Context context;
    private List<ContentList> contentLists;
    private LayoutInflater inflater;

    /**
     * content and the view fields hold only the row bound most recently; getView reassigns them on
     * every call.
     */
    private ContentList content;
    private SessionSkymedia sessionSkymedia;
    private TextView contentName;
    private TextView contentDay;
    private TextView contentAmount;

    public ContentAdapter(Context context, ArrayList<ContentList> contentLists) {
        this.context = context;
        this.contentLists = contentLists;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return contentLists.size();
    }

    @Override
    public Object getItem(int position) {
        return contentLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_content_item, parent, false);
        }
        contentName = (TextView) convertView.findViewById(R.id.contentName);
        contentDay = (TextView) convertView.findViewById(R.id.contentDay);
        contentAmount = (TextView) convertView.findViewById(R.id.amount);

        content = contentLists.get(position);

        // Upper-casing uses the device's default locale.
        contentName.setText(content.getVodppvdesc().toUpperCase());
        // "#,###" groups thousands and drops the fraction with half-even rounding. For example
        // "12500" becomes "12,500" and "1234.6" becomes "1,235".
        NumberFormat formatter = new DecimalFormat("#,###");
        // A null amount clears the field, so a recycled row does not keep the text it had. A
        // non-numeric amount throws NumberFormatException.
        if (content.getAmount() != null) {
            Double amount = Double.parseDouble(content.getAmount());
            String formattedMoney = formatter.format(amount);
            contentAmount.setText(formattedMoney + "₮");
        } else {
            contentAmount.setText("");
        }
        // The begin time is shown exactly as stored, without any date formatting.
        contentDay.setText(content.getBegin_event_time());
        // The tag lets code holding the row view get its ContentList without knowing the position.
        convertView.setTag(content);

        return convertView;
    }
}
