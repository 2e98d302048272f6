package mn.skytel.selfcare.activity.Autumn2022.Lists;

/**
 * One row of the game's top ten: the place (1 to 10), the phone number as shown and the
 * super point count as text.
 */
public class Top10Model {
    private int position;
    private String phone;
    private String superPoint;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSuperPoint() {
        return superPoint;
    }

    public void setSuperPoint(String superPoint) {
        this.superPoint = superPoint;
    }
}
