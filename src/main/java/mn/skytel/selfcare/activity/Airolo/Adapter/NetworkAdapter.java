package mn.skytel.selfcare.activity.Airolo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetwork;

/**
 * Read-only list of the networks a package works on: each row shows the country, the network's
 * name and its type.
 */
public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.ViewHolder> {

    private ArrayList<ModelNetwork> modelNetworks;
    private Context context;
    public NetworkAdapter(Context context, ArrayList<ModelNetwork> modelNetworks) {
        this.context = context;
        this.modelNetworks = modelNetworks;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView country, name, type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            country = (TextView)itemView.findViewById(R.id.country);
            name = (TextView)itemView.findViewById(R.id.name);
            type = (TextView)itemView.findViewById(R.id.type);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network_airolo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelNetwork network = modelNetworks.get(position);
        holder.country.setText(network.getCountry());
        holder.name.setText(network.getName());
        holder.type.setText(network.getType());
    }

    @Override
    public int getItemCount() {
        return modelNetworks.size();
    }
}
