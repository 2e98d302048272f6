/*
 * Shows the products of one cart category as cells, each with an image and a title. Tapping a cell
 * opens a CartItemFragment dialog for that product's id. getView fills each cell from the list at
 * the given position. If that position is out of range, it shows a toast and returns the cell
 * without filling it. The click listener casts the context to AppCompatActivity to get the
 * fragment manager, so the adapter needs to be built with such an activity.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.fragment.dialog.CartItemFragment;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class CartsDetailAdapter extends BaseAdapter {
    /**
     * Also used as the fragment tag when the dialog is shown.
     */
    private final String TAG = getClass().getSimpleName();

    private Context context;
    private LayoutInflater inf;
    private List<Product> cartList;
    private FrameLayout container;
    private SquareImageView cartImage;
    private Regular cartPrice;

    /**
     * Holds the product of the most recent getView call only.
     */
    private Product cart;

    public CartsDetailAdapter(Context context, ArrayList<Product> cartList) {
        this.context = context;
        this.cartList = cartList;
        this.inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.cartList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.cartList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inf.inflate(R.layout.adapter_cart_item, viewGroup, false);
        }

        this.container = (FrameLayout) view.findViewById(R.id.adapter_cart_container);
        this.cartImage = (SquareImageView) view.findViewById(R.id.adapter_cart_image);
        this.cartPrice = (Regular) view.findViewById(R.id.adapter_cart_price);

        try {
            cart = cartList.get(i);
            // For a URL with the fixed prefix, a second load with the rewritten host goes into the
            // same image view after the first load; any other URL is loaded once as it stands.
            if (cart.getImgUrl() != null) {
                ImageLoader imgLoader = new ImageLoader(context);
                imgLoader.DisplayImage(cart.getImgUrl(), cartImage);
                if (cart.getImgUrl().startsWith("http://telecom.example/")) {
                    String regexUrl = cart.getImgUrl().replace("http://telecom.example/", "http://203.0.113.20/");
                    imgLoader = new ImageLoader(context);
                    imgLoader.DisplayImage(regexUrl, cartImage);
                }
            } else {
                // A product with no URL gets a null load and a cleared drawable, so a recycled
                // cell does not keep the previous product's picture.
                new ImageLoader(context).DisplayImage(null, cartImage);
                cartImage.setImageDrawable(null);
            }

            // The view named for the price shows the product's title.
            cartPrice.setText(cart.getTitle());
            container.setTag(cart);
            container.setOnClickListener(clickListener);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Toast.makeText(this.context, R.string.card_doesnt_exists_in_the_list, Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The product was set as the tag in getView just before this listener was attached.
            Product tag = (Product) view.getTag();
            CartItemFragment newFragment = CartItemFragment.newInstance(
                    tag.getId());
            newFragment.setCancelable(true);
            FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
            newFragment.show(fm, TAG);

        }
    };
}
