package mn.skytel.selfcare.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Width over height of an ID card (85.6 mm x 54 mm): the frame CameraActivity shows and crop
     * keeps.
     */
    public static final float CARD_RATIO = 85.6f / 54f;

    /**
     * Decodes the picture upright (as its EXIF orientation says) with at most maxPixels pixels.
     * It is first decoded at the largest power-of-two reduction that still holds more than
     * maxPixels, then scaled down to the limit.
     */
    public static Bitmap compressToResolution(File file, long maxPixels) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        long pixels = (long) options.outWidth * options.outHeight;

        int sample = 1;
        while (pixels / ((long) sample * sample * 4) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + file);
        }

        Matrix matrix = new Matrix();
        long decoded = (long) bitmap.getWidth() * bitmap.getHeight();
        if (decoded > maxPixels) {
            float scale = (float) Math.sqrt((double) maxPixels / decoded);
            matrix.postScale(scale, scale);
        }
        switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
        }
        if (matrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Keeps the largest centred part with the card's proportions: the part inside the frame of
     * CameraActivity.
     */
    public static Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height * CARD_RATIO) {
            width = Math.round(height * CARD_RATIO);
        } else {
            height = Math.round(width / CARD_RATIO);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    /**
     * Writes the bitmap as a JPEG to a new file of the album (CommonUtils.createImageFile).
     */
    public static File writeBitmapToFile(Bitmap bitmap, String album) throws IOException {
        File file = CommonUtils.createImageFile(album);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
