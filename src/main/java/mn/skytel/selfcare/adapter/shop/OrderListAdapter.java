/*
 * Fills one row per order item on an order detail list and reuses recycled rows. Product items
 * show a picture, a title and HTML content. Items without a product show a type icon and fixed
 * text. Both kinds end with quantity and price lines. Because both kinds recycle the same row
 * view, getView resets text, visibility and image size at the start of every call.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.OrderItem;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class OrderListAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();

    private Context context;
    private Regular title, price, option, quantity;
    private List<OrderItem> orderList;
    private LinearLayout imageContainer;
    private SquareImageView image;
    private LayoutInflater inf;
    /**
     * params is a square image box a quarter of the screen width per side, so a 1080 px screen
     * gives 270 x 270 px. iconParams is a smaller square used for type icons.
     */
    private LinearLayout.LayoutParams params, iconParams;
    /**
     * Holds the layout's own image size, put back on product rows because non-product rows
     * overwrite it with iconParams.
     */
    private ViewGroup.LayoutParams imageParams;

    private OrderItem order;

    public OrderListAdapter(Context context, ArrayList<OrderItem> l) {
        this.context = context;
        this.orderList = l;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        params = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this.context) / 4, SkytelApplication.getScreenWidth(this.context) / 4);
        iconParams = new LinearLayout.LayoutParams((int) this.context.getResources().getDimension(R.dimen.button_width), (int) this.context.getResources().getDimension(R.dimen.button_width));
    }

    @Override
    public int getCount() {
        return this.orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inf.inflate(R.layout.adapter_order_detail_product, parent, false);

        imageContainer = (LinearLayout) convertView.findViewById(R.id.order_detail_image_container);
        image = (SquareImageView) convertView.findViewById(R.id.adapter_order_detail_product_image);
        // Captured only once, on the first row built, before any row has had iconParams applied.
        if (imageParams == null)
            imageParams = image.getLayoutParams();
        // Visibility is restored on every call because an unknown-type row may have set it to GONE
        // on this recycled view.
        image.setVisibility(View.VISIBLE);
        imageContainer.setLayoutParams(params);

        title = (Regular) convertView.findViewById(R.id.adapter_order_detail_product_title);
        option = (Regular) convertView.findViewById(R.id.adapter_order_detail_product_options);
        quantity = (Regular) convertView.findViewById(R.id.adapter_order_detail_product_quantity);
        price = (Regular) convertView.findViewById(R.id.adapter_order_detail_product_price);

        order = this.orderList.get(position);
        // Text is cleared first so a recycled row never keeps the previous item's title or
        // options.
        title.setText("");
        option.setText("");

        if (order.getProduct() != null) {
            image.setLayoutParams(imageParams);
            // The old picture is cleared before loading so a recycled row does not show the
            // previous product meanwhile.
            image.setImageDrawable(null);
            new ImageLoader(context).DisplayImage(null, image);
            // The image source is imgUrl if set, then the first entry of images, else nothing.
            if (order.getProduct().getImgUrl() != null) {
                new ImageLoader(context).DisplayImage(order.getProduct().getImgUrl(), image);
            } else {
                if (order.getProduct().getImages() != null && !order.getProduct().getImages().isEmpty()) {
                    new ImageLoader(context).DisplayImage(order.getProduct().getImages().get(0).getImgSrc(), image);
                }
            }
            title.setText(order.getProduct().getTitle());
            // Content is shown as parsed HTML in the option line, and only when it is present.
            if (order.getProduct().getContent() != null)
                option.setText(Html.fromHtml(order.getProduct().getContent()));
        } else {
            imageContainer.setGravity(Gravity.CENTER);
            if (order.getType().equalsIgnoreCase("payment")) {
                image.setLayoutParams(iconParams);
                title.setText(context.getResources().getString(SkytelApplication.isEn ? R.string.en_payment_title : R.string.payment_title));
                image.setImageResource(R.drawable.ic_wallet_selected);
            } else if (order.getType().equalsIgnoreCase("card")) {
                image.setLayoutParams(iconParams);
                image.setImageResource(R.drawable.ic_recharge_selected);
            } else if (order.getType().equalsIgnoreCase("new_number")) {
                // For a new number the title is the phone number and the option line names the
                // service type. Service types other than prepaid and postpaid leave the option
                // line empty.
                title.setText(order.getPhoneNumber());
                if(order.getServiceType().equals("prepaid"))
                    option.setText(context.getResources().getString(R.string.pre_user));
                else if(order.getServiceType().equals("postpaid"))
                    option.setText(context.getResources().getString(R.string.post_user));
                image.setLayoutParams(iconParams);
                image.setImageResource(R.drawable.sky_placeholder);
            } else {
                image.setVisibility(View.GONE);
            }
        }

        quantity.setText(context.getResources().getString(R.string.quantity) + " " + order.getQuantity());
        // The price line is the label, a space, the item total and the tugrug suffix.
        price.setText(context.getResources().getString(R.string.price) + " " + order.getTotalPrice() + context.getResources().getString(R.string.tugrug));
        return convertView;
    }
}
