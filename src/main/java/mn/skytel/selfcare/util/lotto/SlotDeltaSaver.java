/*
 * Process-wide static list of scroll deltas that every SlotReelScroller records into and replays
 * from.
 */
package mn.skytel.selfcare.util.lotto;

import java.util.ArrayList;

public class SlotDeltaSaver {

    public static ArrayList<Integer> deltasList = new ArrayList<>();
}
