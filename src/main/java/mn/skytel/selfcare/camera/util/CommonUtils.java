package mn.skytel.selfcare.camera.util;

import android.os.Environment;

import java.io.File;

import mn.skytel.selfcare.SkytelApplication;

public class CommonUtils {

    /**
     * Returns a new, not yet written JPEG file in the album folder under the app's own pictures
     * directory. The folder is created if it is missing.
     */
    public static File createImageFile(String album) {
        File dir = new File(SkytelApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES), album);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
