/*
 * Holds two integer counts, points and superPoint, with a getter and setter for each; both are 0
 * until set.
 */
package mn.skytel.selfcare.activity.AutumnPromo23.Lists;

public class ModelPoint {
    private int points;
    private int superPoint;

    public int getPoints() {
        return points;
    }

    public int getSuperPoint() {
        return superPoint;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSuperPoint(int superPoint) {
        this.superPoint = superPoint;
    }
}
