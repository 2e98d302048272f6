package mn.skytel.selfcare.activity.Airolo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackage;

/**
 * Pages through the packages of a destination on the detail screen, one package per page with its
 * data, days and price.
 */
public class PackageDetailAdapter extends PagerAdapter {

    private ArrayList<ModelPackage> modelPackages;
    private Context context;

    public PackageDetailAdapter(Context context, ArrayList<ModelPackage> modelPackages) {
        this.context = context;
        this.modelPackages = modelPackages;
    }

    @Override
    public int getCount() {
        return modelPackages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_package_detail_airolo, container, false);
        ModelPackage modelPackage = modelPackages.get(position);
        ((TextView) page.findViewById(R.id.data)).setText(modelPackage.getData());
        ((TextView) page.findViewById(R.id.time)).setText(modelPackage.getDay() + " хоног");
        ((TextView) page.findViewById(R.id.price)).setText(modelPackage.getPrice() + context.getResources().getString(R.string.tugrug));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
