/*
 * Lists UpInvoicePre entries in rows of the adapter_up_usage_invoice layout, showing each entry's
 * name and amount with a trailing ₮.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.UpInvoicePre;

public class UpUsagePreAdapter extends BaseAdapter {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private LayoutInflater inf;
    private List<UpInvoicePre> faqList;

    private TextView name;

    private View.OnClickListener clickListener;

    public UpUsagePreAdapter(Context context, ArrayList<UpInvoicePre> faqList) {
        this.context = context;
        this.faqList = faqList;
        this.inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return faqList.size();
    }

    @Override
    public Object getItem(int i) {
        return faqList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inf.inflate(R.layout.adapter_up_usage_invoice, viewGroup, false);
        }
        name = (TextView) view.findViewById(R.id.name);
        // A row reads as the name, a colon, three spaces, then the amount as concatenation renders
        // it, then ₮. It is set on each bind because the passed view may be a recycled row.
        name.setText(faqList.get(i).getName() + ":   " + faqList.get(i).getAmount() + "₮");
        // Replacing the tag on every bind keeps a recycled row tied to the UpInvoicePre it
        // currently shows, so a click handler reading the tag gets the right entry.
        view.setTag(faqList.get(i));
        view.setOnClickListener(clickListener);

        return view;
    }
}
