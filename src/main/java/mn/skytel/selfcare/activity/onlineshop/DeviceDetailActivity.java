/*
 * Shows one shop product by id: each time the screen resumes it fetches the product and fills the
 * image pager, the price, the HTML intro and the grouped attribute rows. A tap on the buy button
 * needs a main-session login and a network connection. It then opens a slide-up options panel
 * where a variant and a quantity are picked, and a second button there sends the basket request.
 * The back arrow and the back key share one order of dismissal: first a fragment in the detail
 * container, then the options panel, then the screen itself. The static variant, quantity and
 * price view link the options adapter, the quantity picker and the basket request. The footer
 * buttons jump back to the main screen on a chosen tab.
 */
package mn.skytel.selfcare.activity.onlineshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.activity.usage.LoginActivity;
import mn.skytel.selfcare.adapter.shop.OptionsAdapter;
import mn.skytel.selfcare.adapter.shop.ProductImageAdapter;
import mn.skytel.selfcare.model.Attribute;
import mn.skytel.selfcare.model.Image;
import mn.skytel.selfcare.model.Option;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductAttribute;
import mn.skytel.selfcare.model.ProductAttributeValue;
import mn.skytel.selfcare.model.Variant;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;
import mn.skytel.selfcare.util.widget.Indicator;
import mn.skytel.selfcare.util.widget.InfiniteViewPager;
import mn.skytel.selfcare.util.widget.NumberPicker;

/**
 * Several fields below are public static, so their values outlive this screen and are shared by
 * every instance of it: the chosen variant and the quantity. The static price view is cleared on destroy.
 */
