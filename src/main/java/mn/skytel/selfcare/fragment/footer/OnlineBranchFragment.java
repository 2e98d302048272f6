/*
 * Builds the shop tab: a card carousel and a device carousel, each with a "more" button, plus
 * buttons for number search, agreement and advice. onCreate computes sizes from the screen and
 * action bar, onCreateView binds the views and applies those sizes, and onViewCreated starts one
 * product request per tag. Each response is matched to the tag it was requested with, fills that
 * tag's ViewPager and collects the categories that have a parent; the "more" buttons later hand
 * those category lists to their activities. onResume repaints the bottom bar held in MainActivity
 * so the shop entry is highlighted.
 */
package mn.skytel.selfcare.fragment.footer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.onlineshop.AdviceActivity;
import mn.skytel.selfcare.activity.onlineshop.AgreementActivity;
import mn.skytel.selfcare.activity.onlineshop.CartsMoreActivity;
import mn.skytel.selfcare.activity.onlineshop.DevicesMoreActivity;
import mn.skytel.selfcare.activity.onlineshop.OrderNumberActivity;
import mn.skytel.selfcare.adapter.shop.ProductPageAdapter;
import mn.skytel.selfcare.fragment.shop.ProductListFragment;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductCategory;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

public class OnlineBranchFragment extends Fragment implements View.OnClickListener {
    private final String TAG=OnlineBranchFragment.class.getSimpleName();
    private View btnDeviceMore;
    private View btnCartMore;
    private FrameLayout arrowContainer;
    private LinearLayout cartFrameContainer;
    private Regular cartTitle;
    private Regular deviceTitle;
    private ViewPager cartViewpager;
    private LinearLayout deviceFrameContainer;
    private ViewPager deviceViewpager;
    private ProductPageAdapter deviceAdapter;
    private ProductPageAdapter cartAdapter;
    private FrameLayout btnSearchNewNumber;
    private Regular searchNumberText;
    private Regular deviceMoreText;
    private Regular cartMoreText;
    private View deviceProgress;
    private View cartProgress;
    /**
     * Each tag is sent as the category of a request and compared in onSuccess to choose which list
     * and pager the response fills.
     */
    private String cartTag="card";
    private String phoneTag="phone";
    private String tabletTag="4";
    private FrameLayout btnAgreement;
    private Regular agreementText;
    private FrameLayout btnAdvice;
    private Regular adviceText;
    /**
     * Replaced wholesale by each matching response, and passed to its ProductPageAdapter.
     */
    private List<Product> cartList=new ArrayList<>();
    private List<Product> phoneList=new ArrayList<>();
    private List<Product> deviceList=new ArrayList<>();
    /**
     * Appended to, never cleared, by each matching response, so a repeated response for the same
     * tag adds its categories again; read by onClick for the "more" screens.
     */
    private List<ProductCategory> cartCategoryList=new ArrayList<>();
    private List<ProductCategory> phoneCategoryList=new ArrayList<>();
    private LinearLayout.LayoutParams searchNumberParams;
    private LinearLayout.LayoutParams arrowParams;

