package mn.skytel.selfcare.model;

/**
 * One line of the running bill: the charge item id, its name and the amount charged.
 */
public class InstantBill {
    private int id;
    private String name;
    private double charge;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    @Override
    public String toString() {
        return "InstantBill{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", charge=" + charge +
                '}';
    }
}
