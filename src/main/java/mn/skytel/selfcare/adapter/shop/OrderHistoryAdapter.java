/*
 * Builds one list row per order and stacks a sub-view inside that row for each item of the order.
 * It also decides what a tap on a row opens. getView fills the row, stores the order as the row's
 * tag and attaches one shared click listener. The listener reads that tag back and routes by
 * status, shipping flag and address flag. For a created order with isShip 0 it asks the server
 * through checkOrder, and only a 1000 code there leads to showPayment, which opens the payment
 * screen. The context is cast to AppCompatActivity after each navigation, so the adapter needs an
 * activity context.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.DirectPaymentActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderDetailActivity;
import mn.skytel.selfcare.model.Bank;
import mn.skytel.selfcare.model.Discount;
import mn.skytel.selfcare.model.Order;
import mn.skytel.selfcare.model.OrderItem;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SquareImageView;

import org.json.JSONObject;

public class OrderHistoryAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();

    /**
     * Pixel margins read once in the constructor: imgMargin sets the left and right margins of
     * each item image box, and imgMarginTopBottom sets the top and bottom margins.
     */
    private int imgMargin = 0, imgMarginTopBottom = 0;
    private Context context;
    /**
     * These hold the views of the item sub-view being filled. getView reassigns them for every
     * item, so they only mean something during one loop pass.
     */
    private Regular title, number, price, status;
    /**
     * The caller owns this list. getCount and getItem read it directly, so changes appear once the
     * caller notifies the adapter.
     */
    private List<Order> orderList;
    /**
     * The banks are passed on as a Serializable extra to OrderActivity or DirectPaymentActivity,
     * so the runtime list must be serializable.
     */
    private List<Bank> banks;
    private LinearLayout orderItemContainer, imageContainer;
    private SquareImageView image;
    private LayoutInflater inf;
    private LinearLayout.LayoutParams imgParams, iconParams;
    private View orderItemView;
    /**
     * Holds the order whose row getView is building; its value at the end of getView is what gets
     * stored as that row's tag.
     */
    private Order order;
    private Discount discount;

    /**
     * One listener is shared by all rows, and it learns which order was tapped only from the view
     * tag set in getView.
     */
    private View.OnClickListener clickListener;

    public OrderHistoryAdapter(Context context, ArrayList<Order> l, List<Bank> banks) {
        this.context = context;
        this.orderList = l;
        this.banks = banks;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgMargin = (int) this.context.getResources().getDimension(R.dimen.indicator_padding);
        imgMarginTopBottom = (int) this.context.getResources().getDimension(R.dimen.ten);

        // Square item image box whose side is the action bar height plus the main dimension. For
        // example, a 56 px action bar and a 16 px main give 72 x 72 px, centred with the margins
        // above.
        imgParams = new LinearLayout.LayoutParams(SkytelApplication.getActionBarHeight(this.context) + (int) this.context.getResources().getDimension(R.dimen.main), SkytelApplication.getActionBarHeight(this.context) + (int) this.context.getResources().getDimension(R.dimen.main));
        // Smaller square used for icon-only items that have no product, one button_width per side.
        iconParams = new LinearLayout.LayoutParams((int) this.context.getResources().getDimension(R.dimen.button_width), (int) this.context.getResources().getDimension(R.dimen.button_width));

        iconParams.gravity = Gravity.CENTER;

        imgParams.gravity = Gravity.CENTER;
        imgParams.setMargins(imgMargin, imgMarginTopBottom, imgMargin, imgMarginTopBottom);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a tag do nothing when tapped.
                if (v.getTag() != null) {
                    final Order tOrder = (Order) v.getTag();
                    // Created orders go to payment or resume. Every other status, including a null
                    // status, opens OrderDetailActivity.
                    if ("created".equalsIgnoreCase(tOrder.getStatus())) {
                        // Created orders flagged to skip the address step do nothing on tap.
                        if (!tOrder.isSkipAddress()) {
                            // With isShip equal to 0 the order is checked with the server first.
                            // Any other value resumes OrderActivity with the banks and the id
                            // converted to a String.
                            if (tOrder.getIsShip() == 0) {
                                try {
                                    Log.d(TAG, "================ OrderHistoryAdapter ================");
                                    checkOrder(tOrder);
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage() + ":");
                                }

                            } else {
                                context.startActivity(new Intent(context, OrderActivity.class)
                                        .putExtra(OrderActivity.TAG_ORDER_RESUME, true)
                                        .putExtra(OrderActivity.TAG_INTENT_BANKS, (Serializable) banks)
                                        .putExtra(OrderActivity.TAG_ORDER_ID, tOrder.getId() + ""));
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }

                        }
                    } else {
                        context.startActivity(new Intent(context, OrderDetailActivity.class)
                                .putExtra(OrderDetailActivity.TAG_ORDER_ID, tOrder.getId()));
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            }
        };
    }

    /**
     * Sends the order id as a string to the server and handles the answer in the callback. Nothing
     * is returned to the caller, and any navigation happens only inside onSuccess.
     */
    private void checkOrder(Order order) {
        SkyRequest.checkOrder(new SkyRequest.SkyRequestEvent<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.d(TAG, "================ " + TAG + ".checkOrder ================");
                try {
                    // The outcome is read from error_code. A missing key or a non-integer value
                    // throws and lands in the catch below, which shows the generic parse-error
                    // text.
                    int code = data.getInt("error_code");
                    switch (code) {
                        // Only code 1000 continues to the payment screen.
                        case 1000:
                            showPayment(order);
                            break;
                        // For these codes the server's own message is shown to the user in a long
                        // toast.
                        case 1001:
                        case 2003:
                        case 2005:
                        case 3000:
                            Log.i(TAG, "Error code: " + code + " Message: " + data.getString("message"));
                            Toast.makeText(context, data.getString("message"), Toast.LENGTH_LONG).show();
                            break;
                        // Any other code is logged with the server message, but the user sees only
                        // the generic parse-error text, in English when isEn is set.
                        default:
                            Log.i(TAG, "Error code not found => Code: " + code + " Message: " + data.getString("message"));
                            Toast.makeText(context,
                                    context.getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "JSON parse error: " + e.getMessage());
                    Toast.makeText(context,
                            context.getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // The toast is wrapped so that a failure while showing it is only logged.
                try {
                    Log.e(TAG, "SkyRequestError: " + error.getMessage());
                    Toast.makeText(context,
                            context.getResources().getString(SkytelApplication.isEn ? R.string.en_parse_error : R.string.parse_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "Toast error");
                }
            }
        }, context, order.getId() + "");
    }

    /**
     * Opens the payment screen for an order, taking the phone number, type and discount from the
     * first item only. It expects a non-empty item list whose first element is an OrderItem with a
     * non-null type.
     */
    private void showPayment(Order order) {
        // These defaults are sent when no discount applies: zero amounts, zero percent and an
        // empty description.
        float nodiscount_amount = 0;
        float discount_amount = 0;
        String desc = "";
        float percent = 0;
        Discount discountData = ((OrderItem) order.getOrderItemList().get(0)).getDiscountData();
        // Discount values are used only when discount data exists and the first item's type is
        // payment or card, ignoring case. For example, a card item with a 10 percent discount
        // passes its amounts, while a new_number item passes the zero defaults.
        if (discountData != null &&
                (((OrderItem) order.getOrderItemList().get(0)).getType().equalsIgnoreCase("payment") ||
                        ((OrderItem) order.getOrderItemList().get(0)).getType().equalsIgnoreCase("card"))) {
            nodiscount_amount = discountData.getNodiscount_amount();
            discount_amount = discountData.getDiscount_amount();
            desc = discountData.getDesc();
            percent = discountData.getPercent();
            Log.d(TAG, "total amount: " + nodiscount_amount);
            Log.d(TAG, "discount amount: " + discount_amount);
            Log.d(TAG, "discount percent: " + percent);
            Log.d(TAG, "discount description: " + desc);
        }
        // The toolbar title is the card advice text for card items and the pay text otherwise,
        // each in English when isEn is set. The order total travels separately from the discount
        // figures.
        context.startActivity(new Intent(context, DirectPaymentActivity.class)
                .putExtra(DirectPaymentActivity.TAG_ORDER_ID, order.getId())
                .putExtra(DirectPaymentActivity.TAG_ORDER_BANKS, (Serializable) banks)
                .putExtra(DirectPaymentActivity.TAG_CHARGE_NUMBER, ((OrderItem) order.getOrderItemList().get(0)).getPhoneNumber())
                .putExtra(DirectPaymentActivity.TAG_ORDER_VALUE, order.getTotalAmount())
                .putExtra(DirectPaymentActivity.TAG_TOOLBAR_TITLE, ((OrderItem) order.getOrderItemList().get(0)).getType().equalsIgnoreCase("card") ? context.getResources().getString(SkytelApplication.isEn ? R.string.en_advice_card : R.string.advice_card) : context.getResources().getString(SkytelApplication.isEn ? R.string.en_pay : R.string.pay))
                .putExtra(DirectPaymentActivity.TAG_DISCOUNT_VALUE, discount_amount)
                .putExtra(DirectPaymentActivity.TAG_NODISCOUNT_VALUE, nodiscount_amount)
                .putExtra(DirectPaymentActivity.TAG_PERCENT_VALUE, percent)
                .putExtra(DirectPaymentActivity.TAG_DESC_VALUE, desc));
        ((AppCompatActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
        // The position doubles as the item id, so an id does not follow its order when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inf.inflate(R.layout.adapter_order_history_item, parent, false);
        orderItemContainer = (LinearLayout) convertView.findViewById(R.id.order_item_container);


        order = this.orderList.get(position);

        // Clearing is needed because a recycled row still holds the previous order's item views;
        // without it those views would pile up.
        orderItemContainer.removeAllViews();
        // An order with a null or empty item list gets an empty row that is still tagged and
        // clickable.
        if (order.getOrderItemList() != null && order.getOrderItemList().size() > 0) {
            for (int i = 0; i < order.getOrderItemList().size(); i++) {

                // Each item gets a freshly inflated sub-view, so nothing from earlier rows needs
                // resetting inside it.
                orderItemView = inf.inflate(R.layout.adapter_order_history_item_view, null);
                imageContainer = (LinearLayout) orderItemView.findViewById(R.id.image_container);

                image = (SquareImageView) orderItemView.findViewById(R.id.adapter_order_history_image);

                title = (Regular) orderItemView.findViewById(R.id.adapter_order_history_product_name);
                number = (Regular) orderItemView.findViewById(R.id.adapter_order_history_phone_number);
                price = (Regular) orderItemView.findViewById(R.id.adapter_order_history_product_price);
                status = (Regular) orderItemView.findViewById(R.id.adapter_order_history_status);

                // All item image boxes share the single imgParams object built in the constructor.
                imageContainer.setLayoutParams(imgParams);

                // A product item shows a picture from imgUrl through ImageLoader first, else from
                // the first entry of images through Glide, else nothing is loaded.
                if (order.getOrderItemList().get(i).getProduct() != null) {
                    imageContainer.setVisibility(View.VISIBLE);
                    if (order.getOrderItemList().get(i).getProduct().getImgUrl() != null) {
                        new ImageLoader(context).DisplayImage(order.getOrderItemList().get(i).getProduct().getImgUrl(), image);
                    } else {
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.new_notif_logo);
                        options.error(R.drawable.new_notif_logo);
                        if (order.getOrderItemList().get(i).getProduct().getImages() != null &&
                                order.getOrderItemList().get(i).getProduct().getImages().size() != 0) {
                            // Glide shows new_notif_logo while loading and also if the load fails.
                            Glide.with(context)
                                    .load(order.getOrderItemList().get(i).getProduct().getImages().get(0).getImgSrc())
                                    .placeholder(R.drawable.new_notif_logo)
                                    .error(R.drawable.new_notif_logo)
                                    .into(image);
                        }
                    }
                    title.setText(order.getOrderItemList().get(i).getProduct().getTitle());
                } else {
                    imageContainer.setGravity(Gravity.CENTER);
                    imageContainer.setVisibility(View.VISIBLE);
                    image.setLayoutParams(iconParams);
                    if (order.getOrderItemList().get(i).getType().equalsIgnoreCase("payment")) {
                        title.setText(context.getResources().getString(SkytelApplication.isEn ? R.string.en_payment_title : R.string.payment_title));
                        image.setImageResource(R.drawable.ic_wallet_selected);
                    } else if (order.getOrderItemList().get(i).getType().equalsIgnoreCase("card")) {
                        image.setImageResource(R.drawable.ic_recharge_selected);
                    } else if (order.getOrderItemList().get(i).getType().equalsIgnoreCase("new_number")) {
                        title.setText(context.getResources().getString(SkytelApplication.isEn ? R.string.en_new_number : R.string.new_number));
                        image.setImageResource(R.mipmap.ic_logo);
                    } else {
                        image.setVisibility(View.INVISIBLE);
                    }
                }

                // The phone number line is removed from the layout when the number is null or
                // empty.
                String numberStr = order.getOrderItemList().get(i).getPhoneNumber();
                if (numberStr != null && !numberStr.isEmpty()){
                    number.setVisibility(View.VISIBLE);
                    number.setText(numberStr);
                } else {
                    number.setVisibility(View.GONE);
                }

                // The status comes from the order, so every item in a row shows the same label.
                // Statuses other than these three keep the layout's default text.
                if (order.getStatus() != null) {
                    if (order.getStatus().equalsIgnoreCase("created")) {
                        status.setText("Үүсгэв");
                    } else if (order.getStatus().equalsIgnoreCase("paid")) {
                        status.setText("Төлбөр төлөгдсөн");
                    } else if (order.getStatus().equalsIgnoreCase("pending_payment")) {
                        status.setText("Төлбөр хүлээгдэж байна");
                    }
                }

                // The item total is cast to long, dropping any fractional part, and the tugrug
                // suffix string is appended.
                price.setText((long) order.getOrderItemList().get(i).getTotalPrice() + context.getResources().getString(R.string.tugrug));

                orderItemContainer.addView(orderItemView);
            }
        }
        // Tagging the row with this position's order is what lets the shared listener know which
        // order was tapped.
        convertView.setTag(order);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
}