    private String unit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the English or default unit text from the global language flag, read once per
        // fragment instance.
        unit=SkytelApplication.isEn?getResources().getString(R.string.en_unit):getResources().getString(R.string.unit);
        // Full screen width by action bar height plus two "main" margins; the int cast is applied
        // after doubling, so a 16.5px dimension adds 33, not 32.
        searchNumberParams=new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(getActivity()), SkytelApplication.getActionBarHeight(getActivity())+(int)(getResources().getDimension(R.dimen.main)*2));
        // A square whose side equals the search button's height, e.g. action bar 168 and main 16
        // give 200 by 200.
        arrowParams=new LinearLayout.LayoutParams(SkytelApplication.getActionBarHeight(getActivity())+(int)(getResources().getDimension(R.dimen.main)*2), SkytelApplication.getActionBarHeight(getActivity())+(int)(getResources().getDimension(R.dimen.main)*2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_online_branch,container,false);
        btnDeviceMore=view.findViewById(R.id.btn_device_more);
        btnCartMore=view.findViewById(R.id.btn_cart_more);
        // Both "more" buttons contain a child with the same id, so each lookup is scoped to its
        // own button rather than the root view.
        deviceMoreText=(Regular)btnDeviceMore.findViewById(R.id.btn_more_text);
        cartMoreText=(Regular)btnCartMore.findViewById(R.id.btn_more_text);
        deviceTitle=(Regular)view.findViewById(R.id.device_title);
        cartTitle=(Regular)view.findViewById(R.id.cart_title);
        cartViewpager=(ViewPager) view.findViewById(R.id.online_branch_cart_viewpager);
        // Gap in pixels between adjacent pages of the card carousel.
        cartViewpager.setPageMargin((int) getResources().getDimension(R.dimen.main));
        cartFrameContainer=(LinearLayout)view.findViewById(R.id.cart_frame_container);
        deviceViewpager=(ViewPager) view.findViewById(R.id.online_branch_device_viewpager);
        deviceViewpager.setPageMargin((int) getResources().getDimension(R.dimen.main));
        deviceFrameContainer=(LinearLayout) view.findViewById(R.id.device_frame_container);
        cartProgress=view.findViewById(R.id.cart_progress);
        deviceProgress=view.findViewById(R.id.device_progress);
        // Height is four tenths of the screen width plus two indicator paddings and one button
        // width; integer division runs first, so a 1085px screen gives 108*4=432, and with padding
        // 8 and button 40 the total is 488.
        cartFrameContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,SkytelApplication.getScreenWidth(getActivity())/10*4+(int)getResources().getDimension(R.dimen.indicator_padding)*2+(int)getResources().getDimension(R.dimen.button_width)));
        // Same height formula as the card container, so the two carousels line up.
        deviceFrameContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,SkytelApplication.getScreenWidth(getActivity())/10*4+(int)getResources().getDimension(R.dimen.indicator_padding)*2+(int)getResources().getDimension(R.dimen.button_width)));
        btnSearchNewNumber=(FrameLayout) view.findViewById(R.id.btn_search_new_number);
        btnSearchNewNumber.setLayoutParams(searchNumberParams);
        searchNumberText=(Regular)view.findViewById(R.id.btn_search_new_number_text);
        arrowContainer=(FrameLayout)view.findViewById(R.id.arrow_container);
        arrowContainer.setLayoutParams(arrowParams);
        btnAgreement=(FrameLayout)view.findViewById(R.id.shop_agreement);
        agreementText=(Regular)view.findViewById(R.id.shop_agreement_title);
        btnAdvice=(FrameLayout)view.findViewById(R.id.shop_advice);
        adviceText=(Regular)view.findViewById(R.id.shop_advice_title);
        // Only the English case overrides the texts; otherwise the layout's own strings stay.
        if (SkytelApplication.isEn){
            deviceTitle.setText(getResources().getString(R.string.en_mobile_device));
            cartTitle.setText(getResources().getString(R.string.en_charger_cart));
            searchNumberText.setText(getResources().getString(R.string.en_search_new_number));
            deviceMoreText.setText(getResources().getString(R.string.en_more));
            cartMoreText.setText(getResources().getString(R.string.en_more));
            agreementText.setText(getResources().getString(R.string.en_agreement_title));
            adviceText.setText(getResources().getString(R.string.en_shop_advice));
        }
        // All five buttons share this fragment's onClick, which dispatches by view id.
        btnAgreement.setOnClickListener(this);
        btnAdvice.setOnClickListener(this);
        btnSearchNewNumber.setOnClickListener(this);
        btnDeviceMore.setOnClickListener(this);
        btnCartMore.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so it runs after layout: before that getLineCount returns 0. Fixing the advice
        // title to the agreement title's line count makes both tiles the same height.
        adviceText.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,agreementText.getLineCount()+"--line count");
                adviceText.setLines(agreementText.getLineCount());

            }
        });
        // Three independent requests; their responses may arrive in any order, and each callback
        // branches on the tag it captured.
        getProducts(cartTag);
        getProducts(phoneTag);
        getProducts(tabletTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu may not be created yet when the fragment first resumes, so the basket item is
        // only shown once it exists.
        if(MainActivity.mainMenu!=null) {
            MainActivity.mainMenu.findItem(R.id.action_basket).setVisible(true);
        }
        // Highlights the shop entry in orange and greys the other three entries of the shared
        // bottom bar.
        MainActivity.startIcon.setImageResource(R.drawable.ic_home_unselected);
        MainActivity.startTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.shopIcon.setImageResource(R.drawable.ic_shop_selected);
        MainActivity.shopTitle.setTextColor(getResources().getColor(R.color.orange));
        MainActivity.paymentIcon.setImageResource(R.drawable.ic_wallet_gray);
        MainActivity.paymentTitle.setTextColor(getResources().getColor(R.color.mid_gray));
        MainActivity.userIcon.setImageResource(R.drawable.ic_user_unselected);
        MainActivity.userTitle.setTextColor(getResources().getColor(R.color.mid_gray));
    }

    /**
     * Asks the server for the products of one category; the callback keeps the category string so
     * the response can be routed without inspecting its content.
     */
    private void getProducts(final String category) {
        SkyRequest.getProducts(new SkyRequest.SkyRequestEvent<ProductsResult>() {
            @Override
            public void onSuccess(ProductsResult result) {
                Log.d(TAG,result.getProductList().size()+"--size");
                // A response whose category matches neither the card tag nor the phone tag falls
                // through both branches and only produces the size log.
                if (category.equals(cartTag)){
                    // The spinner is hidden only on success; after an error it stays visible.
                    cartProgress.setVisibility(View.GONE);
                    cartList=result.getProductList();
                    // only categories with a parent are kept
                    for (int i=0;i<result.getProductCategoryList().size();i++){
                        if (result.getProductCategoryList().get(i).getParentId()!=null){
                            cartCategoryList.add(result.getProductCategoryList().get(i));
                        }
                    }
                    // The cast requires getProductList to return an ArrayList; the adapter uses
                    // the child fragment manager because its pages are fragments nested in this
                    // one.
                    cartAdapter=new ProductPageAdapter(getChildFragmentManager(),getActivity(), (ArrayList<Product>) cartList,ProductListFragment.TAG_PRODUCT_CARD);
                    cartViewpager.setAdapter(cartAdapter);
                }else if (category.equals(phoneTag)){
                    deviceProgress.setVisibility(View.GONE);
                    phoneList=result.getProductList();
                    for (int i=0;i<result.getProductCategoryList().size();i++){
                        if (result.getProductCategoryList().get(i).getParentId()!=null){
                            phoneCategoryList.add(result.getProductCategoryList().get(i));
                        }
                    }
                    // Same construction as the card pager, but flagged with the device tag so its
                    // pages render as devices.
                    deviceAdapter=new ProductPageAdapter(getChildFragmentManager(),getActivity(), (ArrayList<Product>) phoneList,ProductListFragment.TAG_PRODUCT_DEVICE);
                    deviceViewpager.setAdapter(deviceAdapter);
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                // Errors are only logged: the lists keep their previous contents and the "more"
                // buttons act on whatever is already there.
                Log.e(TAG,error.getErrorMessage()+";;");
            }
        },getActivity(), category, "1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_device_more:
                // An empty list means no phone response with parented categories has arrived yet,
                // reported to the user as a connection problem.
                if (phoneCategoryList==null||phoneCategoryList.size()<=0){
                    Toast.makeText(getActivity(),getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }else{
                    // The cast to ArrayList lets the list travel as a Serializable extra.
                    startActivity(new Intent(getActivity(), DevicesMoreActivity.class).putExtra(DevicesMoreActivity.TAG_CATEGORY,(ArrayList<ProductCategory>) phoneCategoryList));
                    // Must follow startActivity directly so the fade animations apply to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
                break;
            case R.id.btn_cart_more:
                // The list starts non-null and is only appended to, so this opens the cards screen
                // even before any categories arrive.
                if (cartCategoryList!=null){
                    startActivity(new Intent(getActivity(), CartsMoreActivity.class).putExtra(CartsMoreActivity.TAG_CATEGORY,(ArrayList<ProductCategory>) cartCategoryList));
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
                break;
            case R.id.btn_search_new_number:
                startActivity(new Intent(getActivity(), OrderNumberActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
            case R.id.shop_agreement:
                startActivity(new Intent(getActivity(), AgreementActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
            case R.id.shop_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
        }
    }
}
