/*
 * Chooses a camera output size from a list, preferring sizes whose width-to-height ratio lies near
 * 16:9 and whose pixel count fits a given budget.
 */
package mn.skytel.selfcare.camera.util;

import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Camera2Utils {

    /**
     * Strict bounds: 1920x1080 (ratio about 1.78) passes, and 1280x960 (1.33) fails.
     */
    public static boolean isWide(Size size) {
        double ratio = (double) size.getWidth() / (double) size.getHeight();
        return ratio > 1.68 && ratio < 1.87;
    }

    /**
     * Falls back to the largest too-big wide size, then to the largest size of any shape; an empty
     * array throws on get(0).
     */
    public static Size findBestSize(Size[] sizes, long area) {
        List<Size> tooLargeWide = new ArrayList<>();
        List<Size> sizeList = Arrays.asList(sizes);
        List<Size> largestFirst = new ArrayList<>(sizeList);

        // Largest sizes first
        Collections.sort(largestFirst,
                (lhs, rhs) -> - Camera2Utils.compare(lhs.getWidth() * lhs.getHeight(), rhs.getWidth() * rhs.getHeight()));

        for (Size size : largestFirst) {
            if (!isWide(size)) continue;
            if ((long) size.getWidth() * (long) size.getHeight() <= area) {
                return size;
            } else {
                tooLargeWide.add(size);
            }
        }

        if (tooLargeWide.size() > 0) {
            return tooLargeWide.get(0);
        }

        return largestFirst.get(0);
    }

    public static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
