/*
 * Lists promotions, one row each, showing the promotion name in upper case, its type and its
 * action date. getView inflates a row only when none is recycled, rebinds all three text views for
 * the position and tags the row with its PromoList item.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.PromoList;

public class PromoAdapter extends BaseAdapter {
    private final String TAG = "PromoAdapter";

    private List<PromoList> promoLists;

    private Context context;
    private LayoutInflater inflater;
    private PromoList promo;
    private TextView promoName,promoType,promoDay;

    public PromoAdapter(Context context, ArrayList<PromoList> packList){
        this.promoLists = packList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return promoLists.size();
    }

    @Override
    public Object getItem(int position) {
        return promoLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A scrolled-off row is reused when available, but its text views are still looked up
        // again on each call.
        if(convertView == null)
            convertView = inflater.inflate(R.layout.adapter_promo_item,parent,false);


        promoName = (TextView) convertView.findViewById(R.id.promoName);
        promoType = (TextView) convertView.findViewById(R.id.promoType);
        promoDay = (TextView) convertView.findViewById(R.id.promoDay);

        promo = promoLists.get(position);

        // toUpperCase without arguments follows the device's default locale.
        promoName.setText(promo.getPromoName().toUpperCase());
        promoType.setText(promo.getTypee());
        promoDay.setText(promo.getActionDate());

        // The tag lets code that holds the row view recover the PromoList item it shows.
        convertView.setTag(promo);
        return convertView;
    }
}
