package mn.skytel.selfcare.camera.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtils {

    /**
     * Starts loading the image at uri (for example "file:///..."): size it with resize, then show
     * it with into.
     */
    public static Loader load(String uri) {
        return new Loader(Uri.parse(uri));
    }

    public static class Loader {
        private final Uri uri;
        private ResizeOptions resizeOptions;

        Loader(Uri uri) {
            this.uri = uri;
        }

        /**
         * Decodes the image down to about width x height pixels instead of its full size.
         */
        public Loader resize(int width, int height) {
            resizeOptions = new ResizeOptions(width, height);
            return this;
        }

        public void into(SimpleDraweeView view) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(resizeOptions)
                    .build();
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(request)
                    .build());
        }
    }
}
