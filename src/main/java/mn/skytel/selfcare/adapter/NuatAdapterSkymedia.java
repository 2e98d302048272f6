/*
 * Lists NuatListSkymedia receipts as rows with a fixed QR icon, the lottery number and the total
 * price, and opens NuatDetailSkymedia with the receipt's fields on a tap. It inflates the same row
 * layout as NuatAdapter but always hides the nuat value and its label. getView stores each row's
 * item as the view's tag, and the single click listener made in the constructor reads that tag to
 * fill the Intent. The Context must be an AppCompatActivity for the transition cast.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.NuatListSkymedia;
import mn.skytel.selfcare.skymedia.NuatDetailSkymedia;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class NuatAdapterSkymedia extends BaseAdapter {
    private static final int QR_WIDTH = 150;
    private static final int QR_HEIGHT = 150;
    private String TAG = getClass().getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private List<NuatListSkymedia> promoLists;
    private TextView lotteryNo,totalPrice,nuat,vatPrintDate;
    private TextView nuatText,totapPriceText,lotteryNoText;
    private NuatListSkymedia promo;
    private SquareImageView image;

    public NuatAdapterSkymedia(Context context, List<NuatListSkymedia> promoLists) {
        super();
        this.context = context;
        this.promoLists = promoLists;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the item that getView set for this row. The QR code, bill id and
                // print date reach the detail screen only through these extras, since the row does
                // not show them.
                NuatListSkymedia data = (NuatListSkymedia) v.getTag();
                // Uses the same extra keys as NuatAdapter.
                NuatAdapterSkymedia.this.context.startActivity( new Intent(NuatAdapterSkymedia.this.context, NuatDetailSkymedia.class)
                        .putExtra(NuatDetailSkymedia.TAG_LOTTERY, data.getLottery()).putExtra(NuatDetailSkymedia.TAG_TOTAL_PRICE,data.getTotalPrice()).putExtra(NuatDetailSkymedia.TAG_QR_CODE,data.getQrCode())
                        .putExtra(NuatDetailSkymedia.TAG_BILL_ID,data.getBillID()).putExtra(NuatDetailSkymedia.TAG_VAT_PRINT_DATE, data.getVatPrintDate()));
                ((AppCompatActivity) NuatAdapterSkymedia.this.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        };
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
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_nuat_adapter, parent,
                    false);
        }
        lotteryNo = (TextView) convertView.findViewById(R.id.lotteryNo);
        totalPrice=(TextView)convertView.findViewById(R.id.totapPrice);
        nuat = (TextView) convertView.findViewById(R.id.nuat);
        image = (SquareImageView) convertView.findViewById(R.id.vat_qr_img);
        nuatText=(TextView) convertView.findViewById(R.id.nuatText);
        lotteryNoText=(TextView) convertView.findViewById(R.id.lotteryNoText);
        totapPriceText=(TextView) convertView.findViewById(R.id.totapPriceText);

        // Every row shows the same QR image resource, whatever the item is.
        image.setImageResource(R.mipmap.qr_code_black);
        promo = promoLists.get(position);
        // A non-null value fills the text and shows its label, and null empties the text and hides
        // the label. Because both branches write to the views, a reused row never keeps an earlier
        // item's data.
        if (promo.getLottery()!=null){
            lotteryNo.setText(promo.getLottery());
            lotteryNoText.setVisibility(View.VISIBLE);
        }else {
            lotteryNo.setText("");
            lotteryNoText.setVisibility(View.GONE);
        }

        if (promo.getTotalPrice()!=null){
            totalPrice.setText(promo.getTotalPrice());
            totapPriceText.setVisibility(View.VISIBLE);
        }else {
            totalPrice.setText("");
            totapPriceText.setVisibility(View.GONE);
        }

        // The layout has nuat views, but this adapter never fills them and hides both on every
        // bind.
        nuat.setVisibility(View.GONE);
        nuatText.setVisibility(View.GONE);

        // These are set on every bind, so every row opens the detail screen for the item it now
        // shows.
        convertView.setOnClickListener(clickListener);
        convertView.setTag(promo);

        return convertView;
    }
}
