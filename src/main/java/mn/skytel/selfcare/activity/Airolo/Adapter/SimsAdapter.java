/*
 * Binds a list of ModelSims records into RecyclerView rows. Each row shows remaining and total
 * data, the expiry text, the country name and a buy button. onCreateViewHolder inflates a row, and
 * ViewHolder caches its four views. onBindViewHolder fills those views from the record at that
 * position and wires the button to whatever OnClickListener is set when it is pressed. The list
 * given to the constructor is read directly, so its size and contents at bind time decide what is
 * shown.
 */
package mn.skytel.selfcare.activity.Airolo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelSims;

public class SimsAdapter extends RecyclerView.Adapter<SimsAdapter.ViewHolder> {

    private final String TAG = "PromoAdapter";
    private List<ModelSims> modelSims;
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind, so it holds only the record of the row bound last.
     */
    private ModelSims modelSim;
    private Context context;
    private String countryName;
    public SimsAdapter(Context context, List<ModelSims> modelSims) {
        this.context = context;
        this.modelSims = modelSims;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView data, coverageArea, time;
        Button buyBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            data = (TextView)itemView.findViewById(R.id.data);
            coverageArea = (TextView)itemView.findViewById(R.id.coverageArea);
            time = (TextView)itemView.findViewById(R.id.time);
            buyBtn = (Button) itemView.findViewById(R.id.buyBtn);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sims_detail_airolo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        modelSim = modelSims.get(position);
        // Copied into a final local so each row's click handler keeps its own record after later
        // binds overwrite modelSim.
        final ModelSims boundSim = modelSim;
        // Both amounts are parsed as megabytes. A null or non-numeric string throws here and stops
        // the bind.
        float total = Float.parseFloat(modelSim.getTotal());
        float gbTotal = total/1024;

        float remain = Float.parseFloat(modelSim.getRemain());
        // Remaining data above 1024 is shown in GB to two decimals, otherwise in MB. For example,
        // remain 2560 with total 3072 gives "2.5GB / 3.0GB", and remain 1024 gives "1024MB /
        // 3.0GB". The total is concatenated unformatted, so it keeps Java's float text such as
        // "3.0".
        if (remain > 1024){
            float remainGb = remain/1024;
            DecimalFormat df = new DecimalFormat("#.##");
            holder.data.setText(df.format(remainGb) + "GB / " + gbTotal + "GB");
        }else {
            DecimalFormat df = new DecimalFormat("#.##");
            holder.data.setText(df.format(remain) + "MB / " + gbTotal + "GB");
        }

        holder.time.setText(modelSim.getExpiredAt());
        holder.coverageArea.setText(modelSim.getCountryName());

        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is pressed, so one set after binding still
                // gets clicks; with none set, the press does nothing. The position passed is the
                // one from this bind.
                if((onClickListener != null)){
                    onClickListener.onClick(position, boundSim);
                }
            }
        });
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(final OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onClick(int pos, ModelSims modelSim);
    }
    @Override
    public int getItemCount() {
        return modelSims.size();
    }
}
