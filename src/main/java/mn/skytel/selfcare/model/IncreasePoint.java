/*
 * Holds a bidPoint and remainPoint pair as strings, set and read through plain accessors with no
 * parsing or checks.
 */
package mn.skytel.selfcare.model;

public class IncreasePoint {
    private String bidPoint;
    private String remainPoint;

    public String getBidPoint() {
        return bidPoint;
    }

    public String getRemainPoint() {
        return remainPoint;
    }

    public void setBidPoint(String bidPoint) {
        this.bidPoint = bidPoint;
    }

    public void setRemainPoint(String remainPoint) {
        this.remainPoint = remainPoint;
    }
}
