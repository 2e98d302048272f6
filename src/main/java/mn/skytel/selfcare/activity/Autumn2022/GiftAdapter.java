/*
 * Supplies a fixed list of 11 prize rows, each showing a drawable from the given resource-id array
 * under a round title, and reuses a row view when the list passes one back in. getView alone draws
 * from travelList, while getItem hands back the raw resource id for a position.
 */
package mn.skytel.selfcare.activity.Autumn2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.skytel.selfcare.R;

public class GiftAdapter extends BaseAdapter {
    private final String TAG = "DevicesDetailAdapter";
    private Context context;
    private LayoutInflater inf;
    private TextView roundTitle;
    private ImageView imagePrize;
    private int[] travelList;
    private int padding;
    private LinearLayout.LayoutParams deviceDescParams;
    private String imgUrl = "";

    public GiftAdapter(Context context, int[] travelList) {
        this.context = context;
        this.travelList = travelList;
        inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public Object getItem(int position) {
        return this.travelList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inf.inflate(R.layout.item_summer_history,
                    parent, false);
        }
        imagePrize = convertView.findViewById(R.id.imagePrize);
        roundTitle = convertView.findViewById(R.id.roundTitle);

        // Position 0 gets a fixed title, and any other position shows "Round " plus its index, so
        // position 3 reads Round 3.
        imagePrize.setImageResource(travelList[position]);
        if (position == 0) {
            roundTitle.setText("СУПЕР БЭЛЭГ");
        } else {
            roundTitle.setText("Round "+position);
        }

        // The row is tagged with its drawable resource id, the same value getItem returns for that
        // position.
        convertView.setTag(travelList[position]);

        return convertView;

    }

    @Override
    public int getCount() {
        // The count is fixed at 11 and does not follow travelList's length, so positions 0 to 10
        // must all be valid indexes into the array.
        return 11;
    }

}
