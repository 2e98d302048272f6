/*
 * Lists ShunhlaiStory entries as rows, each showing a date and a used amount followed by the
 * tugrik sign. Each getView call reuses or inflates the row, looks up both text views, fills them
 * from the entry at that position and tags the row with that entry.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.ShunhlaiStory;

public class ShunhlaiAdapter extends BaseAdapter {
    private String TAG = getClass().getSimpleName();
    private List<ShunhlaiStory> list;
    private Context context;
    private LayoutInflater inf;
    private View.OnClickListener clickListener;
    private TextView date, used;


    public ShunhlaiAdapter(Context context, ArrayList<ShunhlaiStory> list) {
        this.context = context;
        this.list = list;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse.
        if(convertView == null){
            convertView = this.inf.inflate(R.layout.adapter_shunhlai, parent, false);
        }

        date = (TextView) convertView.findViewById(R.id.date);
        used = (TextView) convertView.findViewById(R.id.used);

        date.setText(list.get(position).getDate());
        // The amount is joined to "₮" by plain string concatenation, with no number formatting.
        used.setText(list.get(position).getUsedAmount()+"₮");

        // The tag lets code that holds the row view recover the ShunhlaiStory it shows.
        convertView.setTag(list.get(position));
        convertView.setOnClickListener(clickListener);

        return convertView;
    }
}
