/*
 * Binds a list of ModelTop entries to the rows of a list whose rows can't be clicked, showing each
 * entry's phone number and points. getView reuses a recycled row when one is given and otherwise
 * inflates item_top_au, then looks up the views and fills them. The row container's background
 * depends on position: each of the first three rows has its own drawable and every later row
 * shares a fourth. The item and view fields are overwritten on every getView call, so they only
 * hold the most recently bound row.
 */
package mn.skytel.selfcare.activity.AutumnPromo23.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelTop;

public class TopAdapter extends BaseAdapter {

    // Log tag.
    private final String TAG = "DevicesDetailAdapter";

    // Local variables.
    private Context context;
    /**
     * Held as passed and read directly by getCount and getItem, so it must not be null.
     */
    private List<ModelTop> topList;
    private String imgUrl = "";

    // Local widgets.
    private ImageView image;
    private TextView phoneNumber, data, positionText;
    private ModelTop top;
    private LinearLayout containerText;

    // Layout params.
    private int padding;
    private LinearLayout.LayoutParams deviceDescParams;

    /**
     * A layout inflater to create the rows for the list.
     */
    private LayoutInflater inf;

    /**
     * Public adapter.
     */
    public TopAdapter(Context context, List<ModelTop> topList) {
        this.context = context;
        this.topList = topList;
        // The inflater is fetched once from the context and reused for every row.
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return topList.size();
    }

    @Override
    public Object getItem(int i) {
        return topList.get(i);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so rows can't be clicked or selected.
        return false;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        // A recycled row keeps its old text and background, so every view below is set again on
        // each call.
        if (rowView == null) {
            rowView = inf.inflate(R.layout.item_top_au, parent, false);
        }
        top = (ModelTop) topList.get(position);

        phoneNumber = rowView.findViewById(R.id.phoneNumber);
        data = rowView.findViewById(R.id.data);
        containerText = rowView.findViewById(R.id.containerText);

        phoneNumber.setText(top.getPhoneNo());
        // Appending "" turns the int into its decimal text, for example 150 becomes "150"; an int
        // passed to setText alone would be read as a string resource id.
        data.setText(top.getPoints() + "");

        // Positions 0, 1 and 2 get the first three backgrounds; position 3 and beyond, for example
        // 7, all get bg_top_paris_4.
        if (position == 0) {
            containerText.setBackgroundResource(R.drawable.bg_top_paris_1);
        } else if (position == 1) {
            containerText.setBackgroundResource(R.drawable.bg_top_paris_2);
        } else if (position == 2) {
            containerText.setBackgroundResource(R.drawable.bg_top_paris_3);
        } else {
            containerText.setBackgroundResource(R.drawable.bg_top_paris_4);
        }

        return rowView;
    }
}
