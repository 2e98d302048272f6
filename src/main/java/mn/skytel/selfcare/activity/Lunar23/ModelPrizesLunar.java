package mn.skytel.selfcare.activity.Lunar23;

/**
 * One super prize of the lunar promotion: its id (1 to 5), active is 1 for the prize drawn next,
 * and the date of its draw as text.
 */
public class ModelPrizesLunar {
    private int id;
    private int active;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
