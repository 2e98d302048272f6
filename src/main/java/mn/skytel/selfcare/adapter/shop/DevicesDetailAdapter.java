package mn.skytel.selfcare.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.DeviceDetailActivity;
import mn.skytel.selfcare.model.Image;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;

public class DevicesDetailAdapter extends BaseAdapter {
    private final String TAG = "DevicesDetailAdapter";

    private Context context;
    private List<Product> productList;
    private LayoutInflater inf;
    private ImageView productImage;
    private FrameLayout productContainer;
    private FrameLayout productInfoContainer;
    private LinearLayout.LayoutParams deviceDescParams;
    private Regular productTitle;

    private String imgUrl = "";
    private Product product;
    /**
     * R.dimen.half is read in pixels and used as the gap between cells and at the edges.
     */
    private int padding;

    public DevicesDetailAdapter(Context context, List<Product> productList) {
        this.context = context;
        this.productList = productList;
        this.inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        padding = (int) this.context.getResources().getDimension(R.dimen.half);
        // Two columns share the width that is left after three gaps; a 1080-pixel screen with a
        // 16-pixel gap gives (1080 − 48) / 2 = 516 pixels per side.
        deviceDescParams = new LinearLayout.LayoutParams(
                (SkytelApplication.getScreenWidth(this.context) - padding * 3) / 2,
                (SkytelApplication.getScreenWidth(this.context) - padding * 3) / 2);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only inflates when there is no recycled cell; every view below is set again on each
        // call.
        if (view == null) {
            view = inf.inflate(R.layout.adapter_device_item, parent, false);
        }

        productContainer = (FrameLayout) view.findViewById(R.id.adapter_device_container);
        productInfoContainer = (FrameLayout) view.findViewById(R.id.adapter_device_desc_container);
        productInfoContainer.setLayoutParams(deviceDescParams);

        productImage = (ImageView) view.findViewById(R.id.adapter_device_image);
        productTitle = (Regular) view.findViewById(R.id.adapter_device_name);

        /** product_image set */
        product = productList.get(position);

        // Reset to null on each call, so a product that has neither an image URL nor images passes
        // null to the loader instead of the previous product's URL.
        imgUrl = null;
        if (product.getImgUrl() != null) {
            imgUrl = product.getImgUrl();
        } else if (product.getImages() != null && !product.getImages().isEmpty()) {
            imgUrl = ((Image) product.getImages().get(0)).getImgSrc();
        }

        // A reused cell drops the picture, and any pending load, of the product it showed before.
        productImage.setImageDrawable(null);
        // A new ImageLoader is created for every bound cell.
        ImageLoader imgLoader = new ImageLoader(context);
        imgLoader.DisplayImage(imgUrl, productImage);
        productTitle.setText(product.getTitle());

        // The product goes on the tag so the shared listener knows which product was tapped.
        productContainer.setTag(product);
        productContainer.setOnClickListener(clickListener);

        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Cells with no tag are ignored; getView always tags a cell before it attaches the
            // listener.
            if (view.getTag() != null) {
                Product tag = (Product) view.getTag();
                // The detail screen gets the product's title and id as extras; the cast that
                // follows requires the context to be an AppCompatActivity.
                context.startActivity(new Intent(context, DeviceDetailActivity.class)
                        .putExtra(DeviceDetailActivity.TAG_DEVICE_NAME, tag.getTitle())
                        .putExtra(DeviceDetailActivity.TAG_DEVICE_ID, tag.getId()));
                ((AppCompatActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    };
}
