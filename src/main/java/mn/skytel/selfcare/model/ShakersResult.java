/*
 * Holds a list of ShakerInformation and two counts, all fixed at construction because the class
 * has no setters.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class ShakersResult {
    private List<ShakerInformation> shakersList;
    private int shakersCount;
    private int nearbyShakersCount;

    /**
     * Leaves both counts at 0, e.g. new ShakersResult(listOfFive).getShakersCount() returns 0, not
     * 5.
     */
    public ShakersResult(List<ShakerInformation> shakersList) {
        this.shakersList = shakersList;
    }

    /**
     * Both counts are stored exactly as given and are not checked against the size of the list.
     */
    public ShakersResult(List<ShakerInformation> shakersList, int shakersCount, int nearbyShakersCount) {
        this.shakersList = shakersList;
        this.shakersCount = shakersCount;
        this.nearbyShakersCount = nearbyShakersCount;
    }

    public List<ShakerInformation> getShakersList() {
        return shakersList;
    }

    public int getShakersCount() {
        return shakersCount;
    }

    public int getNearbyShakersCount() {
        return nearbyShakersCount;
    }
}
