/*
 * Binds a list of NewsInformation items to rows that show a square image, a title and a date, and
 * opens NewsDetailActivity for the tapped item. The constructor prepares the inflater, the image
 * loader, one shared image size and one click listener that every row uses. getView fills a row
 * and stores its item as the view's tag, and the listener reads that tag back to build the detail
 * Intent. The Context passed in must be an AppCompatActivity, because the listener casts it to set
 * the transition animation.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.NewsDetailActivity;
import mn.skytel.selfcare.model.NewsInformation;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class InformationNewsAdapter extends BaseAdapter {
    private final String TAG = "InfNewsAdapter";
    private Context context;
    private View.OnClickListener clickListener;
    private LayoutInflater inf;
    private List<NewsInformation> dataList;
    private NewsInformation data;
    private SquareImageView img;
    private Regular title, date;
    private ImageLoader imgLoader;
    private String imgUrl;
    private LinearLayout.LayoutParams imgParams;
    private ImageView typeIcon;

    public InformationNewsAdapter(Context context, ArrayList<NewsInformation> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inf = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        imgLoader = new ImageLoader(context);
        // One square size, a quarter of the screen width, is computed once and reused for every
        // row. On a screen 1080 pixels wide, each image is 270 by 270.
        imgParams = new LinearLayout.LayoutParams(
                SkytelApplication.getScreenWidth(context) / 4,
                SkytelApplication.getScreenWidth(context) / 4);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the item that getView set for this row, so a click maps to the data
                // the row shows now, even after the view has been reused.
                NewsInformation data = (NewsInformation) v.getTag();

                // The id is passed as a String extra under "news_id", made by concatenating it
                // with an empty string.
                InformationNewsAdapter.this.context.startActivity(
                        new Intent(InformationNewsAdapter.this.context,
                                NewsDetailActivity.class).putExtra("news_id", "" + data.getId()));

                ((AppCompatActivity) InformationNewsAdapter.this.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        };
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inf.inflate(R.layout.adapter_news_information, parent, false);
        }

        // data, img, title and date are fields, but each holds only the values for the row being
        // bound in this call.
        data = dataList.get(position);

        img = (SquareImageView) convertView.findViewById(R.id.adapter_news_inf_image);
        title = (Regular) convertView.findViewById(R.id.adapter_news_inf_title);
        date = (Regular) convertView.findViewById(R.id.adapter_news_inf_date);

        // Replaces the layout params from the inflated layout with the shared square size.
        img.setLayoutParams(imgParams);

        imgUrl = data.getImgUrl();

        // When the URL is null, no image load is started for this row.
        if (imgUrl != null) {

                // Images on the public host are loaded through the server address instead
                if (imgUrl.startsWith("http://operator.example/")) {
                    String directUrl = imgUrl.replace("http://operator.example/", "http://203.0.113.10/");
                    imgLoader.DisplayImage(directUrl, img);
                } else {
                    imgLoader.DisplayImage(imgUrl, img);
                }

        }

        title.setText(data.getTitle());
        // Keeps only the first 11 characters of the creation time, so getCreateAt must return at
        // least 11 characters or substring throws.
        date.setText(data.getCreateAt().substring(0, 11));

        // The tag is rewritten on every bind, so a reused view carries the item it now shows when
        // the listener reads it.
        convertView.setTag(data);

        convertView.setOnClickListener(clickListener);

        return convertView;
    }
}
