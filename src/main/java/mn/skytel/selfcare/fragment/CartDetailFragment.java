/*
 * Shows a product grid for the given id that pages in more products as the user scrolls to the
 * end. onResume clears the list and requests page 1, and onScroll requests the next page when the
 * last item is visible and no request is pending. Both paths go through getCarts. Its callback
 * either replaces the list and adapter or appends to them, then hides the shared progress bar
 * owned by CartsMoreActivity. It also uses flag_loading to decide whether paging may continue.
 */
package mn.skytel.selfcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.onlineshop.CartsMoreActivity;
import mn.skytel.selfcare.adapter.shop.CartsDetailAdapter;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class CartDetailFragment extends Fragment implements
        AbsListView.OnScrollListener {

    private final String TAG = getClass().getSimpleName();
    private static final String TAG_TITLE = "title";
    private static final String TAG_ID = "id";
    private CartsDetailAdapter adapter;
    private GridView cartMoreGrid;
    private Product cart;
    private String title;
    private long id;
    /**
     * True while a request is in flight, and also once a short page shows the end is reached,
     * which blocks further scroll loads.
     */
    private boolean flag_loading = false;
    /**
     * Page number last returned by the server; the next load asks for pageNo + 1.
     */
    private int pageNo;
    private List<Product> carts = new ArrayList<>();

    public static CartDetailFragment newInstance(String title, long id) {
        CartDetailFragment f = new CartDetailFragment();
        Bundle b = new Bundle();
        b.putString(TAG_TITLE, title);
        b.putLong(TAG_ID, id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getLong(TAG_ID);
            title = getArguments().getString(TAG_TITLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cart_detail, container, false);
        cartMoreGrid = (GridView) v.findViewById(R.id.cart_more_grid);
        cartMoreGrid.setOnScrollListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (carts != null) {
            carts.clear();
        }
        getCarts(false, "" + id);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Fires when the last item is on screen, e.g. first visible 10 plus 6 visible equals a
        // total of 16; an empty grid never triggers it.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount != 0) {
            if (flag_loading == false) {
                getCarts(true, "" + id);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void getCarts(final boolean loadMore, final String id) {
        flag_loading = true;
        SkyRequest.SkyRequestEvent event = new SkyRequest.SkyRequestEvent<ProductsResult>() {

            @Override
            public void onSuccess(ProductsResult result) {
                pageNo = result.getPage();
                // Appending relies on the adapter created by an earlier first-page load.
                if (loadMore == true) {
                    carts.addAll(result.getProductList());
                    adapter.notifyDataSetChanged();
                } else {
                    // A first-page load swaps in the returned list and builds a fresh adapter over
                    // it.
                    carts.clear();
                    carts = result.getProductList();
                    adapter = new CartsDetailAdapter(getActivity(),
                            (ArrayList<Product>) carts);
                    cartMoreGrid.setAdapter(adapter);
                }
                if (CartsMoreActivity.progressBar.getVisibility() == View.VISIBLE) {
                    CartsMoreActivity.progressBar.setVisibility(View.GONE);
                }
                // A short page means there is nothing more to load
                if (result.getProductList().size() < result.getLimit()) {
                    flag_loading = true;
                } else {
                    flag_loading = false;
                }
            }

            @Override
            public void onError(SkyRequestError e) {
                // An error reopens paging, so the next scroll to the end retries.
                flag_loading = false;
                if (CartsMoreActivity.progressBar.getVisibility() == View.VISIBLE) {
                    CartsMoreActivity.progressBar.setVisibility(View.GONE);
                }
            }
        };

        // Offsets are 1-based pages: a first load asks for 1, and after page 2 a load-more asks
        // for 3.
        int offset = 1;
        if (loadMore) {
            offset = 1 + pageNo;
        }
        SkyRequest.getProducts(event, getActivity(), id, "" + offset);

    }
}
