package mn.skytel.selfcare.activity.Airolo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelOperators;

/**
 * Read-only list of the operators whose packages are sold for a country: each row shows the
 * operator's logo and name.
 */
public class OperatorsAdapter extends RecyclerView.Adapter<OperatorsAdapter.ViewHolder> {

    private ArrayList<ModelOperators> modelOperators;
    private Context context;
    public OperatorsAdapter(Context context, ArrayList<ModelOperators> modelOperators) {
        this.context = context;
        this.modelOperators = modelOperators;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.image);
            name = (TextView)itemView.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_airolo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelOperators operator = modelOperators.get(position);
        holder.name.setText(operator.getName());
        Glide.with(context).load(operator.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return modelOperators.size();
    }
}
