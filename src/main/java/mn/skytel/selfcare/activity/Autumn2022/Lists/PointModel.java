/*
 * Mutable holder for point data: an int current value and next round, plus point and super point
 * kept as strings, with plain accessors that do no validation.
 */
package mn.skytel.selfcare.activity.Autumn2022.Lists;

public class PointModel {

    private int current;
    /**
     * Both point fields are strings, so they can hold any text; nothing here checks that they are
     * numeric.
     */
    private String point;
    private String superPoint;
    private int nextRound;

    public int getCurrent() {
        return current;
    }

    public int getNextRound() {
        return nextRound;
    }

    public void setNextRound(int nextRound) {
        this.nextRound = nextRound;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getPoint() {
        return point;
    }

    public String getSuperPoint() {
        return superPoint;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSuperPoint(String superPoint) {
        this.superPoint = superPoint;
    }
}
