/*
 * Pairs an int date with a phone String; date is 0 and phone null until their setters run.
 */
package mn.skytel.selfcare.model;

public class WinnerAuction {

    private int date;
    private String phone;

    public int getDate() {
        return date;
    }

    public String getPhone() {
        return phone;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