public class DeviceDetailActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Intent extra keys the caller uses to pass the product name, shown at once in the toolbar,
     * and the product id to fetch.
     */
    public static String TAG_DEVICE_NAME = "Device_detail_name";
    public static String TAG_DEVICE_ID = "Device_detail_id";

    private final String TAG = "DeviceDetail";
    private Toolbar toolbar;
    private FrameLayout imagesContainer;
	private LinearLayout.LayoutParams imagesParams;
    private LinearLayout introContainer;
    private LinearLayout contentContainer;
    private WebView introWebView;
    private Regular introTitle;
    private LinearLayout optionsContainer;
    private ListView optionsList;

    /**
     * Set once login returns with request code 2000 and RESULT_OK; it makes the screen report
     * RESULT_OK to its caller when it closes.
     */
    private boolean isLoginChanged = false;
    private Regular toolbarTitle;
    private String deviceName = null;
    private InfiniteViewPager deviceViewpager;
    private Indicator indicator;
    private AutofitTextView price;
    private Regular btnBuyText;
    private long deviceId;
	private String introString = "";
	private String contentString = "";
	private Fragment loginFrag = null;
    private Animation translateUpAnimation;
    private Animation translateDownAnimation;
	private View productContent;
	private View productAttributeContent;
    private Animation shakeAnimation;
    private Vibrator vibrator;
	/**
	 * The last product loaded; it is put on both basket buttons as their tag, and their click
	 * handler reads it back from there.
	 */
	private Product basketObject = null;
    private long productPrice = 0;
    /**
     * Replaced only when the response carries non-null lists, so a response without options or
     * variants keeps the previous ones.
     */
    private List<Option> productOptions = new ArrayList<>();
    private List<Variant> variantList = new ArrayList<>();
    private OptionsAdapter optionsAdapter;
	private LinearLayout.LayoutParams optionsImageParam;
    public static Variant variant;
    public static Regular priceValue;
    /**
     * The quantity the picker shows: its value when the screen opens, then each change it makes.
     */
    public static int quantity = 1;


    private FrameLayout startContainer;
    private FrameLayout onlineBranchesContainer;
    private FrameLayout paymentContainer;
    private FrameLayout userContainer;

    private FrameLayout btnAddBasket;
    private FrameLayout productsContainer;

    public ImageView shopIcon;
    public ImageView startIcon;
    public ImageView paymentIcon;
    public ImageView userIcon;
    public ImageView productsIcon;
    public AutofitTextView shopTitle;
    public AutofitTextView startTitle;
    public AutofitTextView paymentTitle;
    public AutofitTextView userTitle;
    public AutofitTextView productsTitle;
    private NumberPicker quantityPicker;
    private Button btnAddOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        translateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_up);
        translateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_down);
		// The image area is full screen width with a 16:9 height, in integer math: a 1080 px width
		// gives 1080/16 = 67, times 9 = 603 px.
		imagesParams = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this), SkytelApplication.getScreenWidth(this)/ 16 * 9);
		optionsImageParam  = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this)/4,SkytelApplication.getScreenWidth(this) /4);

        // Without extras deviceId stays 0 and the product request is sent with id "0".
        if (getIntent().getExtras() != null) {
            deviceName = getIntent().getExtras().getString(TAG_DEVICE_NAME);
            deviceId = getIntent().getExtras().getLong(TAG_DEVICE_ID);
        }
        setContentView(R.layout.activity_device_detail);
        //-----------------------------toolbar configuration ------------------------------------------------
        toolbar = (Toolbar) findViewById(R.id.device_detail_toolbar);
        toolbarTitle = (Regular) findViewById(R.id.toolbar_title);
        if(deviceName != null)
            toolbarTitle.setText(deviceName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        imagesContainer = (FrameLayout)findViewById(R.id.detail_images_container);
        imagesContainer.setLayoutParams(imagesParams);
        deviceViewpager = (InfiniteViewPager) findViewById(R.id.device_detail_viewpager);
        indicator = (Indicator)findViewById(R.id.device_detail_indicator);
        price = (AutofitTextView) findViewById(R.id.device_detail_price);
        btnAddBasket = (FrameLayout) findViewById(R.id.btn_detail_add_basket);

        btnBuyText = (Regular) findViewById(R.id.btn_buy_text);
        btnBuyText.setText(getResources().getString((SkytelApplication.isEn)?R.string.en_buy:R.string.buy));

        introContainer = (LinearLayout) findViewById(R.id.device_intro_container);
        introWebView = (WebView) findViewById(R.id.product_intro_webview);
        introTitle = (Regular) findViewById(R.id.product_intro_title);
        introTitle.setText(getResources().getString(SkytelApplication.isEn? R.string.en_product_intro:R.string.product_intro));
        contentContainer = (LinearLayout) findViewById(R.id.product_content_info_container);
        introWebView.getSettings().setLoadWithOverviewMode(true);

        optionsContainer = (LinearLayout) findViewById(R.id.product_options_container);
        optionsList = (ListView) findViewById(R.id.product_options);
        priceValue = (Regular) findViewById(R.id.price_value);
        quantityPicker = (NumberPicker) findViewById(R.id.device_quantity_counter);
        // Read before the maximum is set, so the static quantity starts from the picker's initial
        // value.
        quantity = quantityPicker.getValue();
        btnAddOption= (Button) findViewById(R.id.btn_option_add_basket);
        // Caps the picker at 10 units.
        quantityPicker.setMaxValue(10);
        quantityPicker.setOnValueChangedEvent(new NumberPicker.OnValueChanged() {
            @Override
            public void onValueChanged(NumberPicker numberPicker, int event, Object object) {
                // The callback's int argument is the picker's new value. With a chosen variant
                // priced 500000 and a value of 3, the panel shows the formatted 1500000.
                quantity = event;
                if(variant != null)
                    priceValue.setText(SkytelApplication.priceFormatter(variant.getVariantPrice() * quantity, DeviceDetailActivity.this));
            }
        });
        //----------------------------------------------------------------------------------------------------------------
        setFooterIds();
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }

    @Override
    protected void onResume()
	{
        super.onResume();
        // Looked up again on each resume because the static may point at another instance's view
        // or be null after an instance's onDestroy.
        priceValue = (Regular) findViewById(R.id.price_value);
        // Fetched on every resume, so the data reloads after returning from login or the basket.
        getProductDetail(deviceId);
    }

    @Override
    protected void onDestroy()
    {
        // A newer instance may have set these; only this screen's own views are cleared.
        if (priceValue == findViewById(R.id.price_value))
            priceValue = null;
        super.onDestroy();
    }

    /**
     * Binds the footer views and marks the shop tab as current with its selected icon and orange
     * title.
     */
    private  void setFooterIds()
    {
        startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout)findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout)findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout)findViewById(R.id.footer_user_container);

        startIcon = (ImageView)findViewById(R.id.home_icon_start);
        shopIcon = (ImageView)findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView)findViewById(R.id.home_icon_payment);
        userIcon = (ImageView)findViewById(R.id.home_icon_user);

        startTitle = (AutofitTextView)findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

        shopIcon.setImageResource(R.drawable.ic_shop_selected);
        shopTitle.setTextColor(getResources().getColor(R.color.orange));
    }

	private Menu menu;
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Kept so the cart icon can be switched later, when the basket is opened or an item is
		// added.
		this.menu = menu;
		menu.findItem(R.id.action_basket).setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// The back arrow closes only the topmost layer per tap: a fragment in the detail
				// container, else the options panel, else the screen.
				loginFrag = getSupportFragmentManager().findFragmentById(R.id.device_detail_container);
				if (loginFrag != null) {
					getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).remove(loginFrag).commit();
				} else if (optionsContainer.getVisibility()== View.VISIBLE) {
					optionsContainer.startAnimation(translateDownAnimation);
					optionsContainer.setVisibility(View.GONE);

				}else if (isLoginChanged) {
					// Tells the caller that the login state changed while this screen was open.
					setResult(Activity.RESULT_OK);
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} else
				{
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
				break;

			case R.id.action_basket:
				if (SkytelApplication.getUserSession().isLoggedIn()) {
					// Opening the basket resets the cart icon that a successful add switched to
					// the selected one.
					menu.findItem(R.id.action_basket).setIcon(R.mipmap.ic_menu_cart_unselected);
					Intent basketIntent = new Intent(DeviceDetailActivity.this, BasketActivity.class);
					startActivity(basketIntent);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia())
				{
					//skymedia login hassan
				}else
				{
					Toast.makeText(getApplicationContext(), getResources().getString((SkytelApplication.isEn)?R.string.en_no_logged_user:R.string.no_logged_user), Toast.LENGTH_SHORT).show();
				}
				//Basket
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// Same order of dismissal as the toolbar back arrow: fragment first, then the options
		// panel, then leaving the screen.
		loginFrag = getSupportFragmentManager().findFragmentById(R.id.device_detail_container);
		if (loginFrag != null)
		{
			Log.d(TAG, loginFrag.toString());
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).remove(loginFrag).commit();
		}
        else
        {
			if(optionsContainer.getVisibility()== View.VISIBLE)
			{
				optionsContainer.startAnimation(translateDownAnimation);
				optionsContainer.setVisibility(View.GONE);

			}else
				{
					// The result is set before super.onBackPressed() so that it is already in
					// place when the activity finishes.
					if (isLoginChanged)
						setResult(Activity.RESULT_OK);
					super.onBackPressed();
					if (isLoginChanged)
					{
						setResult(Activity.RESULT_OK);
						finish();
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					} else
					{
						finish();
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				}
		}

	}

    @Override
    public void onClick(View view) {
        // Each footer container picks the tab extra for the main screen; any other id starts it
        // with no extra.
        Intent startIntent = new Intent(this, MainActivity.class);
        switch (view.getId())
        {
            case R.id.footer_start_container:
                startIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                startIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                startIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                startIntent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
            default:
                break;
        }
        // CLEAR_TOP brings an existing main screen forward and closes the activities above it,
        // this one included.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 2000 is the request code the buy button uses when it starts the login screen.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK)
        {
            isLoginChanged = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getProductDetail(long productId) {
        SkyRequest.getProductDetail(new SkyRequest.SkyRequestEvent<Product>() {
            @Override
            public void onSuccess(Product product) {
				basketObject = product;
				// The pager shows at most the first four images: a product with 6 images gets 4
				// pages, one with 3 gets all 3.
				if(product.getImages().size()>4)
				{
					List<Image> imageListData = new ArrayList<>();
					for(int j = 0 ; j < 4;j++)
					{
						imageListData.add(product.getImages().get(j));
					}

				 deviceViewpager.setAdapter(new ProductImageAdapter(getSupportFragmentManager(), (ArrayList)imageListData));
				}else
				{
					deviceViewpager.setAdapter(new ProductImageAdapter(getSupportFragmentManager(), (ArrayList)product.getImages()));
				}
				// Bound after the adapter is set so that the indicator sees the current page
				// count.
				indicator.setViewPager(deviceViewpager);
                // The price is cut to a whole number before the currency text is added, so
                // 1299000.7 shows as 1299000.
                price.setText((int)product.getPrice() +getResources().getString(R.string.tugrug));
                price.setSizeToFit(true);
                toolbarTitle.setText(product.getTitle());
                // The intro HTML is wrapped in a page with grey text on a white background. With
                // no intro, the container keeps its layout visibility.
                if(product.getIntro() != null)
                {
                    introContainer.setVisibility(View.VISIBLE);
					String text = "<html><head><style type=\"text/css\">body{color: #666; background-color: #fff;}</style>" +

								"</head><body>"
								+product.getIntro()
								+"</body></html>";
					introWebView.loadDataWithBaseURL("","" + text,"text/html", "utf-8",null);
                }

				if(product.getAttributes()!= null&& product.getAttributes().size()> 0) {
					// Cleared first because the detail is reloaded on every resume, and the rows
					// would otherwise pile up.
					contentContainer.removeAllViews();
					for( int i = 0 ; i < product.getAttributes().size();i++) {
						// One titled block per attribute group, each filled with a name and value
						// row per attribute in that group.
						productContent = getLayoutInflater().inflate(R.layout.adapter_product_content, null);
						TextView attributeContent = (TextView) productContent.findViewById(R.id.adapter_product_content_title);
						LinearLayout attributelayoutContainer = (LinearLayout) productContent.findViewById(R.id.adapter_product_content_attribute_container);
						attributeContent.setText(product.getAttributes().get(i).getName());
						contentContainer.addView(productContent);
						attributelayoutContainer.removeAllViews();
						for(int j=0; j<product.getAttributes().get(i).getProductAttribue().size();j++) {
									productAttributeContent = getLayoutInflater().inflate(R.layout.adapter_product_content_attribute, null);
									TextView attributeTitle = (TextView) productAttributeContent.findViewById(R.id.adapter_product_content_attribute_title);
									TextView attributeValue = (TextView) productAttributeContent.findViewById(R.id.adapter_product_content_attribute_value);
							attributeTitle.setText(product.getAttributes().get(i).getProductAttribue().get(j).getName());
								// Only the description of each attribute's first value is shown.
								attributeValue.setText(product.getAttributes().get(i).getProductAttribue().get(j).getProductAttribueValue().get(0).getDescription());
									attributelayoutContainer.addView(productAttributeContent);
	 					}
					}
				}
                // Shows the base price of one unit. The picker callback changes it only once a
                // variant is set.
                priceValue.setText(SkytelApplication.priceFormatter((long)product.getPrice(),DeviceDetailActivity.this));
                if(product.getOptions() != null){
				 productOptions = product.getOptions();

				}
				if(product.getVariants() != null){
					variantList = product.getVariants();
				}
				// The buy button gets its tag and listener only after a successful load, so until
				// then a tap does nothing.
				btnAddBasket.setTag(basketObject);
				btnAddBasket.setOnClickListener(clickListener);
            }

            @Override
            public void onError(SkyRequestError skyRequestError) {
                Toast.makeText(getApplicationContext(), skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, String.valueOf(productId));
    }

	/**
	 * Shared by the buy button and the options panel's add button, which are told apart by view
	 * id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			Product product;
			switch (v.getId())
			{
				case R.id.btn_detail_add_basket:
					product = (Product) v.getTag();
					// Adding to the basket needs a main-session login; a session of the other type
					// gets an error toast, and no session opens login for a result.
					if (SkytelApplication.getUserSession().isLoggedIn())
					{
						Log.d(TAG, "click basket");
						if (SkytelApplication.isNetworkAvailable(DeviceDetailActivity.this))
						{
							// With options, the adapter gets the options and variants so the user
							// can choose. Without options, the first variant, if there is one,
							// becomes the choice at once.
							if(product.getOptionsCount() >0) {
								optionsAdapter = new OptionsAdapter(DeviceDetailActivity.this, (ArrayList) productOptions, (ArrayList) variantList);
								optionsList.setAdapter(optionsAdapter);
								btnAddOption.setTag(basketObject);
								btnAddOption.setOnClickListener(clickListener);
								optionsContainer.startAnimation(translateUpAnimation);
								optionsContainer.setVisibility(View.VISIBLE);
							}else
							{
								if(variantList != null && !variantList.isEmpty())
								variant = variantList.get(0);
								btnAddOption.setTag(basketObject);
								btnAddOption.setOnClickListener(clickListener);
								optionsContainer.startAnimation(translateUpAnimation);
								optionsContainer.setVisibility(View.VISIBLE);
							}
						}else
							Toast.makeText(getApplicationContext(), getResources().getString((SkytelApplication.isEn)?R.string.en_no_internet:R.string.no_internet), Toast.LENGTH_SHORT).show();
					}else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia())
					{
						Toast.makeText(DeviceDetailActivity.this, getString(R.string.error_search_new_number), Toast.LENGTH_SHORT).show();
					}else {
						// The 2000 request code leads to onActivityResult setting isLoginChanged.
						startActivityForResult(new Intent(DeviceDetailActivity.this, LoginActivity.class), 2000);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
					break;

				case R.id.btn_option_add_basket:
					// The tag is the loaded product, set on this button when the panel was opened.
					if (v.getTag() != null) {
						// The static variant must be set before sending: by the options adapter or
						// by the no-options branch above. Otherwise the phone vibrates for 300 ms
						// and a toast asks to complete the options.
						if (variant != null)
						{
							Log.d(TAG, variant.getId() + "--VARIANT ID");
							product = (Product) v.getTag();
							addBasket(product, variant);
						} else {
							vibrator.vibrate(300);
							Toast.makeText(getApplicationContext(), DeviceDetailActivity.this.getResources().getString(SkytelApplication.isEn ? R.string.en_option_not_complete : R.string.option_not_complete), Toast.LENGTH_SHORT).show();
						}

					}

					break;
			}
		}
	};

	/**
	 * Sends the product, the chosen variant and the picked quantity, together with the back token
	 * from the current user session.
	 */
	private void addBasket(Product product, Variant variantValue) {
		// On success the options panel is hidden without animation and the cart icon switches to
		// its selected look. On failure only the server's error message is shown.
		SkyRequest.addBasket(new SkyRequest.SkyRequestEvent<String>() {
			@Override
			public void onSuccess(String response) {
				Toast.makeText(getApplicationContext(), getResources().getString((SkytelApplication.isEn)?R.string.en_add_basket_success:R.string.add_basket_success), Toast.LENGTH_SHORT).show();
				if (optionsContainer.getVisibility()==View.VISIBLE)
				{
					optionsContainer.setVisibility(View.GONE);
				}
				menu.findItem(R.id.action_basket).setIcon(R.mipmap.ic_menu_cart_selected);
			}

			@Override
			public void onError(SkyRequestError skyRequestError) {
				Toast.makeText(getApplicationContext(), skyRequestError.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}, this, product, 0 ,null
				, quantityPicker.getValue(), variantValue, null, null, SkytelApplication.getUserSession().getUserInfo().getBackToken()
				,0);
	}

}
