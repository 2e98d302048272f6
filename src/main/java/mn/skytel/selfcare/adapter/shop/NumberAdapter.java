/*
 * Lists phone numbers for NumberDialogFragment and shows a toggle icon on the selected row. A
 * ViewHolder kept in the row's tag saves the child views, so findViewById runs only when a row is
 * first inflated. Which row shows the toggle depends on two static fields of NumberDialogFragment,
 * isNumClicked and selection, which are read on every bind.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.fragment.dialog.NumberDialogFragment;
import mn.skytel.selfcare.util.text.Regular;

public class NumberAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();

    private List<mn.skytel.selfcare.model.Number> numberList;
    private Context context;
    private LayoutInflater inf;

    public NumberAdapter(ArrayList<mn.skytel.selfcare.model.Number> numberList, Context context) {
        this.numberList = numberList;
        this.context = context;
        this.inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.numberList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.numberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        NumberAdapter.ViewHolder holder;
        if (view == null) {
            view = inf.inflate(R.layout.adapter_number, parent, false);
            holder = new NumberAdapter.ViewHolder();
            holder.number = (Regular) view.findViewById(R.id.adapter_number);
            holder.numberToggle = (ImageView) view.findViewById(R.id.adapter_number_toggle);
            // Set only when the row is inflated, so a recycled row keeps the position it was first
            // created for.
            holder.position = position;

            view.setTag(holder);

        } else {
            holder = (NumberAdapter.ViewHolder) view.getTag();
        }

        holder.number.setText(this.numberList.get(position).getNumber());

        // While isNumClicked is false, the toggle's visibility is left as it is; once it is true,
        // only the row whose position equals selection shows it. With selection 2, row 2 is
        // VISIBLE and all other rows are INVISIBLE.
        if (NumberDialogFragment.isNumClicked) {

            holder.numberToggle.setVisibility(NumberDialogFragment.selection == position ? View.VISIBLE : View.INVISIBLE);
        }

        return view;
    }

    /**
     * Holds a row's child views, stored as the view's tag when the row is inflated.
     */
    public static class ViewHolder {
        public Regular number;
        public ImageView numberToggle;
        public int position;
    }
}
