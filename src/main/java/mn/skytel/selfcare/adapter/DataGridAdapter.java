/*
 * Shows data packages as cells with a name and a logo, and opens a detail dialog when a cell is
 * tapped. getView binds each cell and stores its package as the view's tag. The one shared click
 * listener reads that tag back, so a tap acts on the package currently bound to the recycled cell.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.usage.DataPkgActivityPost;
import mn.skytel.selfcare.fragment.dialog.DataPckPostDialogFragment;
import mn.skytel.selfcare.model.DataPkgForUser;

public class DataGridAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context context;

    private LayoutInflater inf;

    /**
     * The adapter's data collection.
     */
    private List<DataPkgForUser> faqList;
    /**
     * Used only for its support fragment manager, which hosts the dialog opened on tap.
     */
    private DataPkgActivityPost activity;

    private View.OnClickListener clickListener;

    /**
     * Overwritten on every getView call, so these hold only the views of the cell bound last.
     */
    private TextView name;
    private ImageView image;

    /**
     * The constructor
     *
     * @param context the context.
     * @param faqList the adapter's data collection.
     */
    public DataGridAdapter(Context context, ArrayList<DataPkgForUser> faqList, DataPkgActivityPost activity) {
        this.context = context;
        this.faqList = faqList;
        this.activity = activity;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getView sets the tag before it attaches the listener, so the tag holds the
                // tapped cell's package.
                DataPkgForUser result = (DataPkgForUser) view.getTag();
                DataPckPostDialogFragment mDialog = DataPckPostDialogFragment.newInstance(result.getName(), result.getTerm(), result.getCode());

                // Show Dialog...
                mDialog.setCancelable(true);
                mDialog.show(activity.getSupportFragmentManager(), "data_pkg_lte_dialog");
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
        // A recycled cell is reused as is; its text, image, tag and listener are all replaced
        // below.
        if (convertView == null) {
            convertView = inf.inflate(R.layout.adapter_datapack_post_item, parent, false);
        }

        name = convertView.findViewById(R.id.name);
        image = convertView.findViewById(R.id.image);

        name.setText(faqList.get(position).getName());

        Glide.with(context)
                .load(faqList.get(position).getLogo())
                .into(image);

        // Setting the tag on every bind, not only on inflation, keeps a recycled cell in step with
        // its new position.
        convertView.setTag(faqList.get(position));
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
}
