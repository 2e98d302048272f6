/*
 * Mutable holder with two int counters, current and superCount, plus avatar and points strings,
 * all set and read through plain accessors.
 */
package mn.skytel.selfcare.model;

public class LottoPigs {
    /**
     * The int fields default to 0, while points is kept as text even though the counters are
     * numeric.
     */
    private int current;
    private String avatar;
    private String points;
    private int superCount;

    public int getSuperCount() {
        return superCount;
    }

    public void setSuperCount(int superCount) {
        this.superCount = superCount;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCurrent() {
        return current;
    }
}
