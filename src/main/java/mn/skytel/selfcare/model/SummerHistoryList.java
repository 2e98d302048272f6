package mn.skytel.selfcare.model;

/**
 * One prize the user has won in the game: its id, its name and the date it was won.
 */
public class SummerHistoryList {
    private int prizeId;
    private String name;
    private String date;

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "SummerHistoryList{" +
                "prizeId=" + prizeId +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
