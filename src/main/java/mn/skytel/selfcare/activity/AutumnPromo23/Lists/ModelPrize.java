/*
 * Holds the result of a prize claim: a gift id, which CongratsDialog maps to a prize image for
 * values 1 to 9, and the message that dialog shows.
 */
package mn.skytel.selfcare.activity.AutumnPromo23.Lists;

public class ModelPrize {
    private int giftId;
    private String message;

    public int getGiftId() {
        return giftId;
    }

    public String getMessage() {
        return message;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
