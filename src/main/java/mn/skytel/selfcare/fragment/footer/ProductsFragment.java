/*
 * Shows a WebView that loads a fixed server page when the view is created, and on each resume
 * hides the basket action and repaints MainActivity's shared bottom bar so the payment entry is
 * highlighted.
 */
package mn.skytel.selfcare.fragment.footer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;

public class ProductsFragment extends Fragment {
    private final String TAG=ProductsFragment.class.getSimpleName();
    private WebView productsWeb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        productsWeb=(WebView)view.findViewById(R.id.products_webview);
        // The page loads every time the view is recreated, such as when the fragment returns from
        // the back stack.
        productsWeb.loadUrl("https://service.operator.example/mobile/home");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu may not exist yet on the first resume, hence the null check before hiding the
        // basket item.
        if (MainActivity.mainMenu!=null)
            MainActivity.mainMenu.findItem(R.id.action_basket).setVisible(false);
        MainActivity.startIcon.setImageResource(R.drawable.ic_home_unselected);
        MainActivity.startTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.shopIcon.setImageResource(R.drawable.ic_shop_unselected);
        MainActivity.shopTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.paymentIcon.setImageResource(R.drawable.ic_wallet_gray);
        // The payment title is orange while its icon keeps the grey drawable; the other three
        // entries are set to unselected.
        MainActivity.paymentTitle.setTextColor(getResources().getColor(R.color.orange));
        MainActivity.userIcon.setImageResource(R.drawable.ic_user_unselected);
        MainActivity.userTitle.setTextColor(getResources().getColor(R.color.mid_gray));
    }
}
