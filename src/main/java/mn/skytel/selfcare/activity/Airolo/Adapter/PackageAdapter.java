package mn.skytel.selfcare.activity.Airolo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackage;

/**
 * Lists the packages of one destination. Each row shows the operator with its logo, the
 * destination's name, the data, the days and the price, and a buy button reported through
 * OnClickListener.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    private List<ModelPackage> modelPackages;
    private Context context;
    private String countryName;
    public PackageAdapter(Context context, List<ModelPackage> modelPackages, String countryName) {
        this.context = context;
        this.modelPackages = modelPackages;
        this.countryName = countryName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        TextView name, coverageArea, data, time, price;
        Button buyBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = (ImageView)itemView.findViewById(R.id.iconImage);
            name = (TextView)itemView.findViewById(R.id.name);
            coverageArea = (TextView)itemView.findViewById(R.id.coverageArea);
            data = (TextView)itemView.findViewById(R.id.data);
            time = (TextView)itemView.findViewById(R.id.time);
            price = (TextView)itemView.findViewById(R.id.price);
            buyBtn = (Button) itemView.findViewById(R.id.buyBtn);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_airolo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ModelPackage modelPackage = modelPackages.get(position);
        holder.name.setText(modelPackage.getOperator());
        Glide.with(context).load(modelPackage.getOperatorImage()).into(holder.iconImage);
        holder.coverageArea.setText(countryName);
        holder.data.setText(modelPackage.getData());
        holder.time.setText(modelPackage.getDay() + " хоног");
        holder.price.setText(modelPackage.getPrice() + context.getResources().getString(R.string.tugrug));

        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((onClickListener != null)){
                    onClickListener.onClick(position, modelPackage);
                }
            }
        });
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(final OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onClick(int position, ModelPackage packageInfo);
    }
    @Override
    public int getItemCount() {
        return modelPackages.size();
    }
}
