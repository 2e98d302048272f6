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

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelCountry;

/**
 * Lists the countries of the eSIM shop. Each row shows the country's flag and name, and a tap on
 * the row is reported through OnClickListener.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    private List<ModelCountry> modelCountries;
    private Context context;
    public CountryAdapter(Context context, List<ModelCountry> modelCountries) {
        this.context = context;
        this.modelCountries = modelCountries;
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
        final ModelCountry country = modelCountries.get(position);
        holder.name.setText(country.getName());
        Glide.with(context).load(country.getImage()).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((onClickListener != null)){
                    onClickListener.onClick(position, country);
                }
            }
        });
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(final OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onClick(int position, ModelCountry countryInfo);
    }
    @Override
    public int getItemCount() {
        return modelCountries.size();
    }
}
