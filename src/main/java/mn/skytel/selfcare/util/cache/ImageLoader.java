package mn.skytel.selfcare.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mn.skytel.selfcare.network.NetworkRequest;

/**
 * Loads images from their urls into ImageViews. The download and decoding run on background
 * threads and the picture is set on the UI thread. Decoded pictures stay in a small memory cache
 * that all loaders share, since lists make a new loader for each row. When a view is given another
 * url before its picture arrives, only the last one is shown; when a load fails the view keeps what
 * it had.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MS = 15000;

    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    // The url each view waits for.
    private static final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null) {
            wanted.remove(imageView);
            return;
        }
        wanted.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(wanted.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(NetworkRequest.redirect(context, url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                InputStream in = connection.getInputStream();
                Utils.CopyStream(in, bytes);
                in.close();
            } finally {
                connection.disconnect();
            }
            return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        } catch (Exception e) {
            Log.e(TAG, url + ": " + e);
            return null;
        }
    }
}
