/*
 * Lists guide entries by name and opens an entry's URL with an ACTION_VIEW intent when its row is
 * tapped. Each row carries its GuideList as the view's tag, and the shared click listener reads it
 * back.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.GuideList;

public class GuideAdapter extends BaseAdapter {
    private String TAG = getClass().getSimpleName();
    private Context context;

    private LayoutInflater inf;

    /**
     * The adapter's data collection.
     */
    private List<GuideList> faqList;

    private View.OnClickListener clickListener;

    private TextView title;

    public GuideAdapter(Context context, ArrayList<GuideList> faqList) {
        this.context = context;
        this.faqList = faqList;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideList result = (GuideList) view.getTag();

                // If no installed app can handle the view intent for this URL, startActivity
                // throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl())));
                Log.i("Video", "Video Playing....");
            }
        };
    }

    @Override
    public int getCount() {
        return faqList.size();
    }

    @Override
    public Object getItem(int position) {
        return faqList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inf.inflate(R.layout.item_guide_list, parent, false);
        }

        // The title view is looked up on every bind, whether or not the row was recycled.
        title = convertView.findViewById(R.id.name);

        title.setText(faqList.get(position).getName());

        // Re-tagging on every bind keeps a recycled row pointing at its current entry, which the
        // click listener reads.
        convertView.setTag(faqList.get(position));
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
}
