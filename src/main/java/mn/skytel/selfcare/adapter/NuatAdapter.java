/*
 * Lists NuatList receipts as rows that show a fixed QR icon with the nuat, the lottery number and
 * the total price, and opens NuatDetail with the receipt's fields when a row is tapped. getView
 * binds the three values and hides each label whose value is null. Each row stores its NuatList as
 * the view's tag, and the shared click listener reads that tag to build the Intent. The Context
 * must be an AppCompatActivity for the transition cast. The view fields hold only the views of the
 * row being bound at that moment.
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
import mn.skytel.selfcare.activity.usage.NuatDetail;
import mn.skytel.selfcare.model.NuatList;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class NuatAdapter extends BaseAdapter {
    private static final int QR_WIDTH = 150;
    private static final int QR_HEIGHT = 150;
    private String TAG = getClass().getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private List<NuatList> promoLists;
    private TextView lotteryNo,totalPrice,nuat,vatPrintDate;
    private TextView nuatText,totapPriceText,lotteryNoText;
    private NuatList promo;
    private SquareImageView image;

    public NuatAdapter(Context context, List<NuatList> promoLists) {
        super();
        this.context = context;
        this.promoLists = promoLists;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the NuatList that getView set for this row.
                NuatList data = (NuatList) v.getTag();
                // Sends the lottery number, total price, QR code, bill id and print date under
                // NuatDetail's keys. The QR code, bill id and print date are not shown in the row
                // and reach the detail screen only this way.
                NuatAdapter.this.context.startActivity( new Intent(NuatAdapter.this.context, NuatDetail.class)
                        .putExtra(NuatDetail.TAG_LOTTERY, data.getLottery()).putExtra(NuatDetail.TAG_TOTAL_PRICE,data.getTotalPrice()).putExtra(NuatDetail.TAG_QR_CODE,data.getQrCode())
                        .putExtra(NuatDetail.TAG_BILL_ID,data.getBillID()).putExtra(NuatDetail.TAG_VAT_PRINT_DATE, data.getVatPrintDate()));
                ((AppCompatActivity) NuatAdapter.this.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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

        // Every row shows the same QR image resource, and the item's own QR code is not drawn
        // here.
        image.setImageResource(R.mipmap.qr_code_black);
        promo = promoLists.get(position);
        // Each of the three fields follows the same rule: a value fills the text and shows its
        // label, while null empties the text and hides the label. Both branches write to the
        // views, so a reused row never keeps an earlier item's value or label.
        if (promo.getNuat()!=null){
            nuat.setText(promo.getNuat());
            nuatText.setVisibility(View.VISIBLE);
        }else {
            nuat.setText("");
            nuatText.setVisibility(View.GONE);
        }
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

        // The listener and tag are set on every row, so every row is clickable.
        convertView.setOnClickListener(clickListener);
        convertView.setTag(promo);

        return convertView;
    }
}
