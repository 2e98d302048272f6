/*
 * Turns each brand shift product into a page of the list's ViewPager, showing its data, message,
 * call info, a shortened name and a formatted price. Each page's choose button carries its product
 * as the view tag. One shared listener reads that tag, starts BSForm with the product's id and
 * product value, and finishes the hosting activity. The view fields are overwritten on every
 * instantiateItem call, so they point only at the views of the page built last; the tag is what
 * ties a button to its product.
 */
package mn.skytel.selfcare.activity.BrandShift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.Session;

public class BSListAdapter extends PagerAdapter {

    private LayoutInflater inf;
    private Context context;
    private final String TAG = "BSListAdapter";
    private List<BSListModel> dataList;
    private TextView internet, message, fee, call, packageName;
    private Button choosepackage;
    private boolean isDevice;
    private View.OnClickListener clickListener;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private String promoID;
    private Session session;

    public BSListAdapter(Context context, ArrayList<BSListModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The context passed in must be an Activity, because the listener casts it to finish the
        // list screen after opening the form. Views without a tag are ignored.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    BSListModel data = (BSListModel)view.getTag();
                    session = SkytelApplication.getUserSession();
                    session.getUserInfo().getProductCode();
                    context.startActivity(new Intent(context, BSForm.class).putExtra("brandId", data.getId()).putExtra("brandProduct", data.getProduct()));
                    ((Activity) (context)).finish();
                }
            }
        };
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * instantiateItem returns the inflated root itself as the page key, so a page matches its key
     * only by identity. The cast needs that root to be a LinearLayout.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((LinearLayout) object);
    }

    /**
     * Removes the page's root view from the pager, with the same LinearLayout cast as in
     * isViewFromObject.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        final View view;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inf.inflate(R.layout.adapter_bs_list_item, container, false);

        internet = (TextView) view.findViewById(R.id.internet);
        message = (TextView) view.findViewById(R.id.message);
        fee = (TextView) view.findViewById(R.id.fee);
        call = (TextView) view.findViewById(R.id.call);
        packageName = (TextView) view.findViewById(R.id.packageName);
        choosepackage = (Button) view.findViewById(R.id.choosepackage);

        internet.setText(dataList.get(position).getData());
        message.setText(dataList.get(position).getMessage());
        call.setText(dataList.get(position).getCallInfo());
        String Name = dataList.get(position).getName();

        // getName() must not be null. A name containing one of the eight listed full forms is
        // shown with the thousands dropped, e.g. a name containing "Соёмбо 6.0 30,000" shows
        // "Соёмбо 6.0 30". The match is by contains, so any other text in the name is dropped too.
        // Any other name is shown as given.
        if(Name.contains("МОНГОЛдоо 6.0 100,000")){
            packageName.setText("МОНГОЛдоо 6.0 100");
        }else if(Name.contains("МОНГОЛдоо 6.0 20,000")){
            packageName.setText("МОНГОЛдоо 6.0 20");
        }else if(Name.contains("МОНГОЛдоо 6.0 30,000")){
            packageName.setText("МОНГОЛдоо 6.0 30");
        }else if(Name.contains("МОНГОЛдоо 6.0 40,000")){
            packageName.setText("МОНГОЛдоо 6.0 40");
        }else if(Name.contains("МОНГОЛдоо 6.0 70,000")){
            packageName.setText("МОНГОЛдоо 6.0 70");
        }else if(Name.contains("Соёмбо 6.0 20,000")){
            packageName.setText("Соёмбо 6.0 20");
        }else if(Name.contains("Соёмбо 6.0 30,000")){
            packageName.setText("Соёмбо 6.0 30");
        }else if(Name.contains("Соёмбо 6.0 40,000")){
            packageName.setText("Соёмбо 6.0 40");
        }else{
            packageName.setText(Name);
        }

        // getPrice() must not be null. Only the eight listed prices are formatted, e.g. "25000"
        // becomes "25,000₮". Any other price is shown as given, e.g. "45000₮".
        String price = dataList.get(position).getPrice();
        if(price.equals("20000")){
            fee.setText("20"+","+"000"+"₮");
        }else if(price.equals("30000")){
            fee.setText("30"+","+"000"+"₮");
        }else if(price.equals("40000")){
            fee.setText("40"+","+"000"+"₮");
        }else if(price.equals("70000")){
            fee.setText("70"+","+"000"+"₮");
        }else if(price.equals("100000")){
            fee.setText("100"+","+"000"+"₮");
        }else if(price.equals("25000")){
            fee.setText("25"+","+"000"+"₮");
        }else if(price.equals("35000")){
            fee.setText("35"+","+"000"+"₮");
        }else if(price.equals("50000")){
            fee.setText("50"+","+"000"+"₮");
        }else{
            fee.setText(price+"₮");
        }

        // The page must be added to the container before it is returned, since ViewPager expects
        // instantiateItem to add the view it hands back.
        container.addView(view);
        // The tag is set per page, so the shared listener starts the form for this page's product
        // even after choosepackage has been reassigned to a later page's button.
        choosepackage.setTag(dataList.get(position));
        choosepackage.setOnClickListener(clickListener);
        return view;
    }
}
