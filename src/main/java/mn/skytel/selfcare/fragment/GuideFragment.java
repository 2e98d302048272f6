/*
 * Shows one page of a three-step guide. The position passed to newInstance chooses which of three
 * groups, each a container, a line and a title, is visible, and the other two are made invisible.
 * onCreate reads the position and sizes the line container, onCreateView binds the views, and
 * onViewCreated applies the visibility. The position therefore has to reach the fragment through
 * its arguments before onCreate runs.
 */
package mn.skytel.selfcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

public class GuideFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * Argument key written by newInstance and read by onCreate.
     */
    private static final String TAG_POSITION = "Tag_position";

    /**
     * Stays 0 without arguments, which selects the usage group; 1 selects the product group and 2
     * the shop group, and any other value changes no visibility.
     */
    private int position;

    private Regular shopTitle;
    private Regular productTitle;
    private Regular usageTitle;
    private FrameLayout guideShop;
    private FrameLayout guideProduct;
    private FrameLayout guideUsage;
    private LinearLayout linesContainer;
    private LinearLayout lineShop;
    private LinearLayout lineProduct;
    private LinearLayout lineUsage;

    private LinearLayout.LayoutParams lineParams;

    public static GuideFragment newInstance(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(TAG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        if (getArguments() != null) {
            position = getArguments().getInt(TAG_POSITION);
        }
        // The line container is full width and a third of the screen height, e.g. a 1920-pixel
        // screen gives 640. It is computed once in onCreate, so rebuilding only the view reuses
        // the same height.
        lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (SkytelApplication.getScreenHeight(getActivity()) / 3
        ));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);

        linesContainer = (LinearLayout) view.findViewById(R.id.guide_line_container);
        // Replaces the height the layout gives the container with the third-of-screen params from
        // onCreate.
        linesContainer.setLayoutParams(lineParams);
        lineShop = (LinearLayout) view.findViewById(R.id.guide_shop_line);
        lineProduct = (LinearLayout) view.findViewById(R.id.guide_product_line);
        lineUsage = (LinearLayout) view.findViewById(R.id.guide_usage_line);
        shopTitle = (Regular) view.findViewById(R.id.guide_shop_title);
        productTitle = (Regular) view.findViewById(R.id.guide_product_title);
        usageTitle = (Regular) view.findViewById(R.id.guide_usage_title);
        guideShop = (FrameLayout) view.findViewById(R.id.guide_online_branch_container);
        guideProduct = (FrameLayout) view.findViewById(R.id.guide_products_container);
        guideUsage = (FrameLayout) view.findViewById(R.id.guide_user_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstaceState) {
        super.onViewCreated(view, savedInstaceState);

        // INVISIBLE rather than GONE keeps the hidden groups' space, so the visible group stays at
        // its layout position on every page.
        switch (position) {
            // Each case sets all nine views explicitly, so the result does not depend on the
            // visibility the layout file gives them.
            case 0:
                guideShop.setVisibility(View.INVISIBLE);
                guideProduct.setVisibility(View.INVISIBLE);
                guideUsage.setVisibility(View.VISIBLE);
                lineShop.setVisibility(View.INVISIBLE);
                lineProduct.setVisibility(View.INVISIBLE);
                lineUsage.setVisibility(View.VISIBLE);
                shopTitle.setVisibility(View.INVISIBLE);
                productTitle.setVisibility(View.INVISIBLE);
                usageTitle.setVisibility(View.VISIBLE);
                break;
            case 1:
                guideShop.setVisibility(View.INVISIBLE);
                guideProduct.setVisibility(View.VISIBLE);
                guideUsage.setVisibility(View.INVISIBLE);
                lineShop.setVisibility(View.INVISIBLE);
                lineProduct.setVisibility(View.VISIBLE);
                lineUsage.setVisibility(View.INVISIBLE);
                shopTitle.setVisibility(View.INVISIBLE);
                productTitle.setVisibility(View.VISIBLE);
                usageTitle.setVisibility(View.INVISIBLE);
                break;
            case 2:
                guideShop.setVisibility(View.VISIBLE);
                guideProduct.setVisibility(View.INVISIBLE);
                guideUsage.setVisibility(View.INVISIBLE);
                lineShop.setVisibility(View.VISIBLE);
                lineProduct.setVisibility(View.INVISIBLE);
                lineUsage.setVisibility(View.INVISIBLE);
                shopTitle.setVisibility(View.VISIBLE);
                productTitle.setVisibility(View.INVISIBLE);
                usageTitle.setVisibility(View.INVISIBLE);
                break;
        }

    }

}
