/*
 * Mutable record for one prize outcome: prize and wonPrizeNumber as ints, message and prizeText as
 * strings, each read and written through unchecked getters and setters, with ints defaulting to 0
 * and strings to null.
 */
package mn.skytel.selfcare.activity.Autumn2022;

public class NyPrize {
    private int prize;
    private int wonPrizeNumber;
    private String message;
    private String prizeText;

    public String getPrizeText() {
        return prizeText;
    }

    public void setPrizeText(String prizeText) {
        this.prizeText = prizeText;
    }

    public int getPrize() {
        return prize;
    }

    public int getWonPrizeNumber() {
        return wonPrizeNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public void setWonPrizeNumber(int wonPrizeNumber) {
        this.wonPrizeNumber = wonPrizeNumber;
    }
}
