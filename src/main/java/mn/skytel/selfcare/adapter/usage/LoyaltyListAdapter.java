/*
 * Lists loyalty services and charges one through the activity once the user confirms a dialog.
 * getView shows each service's name and unit as the En or Mn variant chosen by
 * SkytelApplication.isEn, along with its point price, and tags the whole row with the service. A
 * row tap stores that service's code and price in the adapter's fields and opens the dialog.
 * returnValue then passes the stored values, together with the session's back token and phone
 * number, to chargeLoyalty.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.LoyaltyActivity;
import mn.skytel.selfcare.fragment.dialog.LoyaltyDialogFragment;
import mn.skytel.selfcare.model.LoyaltyService;
import mn.skytel.selfcare.util.text.Regular;

public class LoyaltyListAdapter extends BaseAdapter implements LoyaltyDialogFragment.ClickListener{

    private final String TAG = getClass().getSimpleName();

    private List<LoyaltyService> serviceList;
    private Context context;
    private LoyaltyActivity activity;
    private LayoutInflater inf;
    private View.OnClickListener clickListener;

    private Regular title;
    private Regular product;
    private LoyaltyService service;

    private String code = "";
    private String value = "";

    /**
     * context supplies the inflater and the string resources, while activity supplies the fragment
     * manager and the charge call.
     */
    public LoyaltyListAdapter(Context context, List<LoyaltyService> serviceList, LoyaltyActivity activity) {
        this.context = context;
        this.serviceList = serviceList;
        this.activity = activity;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() != null){
                    LoyaltyService loyaltyService = (LoyaltyService) v.getTag();
                    Log.d(TAG, loyaltyService.getCode()+"--service code");

                    // returnValue receives only a boolean from the dialog, so these fields are
                    // what carry the tapped service to it. Each tap overwrites them.
                    code = loyaltyService.getCode();
                    value = ""+loyaltyService.getPrice();
                    LoyaltyDialogFragment dialog = LoyaltyDialogFragment.newInstance(SkytelApplication.isEn ? loyaltyService.getNameEn() : loyaltyService.getNameMn(), SkytelApplication.isEn ? loyaltyService.getUnitEn() : loyaltyService.getUnitMn(), ""+loyaltyService.getPrice(), true);
                    // The dialog cannot be dismissed from outside, so it closes only through its
                    // buttons, which call returnValue.
                    dialog.setCancelable(false);
                    dialog.setListener(LoyaltyListAdapter.this);
                    dialog.show(activity.getSupportFragmentManager(), "service_info");


                }
            }
        };
    }

    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = this.inf.inflate(R.layout.adapter_loyalty_item, parent, false);

        title = (Regular) convertView.findViewById(R.id.adapter_loyalty_service_name);
        product = (Regular) convertView.findViewById(R.id.adapter_loyalty_service_product);

        service = serviceList.get(position);

        title.setText((SkytelApplication.isEn ? service.getNameEn() : service.getNameMn()) +" - "+ (SkytelApplication.isEn ? service.getUnitEn() : service.getUnitMn()));
        product.setText(service.getPrice()+context.getResources().getString(SkytelApplication.isEn ? R.string.en_charge_loyalty_point : R.string.charge_loyalty_point));

        // The tag and the listener sit on the row itself, so a tap anywhere on the row opens the
        // dialog.
        convertView.setTag(service);

        convertView.setOnClickListener(clickListener);

        return convertView;
    }

    @Override
    public void returnValue(boolean isConfirm) {
        // If the dialog is declined, nothing happens.
        if(isConfirm) {
            activity.chargeLoyalty(code, value, SkytelApplication.getUserSession().getUserInfo().getBackToken(), SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        }
    }
}
