/*
 * Shows PromoTop3 ranking rows with a position, a phone number and points, and styles the row
 * whose position is "1" with white text and orange backgrounds. Rows have no click handling. Each
 * position gets its own view type, so the list hands a reused view back only to the same position,
 * and the first-place styling cannot carry over into another row.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.PromoTop3;

public class PromoTop3Adapter extends BaseAdapter {
    private final String TAG = "PromotionAdapter";
    private Context context;
    private LayoutInflater inf;
    private List<PromoTop3> data;
    private TextView positio, phone, ongots, acc;
    private LinearLayout phoneContainer, bg, pongotsContainer;

    public PromoTop3Adapter(Context context, ArrayList<PromoTop3> data) {
        this.context = context;
        this.data = data;
        this.inf = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per item, so 3 items give 3 types, numbered 0 to 2 by getItemViewType.
        return getCount();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own type. This is why the else branch never
        // has to undo the first-place colors.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inf.inflate(R.layout.adapter_promo_top3, parent, false);
        }

        positio = (TextView) convertView.findViewById(R.id.position);
        phone = (TextView) convertView.findViewById(R.id.phone);
        ongots = (TextView) convertView.findViewById(R.id.ongots);
        pongotsContainer = (LinearLayout) convertView.findViewById(R.id.pongotsContainer);
        phoneContainer = (LinearLayout) convertView.findViewById(R.id.phoneContainer);
        bg = (LinearLayout) convertView.findViewById(R.id.bg);


        // The position is compared as a String, so getPosition must not return null. A row whose
        // position is "1" gets the highlight whatever its index in the list.
        if (data.get(position).getPosition().equals("1")) {
            positio.setText("1");

            positio.setTextColor(convertView.getResources().getColor(R.color.white));
            phone.setTextColor(convertView.getResources().getColor(R.color.white));
            ongots.setTextColor(convertView.getResources().getColor(R.color.white));
            phoneContainer.setBackgroundResource(R.drawable.summert_orange_btn);
            pongotsContainer.setBackgroundResource(R.drawable.summert_orange_btn);

            phone.setText(data.get(position).getNumber());
            ongots.setText(data.get(position).getPermaPoints());
        } else {
            // Rows other than first place keep the text colors and backgrounds from the layout.
            positio.setText(data.get(position).getPosition());
            phone.setText(data.get(position).getNumber());
            ongots.setText(data.get(position).getPermaPoints());
        }


        return convertView;
    }
}
