/*
 * Shows News items as rows with an image, an upper-cased title and an optional category icon, and
 * opens NewsDetailActivity for the tapped item. getView binds each row and stores its News as the
 * view's tag. The one click listener built in the constructor reads that tag to pass the item's
 * id. Both images are reset on each bind, so a reused row never keeps a picture from an earlier
 * item. The Context must be an AppCompatActivity for the transition cast in the listener.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.NewsDetailActivity;
import mn.skytel.selfcare.model.News;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.SquareImageView;

public class NewsAdapter extends BaseAdapter {
    private final String TAG = "NewsAdapter";
    private Context context;
    private View.OnClickListener clickListener;
    private LayoutInflater inflater;
    private List<News> newsList;
    private News news;
    private SquareImageView newsImage, catImage;
    private Regular newsTitle;

    public NewsAdapter(Context context, ArrayList<News> newsList) {
        this.context = context;
        this.newsList = newsList;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the News that getView bound to this row.
                News data = (News) v.getTag();

                // The id goes in as a String extra under "news_id".
                NewsAdapter.this.context.startActivity(new Intent(NewsAdapter.this.context,
                        NewsDetailActivity.class).putExtra("news_id", "" + data.getId()));

                ((AppCompatActivity) NewsAdapter.this.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        };
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_news_item, parent, false);
        }

        newsImage = (SquareImageView) convertView.findViewById(R.id.news_image);
        catImage = (SquareImageView) convertView.findViewById(R.id.news_category_image);
        newsTitle = (Regular) convertView.findViewById(R.id.adapter_home_news_title);

        news = newsList.get(position);

        // A new ImageLoader is created on each bind instead of being kept in a field.
        if (news.getImgUrl() != null) {
            new ImageLoader(context).DisplayImage(news.getImgUrl(), newsImage);
        } else {
            // For a null URL the loader is still called with null and the drawable is then
            // cleared, so the row shows no image instead of one left from a reused view.
            new ImageLoader(context).DisplayImage(null, newsImage);
            newsImage.setImageDrawable(null);
        }

        // Uppercasing uses the default locale, and a null title would throw here.
        newsTitle.setText(news.getTitle().toUpperCase());

        // Only "promotion" and "special", matched without regard to case, set an icon. Any other
        // type, or null, leaves the image view empty.
        catImage.setImageDrawable(null);
        if (news.getType() != null) {
            if (news.getType().equalsIgnoreCase("promotion")) {
                catImage.setImageResource(R.drawable.ic_promotion_unselected);
            } else if (news.getType().equalsIgnoreCase("special")) {
                catImage.setImageResource(R.drawable.ic_featured_white);
            }
        }

        // The tag is set on every bind, so the listener sees the item a reused view now shows.
        convertView.setTag(news);
        convertView.setOnClickListener(clickListener);

        return convertView;
    }
}
