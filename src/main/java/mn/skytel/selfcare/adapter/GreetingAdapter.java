/*
 * Lists received greetings, each row showing the sender, the date and a picture loaded by Glide. A
 * row view is inflated only when none can be recycled, and its child views are looked up again on
 * every bind.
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
import mn.skytel.selfcare.model.GreetingModel;

public class GreetingAdapter extends BaseAdapter {
    private final String TAG = "PromotionAdapter";

    private Context context;

    private LayoutInflater inf;

    /**
     * The adapter's data collection.
     */
    private List<GreetingModel> greetingModels;

    /**
     * Reassigned on every getView call, so these point only at the views of the row bound last.
     */
    private TextView phone, date;
    private ImageView image;

    /**
     * The constructor
     *
     * @param context           the context.
     * @param greetingModels    the adapter's data collection.
     */
    public GreetingAdapter(Context context, ArrayList<GreetingModel> greetingModels) {
        this.context = context;
        this.greetingModels = greetingModels;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return greetingModels.size();
    }

    @Override
    public Object getItem(int position) {
        return greetingModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inf.inflate(R.layout.item_greeting, parent, false);
        }

        phone = convertView.findViewById(R.id.phone);
        date = convertView.findViewById(R.id.date);
        image = convertView.findViewById(R.id.image);

        // The sender is followed by a fixed suffix text, and a null sender is concatenated as the
        // text "null".
        phone.setText(greetingModels.get(position).getSender() + " хэрэглэгчээс ирсэн мэндчилгээ");

        date.setText(greetingModels.get(position).getDate());

        // Prints the image address to standard output on every bind, including rebinds while
        // scrolling.
        System.out.println("image == " + greetingModels.get(position).getImage());

        // Glide ties the load to the given context and sets the picture when loading finishes, so
        // a row can show its texts before its image.
        Glide.with(context)
                .load(greetingModels.get(position).getImage())
                .into(image);

        return convertView;
    }
}
