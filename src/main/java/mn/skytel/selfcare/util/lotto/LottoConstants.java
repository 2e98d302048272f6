/*
 * Holds two static image-id arrays, both empty here, and a prize lookup that reads from a HashMap
 * created anew on every call.
 */
package mn.skytel.selfcare.util.lotto;

import java.util.HashMap;
import java.util.Map;

public class LottoConstants {

    public static final int SLOT_ITEM_IMAGES[] = {
    };

    public static final int SLOT_ITEM_IMAGES_ALT[] = {
    };

    public static int GET_PRIZE(int prize) {
        Map<Integer, Integer> map = new HashMap<>();
        return map.get(prize);
    }


}
