/*
 * Shows basket entries in a list, one row per BasketItem, and sends taps on a row's buttons back
 * to the BasketActivity that owns the basket. getView chooses the image and title from the item's
 * type string, then fills in the price and quantity. It also tags the remove, increase and
 * decrease buttons with the BasketItem itself, so the one shared click listener can read which
 * item was tapped from the view's tag. This adapter never changes quantities or removes items
 * itself; it only reads the list it was given and asks the activity to make each change.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.model.BasketItem;
import mn.skytel.selfcare.model.Image;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.NumberPicker;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class BasketAdapter extends BaseAdapter {

    /**
     * Used only as the log tag in the remove branch of the click listener.
     */
    private final String TAG = getClass().getSimpleName();

    private Context context;
    private LayoutInflater inf;
    private List<BasketItem> basketItems;
    private BasketActivity activity;
    /**
     * These view fields hold the views of the row bound by the most recent getView call and are
     * reassigned on every call.
     */
    private SquareImageView basketImage;
    private LinearLayout imageContainer;
    private LinearLayout.LayoutParams params;
    private Regular name, price, priceTitle;
    private ImageButton btnRemove;
    private NumberPicker numPicker;

    /**
     * Reset at the start of each product row, so one row's image URL never carries over to another
     * row.
     */
    private String productImage = "";

    public BasketAdapter(Context context, ArrayList<BasketItem> basketItems, BasketActivity activity) {
        this.context = context;
        this.basketItems = basketItems;
        this.activity = activity;
        this.inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The image container is square, with a side of one third of the screen width; a
        // 1080-pixel-wide screen gives 360 by 360.
        params = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this.activity) / 3,
                SkytelApplication.getScreenWidth(this.activity) / 3);
    }

    @Override
    public int getCount() {
        return this.basketItems.size();
    }

    @Override
    public Object getItem(int i) {
        return basketItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row keeps whatever the previous item set on it, so every view below is set
        // again on each call.
        if (view == null) {
            view = inf.inflate(R.layout.adapter_basket_item, viewGroup, false);
        }

        view.setClickable(false);

        imageContainer = (LinearLayout) view.findViewById(R.id.adapter_basket_image_container);
        basketImage = (SquareImageView) view.findViewById(R.id.adapter_basket_image);
        imageContainer.setLayoutParams(params);
        name = (Regular) view.findViewById(R.id.adapter_basket_item_title);
        btnRemove = (ImageButton) view.findViewById(R.id.adapter_basket_remove_item);
        numPicker=(NumberPicker)view.findViewById(R.id.number_picker);
        priceTitle = (Regular) view.findViewById(R.id.adapter_basket_item_price_title);
        price = (Regular) view.findViewById(R.id.adapter_basket_item_price);

        // The type is compared without regard to case, so "PAYMENT" and "payment" both choose this
        // branch.
        if (basketItems.get(i).getType().equalsIgnoreCase("payment")) {
            basketImage.setImageResource(R.drawable.ic_wallet_selected);
            name.setText("");
            // INVISIBLE hides the picker but keeps its space in the layout, so payment and
            // new-number rows line up with product rows.
            numPicker.setVisibility(View.INVISIBLE);
        } else if (basketItems.get(i).getType().equalsIgnoreCase("new_number")) {
            basketImage.setImageResource(R.mipmap.ic_logo);
            name.setText(basketItems.get(i).getPhoneNo());
            numPicker.setVisibility(View.INVISIBLE);
        } else if (basketItems.get(i).getType().equalsIgnoreCase("product")) {
            numPicker.setVisibility(View.VISIBLE);

            productImage = "";
            // The image source is getImgUrl when it is not null, otherwise the src of the first
            // entry in getImages, otherwise the empty string set above.
            if (basketItems.get(i).getProduct().getImgUrl() != null) {
                productImage = basketItems.get(i).getProduct().getImgUrl();
            } else if (basketItems.get(i).getProduct().getImages() != null && !basketItems.get(i).getProduct().getImages().isEmpty()) {
                productImage = ((Image) basketItems.get(i).getProduct().getImages().get(0)).getImgSrc();
            }

            // A URL that starts with this fixed prefix has the prefix replaced by another host
            // before it is loaded; any other URL goes to the loader unchanged.
            if (productImage.startsWith("http://telecom.example/")) {

                String regexUrl = productImage.replace("http://telecom.example/", "http://203.0.113.10/");
                ImageLoader imgLoader = new ImageLoader(context);
                imgLoader.DisplayImage(regexUrl, basketImage);

            } else {

                ImageLoader imgLoader = new ImageLoader(context);
                imgLoader.DisplayImage(productImage, basketImage);

            }

            name.setText(basketItems.get(i).getProduct().getTitle());
        }
        // The label's language follows the global isEn flag each time a row is bound.
        priceTitle.setText(context.getResources().getString((SkytelApplication.isEn) ? R.string.en_price : R.string.price));
        // The cast to long truncates any fraction toward zero before formatting, so a total of
        // 1999.9 is shown as 1999.
        price.setText(SkytelApplication.priceFormatter((long) basketItems.get(i).getTotalPrice(), context));

        // Each bind tags the buttons again, so after a row view is recycled the listener acts on
        // the item now shown in it.
        btnRemove.setTag(basketItems.get(i));
        btnRemove.setOnClickListener(payClickListener);

        // The cap of 10 matches the upper bound that the click listener checks.
        numPicker.setMaxValue(10);
        numPicker.setValue(basketItems.get(i).getQuantity());

        numPicker.btnIncrease.setTag(basketItems.get(i));
        numPicker.btnDecrease.setTag(basketItems.get(i));

        numPicker.btnIncrease.setOnClickListener(payClickListener);
        numPicker.btnDecrease.setOnClickListener(payClickListener);


        return view;
    }

    /**
     * Chooses the action from the id of the tapped view. The new quantity is worked out from the
     * item's stored quantity, not from the number the picker shows, and is kept within 1 to 10.
     * For example, tapping increase at 10 or decrease at 1 does nothing.
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BasketItem basketTag = (BasketItem) v.getTag();
            switch (v.getId()) {
                case R.id.adapter_basket_remove_item:
                    Log.d(TAG, "CLICK" + basketTag.getId());
                    // Stops repeat taps while the removal is handled; on Android, the
                    // setOnClickListener call in getView makes the button clickable again when a
                    // row is bound.
                    v.setClickable(false);
                    activity.removeBasketItem(basketTag.getId());
                    break;
                case R.id.btn_number_increase:
                    if (basketTag.getQuantity() < 10) {
                        activity.changeQuantity(basketTag.getId(), basketTag.getQuantity() + 1);
                    }
                    break;
                case R.id.btn_number_decrease:
                    if (basketTag.getQuantity() > 1) {
                        activity.changeQuantity(basketTag.getId(), basketTag.getQuantity() - 1);
                    }
                    break;
            }
        }
    };

    /**
     * Reads the BasketItem from the picker's own tag and hands the new value to the activity.
     */
    private NumberPicker.OnValueChanged valueChanged = new NumberPicker.OnValueChanged() {
        @Override
        public void onValueChanged(NumberPicker numberPicker, int newValue, Object type) {
            BasketItem basketTag = (BasketItem) numberPicker.getTag();
            activity.changeQuantity(basketTag.getId(), newValue);
        }
    };
}
