/*
 * Supplies the pages of a ViewPager, one per TPPackageList entry, each inflated from the
 * adapter_tp_package_item layout. instantiateItem fills in the package's feature texts and picks a
 * reminder string and a monthly fee text based on substrings of the service name. It then adds the
 * page to the container and returns the page itself as its key, which isViewFromObject and
 * destroyItem rely on. Each page's choose button carries its entry as a tag, and one listener
 * built in the constructor opens TPRemember for that entry.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.TPPackageList;
import mn.skytel.selfcare.skymedia.TP.TPRemember;

public class TPPackageAdapter extends PagerAdapter {
    private final String TAG = "PromotionAdapter";
    private Context context;
    private LayoutInflater inf;
    private List<TPPackageList> data;

    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * One instance is shared by the choose button of every page; it finds the entry through the
     * tag set in instantiateItem.
     */
    private View.OnClickListener clickListener;

    /**
     * These view fields are overwritten for each page built, so once the pager has built
     * neighbouring pages they point at the last one; they are read only inside instantiateItem.
     */
    private TextView packageName, monthlyFee, service,rememberText, internet, ip76, channel, skygo, movie, content, svod;
    private Button choosepackage;
    private LinearLayout internetContainer, ip76Container, channelContainer, skygoContainer, movieContainer, contentContainer, svodContainer;

    private String promoID;
    private boolean isDevice;

    public TPPackageAdapter(Context context, ArrayList<TPPackageList> data) {
        this.context = context;
        this.data = data;
        this.promoID = promoID;

        this.inf = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // A tap on a tagged view starts TPRemember with the extras serviceID and serviceName taken
        // from the tagged TPPackageList; an untagged view does nothing.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    TPPackageList data = (TPPackageList) view.getTag();
                    context.startActivity(new Intent(context, TPRemember.class)
                            .putExtra("serviceID", data.getServiceId())
                            .putExtra("serviceName", data.getServiceName()));
                }
            }
        };
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Matching is by identity because instantiateItem returns the inflated view as the key. The
     * cast assumes the layout's root is a LinearLayout; any other root throws ClassCastException.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    /**
     * Removes a page the pager no longer keeps; the object is the view that instantiateItem
     * returned for it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated with attachToRoot false and added by addView further down, so it is
        // attached to the container once.
        View itemView = inf.inflate(R.layout.adapter_tp_package_item, container, false);

        TPPackageList data = this.data.get(position);
        packageName = (TextView) itemView.findViewById(R.id.packageName);
        monthlyFee = (TextView) itemView.findViewById(R.id.monthlyFee);
        choosepackage = (Button) itemView.findViewById(R.id.choosepackage);
        internet = (TextView) itemView.findViewById(R.id.internet);
        ip76 = (TextView) itemView.findViewById(R.id.ip76);
        channel = (TextView) itemView.findViewById(R.id.channel);
        skygo = (TextView) itemView.findViewById(R.id.skygo);
        movie = (TextView) itemView.findViewById(R.id.movie);
        content = (TextView) itemView.findViewById(R.id.content);
        svod = (TextView) itemView.findViewById(R.id.svod);
        rememberText = (TextView) itemView.findViewById(R.id.rememberText);
        service = (TextView) itemView.findViewById(R.id.service);

        internetContainer = (LinearLayout) itemView.findViewById(R.id.internetContainer);
        ip76Container = (LinearLayout) itemView.findViewById(R.id.ip76Container);
        channelContainer = (LinearLayout) itemView.findViewById(R.id.channelContainer);
        skygoContainer = (LinearLayout) itemView.findViewById(R.id.skygoContainer);
        movieContainer = (LinearLayout) itemView.findViewById(R.id.movieContainer);
        contentContainer = (LinearLayout) itemView.findViewById(R.id.contentContainer);
        svodContainer = (LinearLayout) itemView.findViewById(R.id.svodContainer);


        internet.setText(data.getTpPackage().getInternet());
        ip76.setText(data.getTpPackage().getIp76());
        channel.setText(data.getTpPackage().getChannel());
        skygo.setText(data.getTpPackage().getSkygo());
        movie.setText(data.getTpPackage().getMovie());
        svod.setText(data.getTpPackage().getSvod());

        packageName.setText(data.getServiceName());

        // Names containing "Access" get their content parsed as HTML and the basic_remember_2
        // reminder. Other names show the content as plain text with basic_remember_1. The service
        // text is parsed as HTML in both cases.
        if(data.getServiceName().contains("Access")){
            content.setText(Html.fromHtml(data.getTpPackage().getContent()));
            service.setText(Html.fromHtml(data.getTpPackage().getService()));
            rememberText.setText(context.getString(R.string.basic_remember_2));
        } else {
            content.setText(data.getTpPackage().getContent());
            service.setText(Html.fromHtml(data.getTpPackage().getService()));
            rememberText.setText(context.getString(R.string.basic_remember_1));
        }

        // The fee text comes from the first code found in the name, checked in the order X20, X60,
        // X100, G100, G300, G600; a name containing G300, for example, shows 101'500₮ in either
        // branch. For names containing one of these three words, a name with none of the codes
        // keeps the layout's own fee text.
        if(data.getServiceName().contains("Мандал")||
                data.getServiceName().contains("Сайхан")||
                data.getServiceName().contains("Сүхбаатар")) {
            if(this.data.get(position).getServiceName().contains("X20")){
                monthlyFee.setText("39'500₮");
            } else if(this.data.get(position).getServiceName().contains("X60")){
                monthlyFee.setText("49'500₮");
            } else if(this.data.get(position).getServiceName().contains("X100")){
                monthlyFee.setText("82'500₮");
            } else if(this.data.get(position).getServiceName().contains("G100")){
                monthlyFee.setText("68'500₮");
            } else if(this.data.get(position).getServiceName().contains("G300")){
                monthlyFee.setText("101'500₮");
            } else if(this.data.get(position).getServiceName().contains("G600")){
                monthlyFee.setText("161'500₮");
            }
        }else{
            // Here the X codes map to lower texts than in the branch above (X20 gives 36'500₮
            // instead of 39'500₮), while the G codes give the same texts. A name with no code
            // falls back to getMonthlyFee.
            if(this.data.get(position).getServiceName().contains("X20")){
                monthlyFee.setText("36'500₮");
            } else if(this.data.get(position).getServiceName().contains("X60")){
                monthlyFee.setText("46'500₮");
            } else if(this.data.get(position).getServiceName().contains("X100")){
                monthlyFee.setText("79'500₮");
            } else if(this.data.get(position).getServiceName().contains("G100")){
                monthlyFee.setText("68'500₮");
            } else if(this.data.get(position).getServiceName().contains("G300")){
                monthlyFee.setText("101'500₮");
            } else if(this.data.get(position).getServiceName().contains("G600")){
                monthlyFee.setText("161'500₮");
            }else {
                monthlyFee.setText(data.getMonthlyFee());
            }
        }

        // The page has to be in the container before it is returned, because the pager shows the
        // views that instantiateItem adds.
        container.addView(itemView);

        // The list is read again at the same position, so the tag is the same entry used to fill
        // the page.
        choosepackage.setTag(this.data.get(position));
        choosepackage.setOnClickListener(clickListener);

        return itemView;
    }

}
