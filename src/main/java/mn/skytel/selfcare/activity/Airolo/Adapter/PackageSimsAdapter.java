package mn.skytel.selfcare.activity.Airolo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackageSims;

/**
 * Lists the top-up packages of an eSIM already bought. Each row shows the data, the country, the
 * days and the price, and a buy button reported through OnClickListener.
 */
public class PackageSimsAdapter extends RecyclerView.Adapter<PackageSimsAdapter.ViewHolder> {

    private List<ModelPackageSims> modelPackageSims;
    private Context context;
    private String countryName;
    public PackageSimsAdapter(Context context, List<ModelPackageSims> modelPackageSims, String countryName) {
        this.context = context;
        this.modelPackageSims = modelPackageSims;
        this.countryName = countryName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView data, coverageArea, time, price;
        Button buyBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            data = (TextView)itemView.findViewById(R.id.data);
            coverageArea = (TextView)itemView.findViewById(R.id.coverageArea);
            time = (TextView)itemView.findViewById(R.id.time);
            price = (TextView)itemView.findViewById(R.id.price);
            buyBtn = (Button) itemView.findViewById(R.id.buyBtn);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_sims_airolo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ModelPackageSims simsPackage = modelPackageSims.get(position);
        holder.data.setText(simsPackage.getData());
        holder.coverageArea.setText(countryName);
        holder.time.setText(simsPackage.getDay() + " хоног");
        holder.price.setText(simsPackage.getPrice() + context.getResources().getString(R.string.tugrug));

        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((onClickListener != null)){
                    onClickListener.onClick(position, simsPackage);
                }
            }
        });
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(final OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onClick(int position, ModelPackageSims simsInfo);
    }
    @Override
    public int getItemCount() {
        return modelPackageSims.size();
    }
}
