/*
 * Shows data packs as rows with a name, a price and a toggle image, and turns a toggle tap into a
 * confirmation dialog whose answer drives the hosting activity. getView binds each row and stores
 * its DataPack as the toggle's tag. The shared click listener reads that tag, opens the dialog and
 * flips the toggle image at once. The dialog answers through returnValue: on confirm the activity
 * grants or cancels the plan, and on decline the rows are rebound so each toggle again matches its
 * pack's enabled state.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.DataPackActivity;
import mn.skytel.selfcare.fragment.dialog.AdditionalServiceDialogFragment;
import mn.skytel.selfcare.model.DataPack;
import mn.skytel.selfcare.util.text.Regular;

public class DataPackListAdapter extends BaseAdapter implements AdditionalServiceDialogFragment.ClickListener{
    private final String TAG = getClass().getSimpleName();

    private List<DataPack> dataList;
    private DataPackActivity context;
    private LayoutInflater inf;
    private View.OnClickListener buyClickListener;

    private Regular packName;
    private Regular packPrice;

    private DataPack pack;
    private ImageView btnToggle;

    private String code = "";
    private String value = "";

    public DataPackListAdapter(DataPackActivity context, List<DataPack> dataList) {
        this.context = context;
        this.dataList = dataList;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One listener instance serves every row and learns which pack was tapped only from the
        // view tag set in getView, so a view without a tag is ignored.
        this.buyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    DataPack pack = (DataPack) v.getTag();

                    code = pack.getCode();
                    value = pack.getPrice()+"";
                    AdditionalServiceDialogFragment dialog;
                    // The calls differ only in the fifth argument, which is false for a pack that
                    // is already enabled and true for a disabled one.
                    if(pack.isEnabled()){
                        dialog = AdditionalServiceDialogFragment.newInstance(pack.getName(), "", pack.getPrice(), pack.getCode(), false, false);
                    }else{
                        dialog = AdditionalServiceDialogFragment.newInstance(pack.getName(), "", pack.getPrice(), pack.getCode(), true, false);
                    }
                    // The dialog cannot be dismissed from outside, so it closes only through its
                    // own buttons, which report to returnValue.
                    dialog.setCancelable(false);
                    dialog.setListener(DataPackListAdapter.this);
                    dialog.show(context.getSupportFragmentManager(), "service_info");


                    ((ImageView) v).setImageResource(pack.isEnabled() ? R.mipmap.ic_toggle_disabled : R.mipmap.ic_toggle_enabled);


                }
            }
        };
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, but every lookup, text and tag below is redone
        // so the row shows the pack at this position.
        if (convertView == null) convertView = this.inf.inflate(R.layout.adapter_data_pack_item, parent, false);

        packName = (Regular) convertView.findViewById(R.id.adapter_data_pack_name);
        packPrice = (Regular) convertView.findViewById(R.id.adapter_data_pack_price);
        btnToggle = (ImageView) convertView.findViewById(R.id.add_data_pack_toggle);

        pack = dataList.get(position);

        packName.setText(pack.getName());
        packPrice.setText(pack.getPrice()+context.getResources().getString(R.string.tugrug));
        btnToggle.setImageResource(pack.isEnabled() ? R.mipmap.ic_toggle_enabled : R.mipmap.ic_toggle_disabled);

        // Without this tag the click listener would skip the tap.
        btnToggle.setTag(pack);
        btnToggle.setOnClickListener(buyClickListener);


        return convertView;
    }

    @Override
    public void returnValue(boolean isConfirm, boolean isActivate, String mCode) {
        if (isConfirm) {
            if(isActivate){
                // The session's back token is sent together with the pack code that the dialog
                // returned.
                context.grantPricePlan(SkytelApplication.getUserSession().getUserInfo().getBackToken(), mCode);
            }else{
                context.cancelPricePlan(SkytelApplication.getUserSession().getUserInfo().getBackToken(), mCode);
            }
        }
        else {
            // Declining leaves the toggle image flipped by the click; rebinding every row resets
            // it from isEnabled.
            notifyDataSetChanged();
        }
        Log.d(TAG, "isConfirm: "+isConfirm);
        Log.d(TAG, "isActivate: "+isActivate);
        Log.d(TAG, "code: "+mCode);
    }
}
