/*
 * Lists UpInvoice entries as rows of the adapter_up_usage_invoice layout. Each row shows the
 * entry's name and amount followed by ₮.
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
import mn.skytel.selfcare.model.UpInvoice;

public class UpUsageAdapter extends BaseAdapter {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private LayoutInflater inf;
    private List<UpInvoice> faqList;

    private TextView name;

    private View.OnClickListener clickListener;

    public UpUsageAdapter(Context context, ArrayList<UpInvoice> faqList) {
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
        // Builds the text as the name, a colon, three spaces, the amount as string concatenation
        // renders it, then ₮. It is rewritten on every bind, so recycled rows show the current
        // entry.
        name.setText(faqList.get(i).getName() + ":   " + faqList.get(i).getAmount() + "₮");
        // The tag lets whoever handles row clicks recover the UpInvoice behind the tapped row.
        view.setTag(faqList.get(i));
        view.setOnClickListener(clickListener);

        return view;
    }
}
