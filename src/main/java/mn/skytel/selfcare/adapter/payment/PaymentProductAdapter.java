/*
 * Binds a list of order items to rows of adapter_payment_product, each showing a square image, a
 * title, a quantity and a total price. The constructor computes one square size, a third of the
 * width from getScreenWidth, and applies the same LayoutParams object to every row's image
 * container. getView fills a new or recycled row from the item at the position. The caption texts
 * come from English or default string resources depending on SkytelApplication.isEn.
 */
package mn.skytel.selfcare.adapter.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.Image;
import mn.skytel.selfcare.model.OrderItem;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class PaymentProductAdapter extends BaseAdapter {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private List<OrderItem> orderItemList;
    private LayoutInflater inf;
    private OrderItem orderItem;
    private SquareImageView image;
    private Regular title, price, quantity, priceTitle, quantityTitle;
    private LinearLayout imageContainer;
    /**
     * Built once in the constructor: a width of 1080 gives 360 by 360.
     */
    private LinearLayout.LayoutParams params;

    public PaymentProductAdapter(Context context, ArrayList<OrderItem> orderItemList) {
        this.context = context;
        this.orderItemList = orderItemList;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        params = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(context)/3, SkytelApplication.getScreenWidth(context)/3);
    }

    @Override
    public int getCount() {
        return orderItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View currentView = view;
        if (currentView == null) {
            currentView = inf.inflate(R.layout.adapter_payment_product, parent, false);
        }

        imageContainer = (LinearLayout) currentView.findViewById(R.id.adapter_payment_image_container);
        image = (SquareImageView) currentView.findViewById(R.id.adapter_payment_item_image);
        imageContainer.setLayoutParams(params);
        title = (Regular) currentView.findViewById(R.id.adapter_payment_item_title);
        quantityTitle = (Regular) currentView.findViewById(R.id.adapter_payment_item_quantity_title);
        quantity = (Regular) currentView.findViewById(R.id.adapter_payment_item_quantity);
        priceTitle = (Regular) currentView.findViewById(R.id.adapter_basket_item_price_title);
        price = (Regular) currentView.findViewById(R.id.adapter_basket_item_price);

        orderItem = orderItemList.get(position);

        // Clear the image of the recycled view; rows without a product image stay empty.
        image.setImageDrawable(null);
        // Image source order is the product's imgUrl if set, otherwise the first entry of its
        // image list. A product with neither keeps the cleared image. Every load creates a new
        // ImageLoader for the context.
        if (orderItem.getProduct() != null) {
            String imgSrc;
            if (orderItem.getProduct().getImgUrl() != null) {
                imgSrc = orderItem.getProduct().getImgUrl();
                new ImageLoader(context).DisplayImage(imgSrc, image);
            } else {
                if (orderItem.getProduct().getImages() != null && !orderItem.getProduct().getImages().isEmpty()) {
                    // Only the first image is shown.
                    imgSrc = ((Image) orderItem.getProduct().getImages().get(0)).getImgSrc();
                    new ImageLoader(context).DisplayImage(imgSrc, image);
                }
            }
            // Both branches of the following if set the title, so the phone-number text replaces
            // this product title on every row.
            title.setText(orderItem.getProduct().getTitle());
        }

        // Items of type new_number (in any case) show the app logo and the phone number tagged
        // with the pre_user string for a prepaid service type or post_user for any other.
        // getType() must be non-null, and for new_number so must getServiceType().
        if(orderItem.getType().equalsIgnoreCase("new_number")) {
            image.setImageResource(R.mipmap.ic_logo);
            if(orderItem.getServiceType().equalsIgnoreCase("prepaid")) {
                title.setText(orderItem.getPhoneNumber() + " /" + context.getResources().getString(R.string.pre_user));
            } else {
                title.setText(orderItem.getPhoneNumber() + " /" + context.getResources().getString(R.string.post_user));
            }
        } else {
            title.setText(orderItem.getPhoneNumber());
        }

        quantityTitle.setText(context.getResources().getString(SkytelApplication.isEn ? R.string.en_quantity : R.string.quantity));
        quantity.setText(orderItem.getQuantity() + context.getResources().getString(SkytelApplication.isEn ? R.string.en_piece : R.string.piece));

        priceTitle.setText(context.getResources().getString(SkytelApplication.isEn ? R.string.en_price : R.string.price));
        // The total is converted to long before priceFormatter turns it into the displayed text.
        price.setText(SkytelApplication.priceFormatter((long) orderItem.getTotalPrice(), context));

        return currentView;
    }
}
