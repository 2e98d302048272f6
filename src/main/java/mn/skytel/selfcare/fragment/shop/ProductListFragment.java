/*
 * Shows one shop product as a square tile and opens its details on tap. newInstance packs the
 * image URL, title, id and type into the argument bundle, and onCreate unpacks them and builds the
 * square layout params for the image. onCreateView then inflates the tile, applies those params,
 * loads the image and sets the title. A tap on the tile container opens a cancelable dialog for
 * the id when the type is the card code, or a device detail activity carrying the title and id
 * when it is the device code. onCreate must run before onCreateView, because imageParams is built
 * there.
 */
package mn.skytel.selfcare.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.DeviceDetailActivity;
import mn.skytel.selfcare.fragment.dialog.CartItemFragment;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;

public class ProductListFragment extends Fragment implements View.OnClickListener {

    /**
     * Simple class name; onClick uses it as the tag when it shows the dialog fragment.
     */
    private final String TAG = getClass().getSimpleName();

    public static final String TAG_PRODUCT_IMG = "Product_image";
    public static final String TAG_PRODUCT_TITLE = "Product_title";
    public static final String TAG_PRODUCT_ID = "Product_id";
    public static final String TAG_PRODUCT_TYPE = "Product_type";

    /**
     * Type codes that callers pass as productType; onClick branches on them, and any other value
     * makes a tap do nothing.
     */
    public static int TAG_PRODUCT_CARD = 0;
    public static int TAG_PRODUCT_DEVICE = 1;

    private FrameLayout btnContainer;
    private FrameLayout imageContainer;

    private FrameLayout.LayoutParams imageParams;

    private ImageView productImage;
    private Regular cartPrice;

    /**
     * These defaults remain only when no arguments bundle was set; with a bundle, a missing string
     * key leaves imgUrl or name null.
     */
    private String imgUrl = "";
    private long cartId = 0;
    private String name = "";
    private int productType;

    /**
     * Values travel in the arguments bundle rather than through a constructor, so Android can
     * restore them when it re-creates the fragment.
     */
    public static ProductListFragment newInstance(String imageUrl, String title, long id, int productType) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_PRODUCT_IMG, imageUrl);
        args.putString(TAG_PRODUCT_TITLE, title);
        args.putLong(TAG_PRODUCT_ID, id);
        args.putInt(TAG_PRODUCT_TYPE, productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imgUrl = getArguments().getString(TAG_PRODUCT_IMG);
            cartId = getArguments().getLong(TAG_PRODUCT_ID);
            name = getArguments().getString(TAG_PRODUCT_TITLE);
            productType = getArguments().getInt(TAG_PRODUCT_TYPE);
        }

        // The square side is the screen width divided by 10 and then multiplied by 4, with integer
        // division truncating first. A 1080 px screen gives 108 * 4 = 432 px, and a 1075 px screen
        // gives 107 * 4 = 428 px.
        imageParams = new FrameLayout.LayoutParams(SkytelApplication.getScreenWidth(getActivity()) / 10 * 4, SkytelApplication.getScreenWidth(getActivity()) / 10 * 4);
        imageParams.gravity = Gravity.CENTER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.adapter_cart_item, container, false);
        btnContainer = (FrameLayout) v.findViewById(R.id.adapter_cart_container);
        imageContainer = (FrameLayout) v.findViewById(R.id.adapter_cart_image_container);
        productImage = (ImageView) v.findViewById(R.id.adapter_cart_image);

        // This assigns the square size computed in onCreate to each newly inflated view.
        imageContainer.setLayoutParams(imageParams);

        cartPrice = (Regular) v.findViewById(R.id.adapter_cart_price);

        // The image is loaded only when a URL came in; a null URL leaves the layout's own image in
        // place.
        if (imgUrl != null) {
            new ImageLoader(getActivity()).DisplayImage(imgUrl, productImage);
        }

        // The product title goes into the view with the id adapter_cart_price.
        cartPrice.setText(name);

        // Only the container gets this listener, which is why onClick checks for that one id.
        btnContainer.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.adapter_cart_container) {
            if (productType == TAG_PRODUCT_CARD) {
                // The dialog receives only the product id, and it is shown through the child
                // fragment manager so that it belongs to this fragment.
                CartItemFragment cartItemFragment = CartItemFragment.newInstance(cartId);
                cartItemFragment.setCancelable(true);
                cartItemFragment.show(getChildFragmentManager(), TAG);
            } else if (productType == TAG_PRODUCT_DEVICE) {
                // The activity is started from the fragment with request code 2000, so Android
                // delivers its result to this fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), DeviceDetailActivity.class).putExtra(DeviceDetailActivity.TAG_DEVICE_NAME, name).putExtra(DeviceDetailActivity.TAG_DEVICE_ID, cartId), 2000);
                // Replaces the default activity transition with a fade, and must follow the start
                // call to take effect.
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        }
    }
}
