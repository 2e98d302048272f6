/*
 * Mutable holder for one play result: an int error code, prize id and next round, plus a name,
 * super point value and won message kept as strings. It has plain getters and setters with no
 * checks, so unset ints read as 0 and unset strings read as null.
 */
package mn.skytel.selfcare.activity.Autumn2022.Lists;

public class PlayModel {

    /**
     * A value of 0 cannot be told apart from a code that was never set.
     */
    private int errorCode;
    private String name;
    /**
     * Kept as a String, not a number, so any caller that needs arithmetic on it must parse it
     * first.
     */
    private String superPoint;
    private int prizeId;
    private int nextRound;
    private String wonMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getName() {
        return name;
    }

    public String getSuperPoint() {
        return superPoint;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public int getNextRound() {
        return nextRound;
    }

    public String getWonMessage() {
        return wonMessage;
    }

    public void setWonMessage(String wonMessage) {
        this.wonMessage = wonMessage;
    }

    public void setSuperPoint(String superPoint) {
        this.superPoint = superPoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public void setNextRound(int nextRound) {
        this.nextRound = nextRound;
    }
}
