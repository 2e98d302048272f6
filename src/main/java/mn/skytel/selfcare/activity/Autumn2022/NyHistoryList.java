/*
 * Mutable record for one prize-history entry: prize id, won prize number, name, date and
 * gaveNumber, each with a getter and setter that store values unchecked. The date is kept as a
 * string, and the ints default to 0 and the strings to null until set.
 */
package mn.skytel.selfcare.activity.Autumn2022;

public class NyHistoryList {
    private int prizeId;
    private int wonPrizeNumber;
    private String name;
    private String date;
    private String gaveNumber;

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public int getWonPrizeNumber() {
        return wonPrizeNumber;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getGaveNumber() {
        return gaveNumber;
    }

    public void setWonPrizeNumber(int wonPrizeNumber) {
        this.wonPrizeNumber = wonPrizeNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGaveNumber(String gaveNumber) {
        this.gaveNumber = gaveNumber;
    }
}
