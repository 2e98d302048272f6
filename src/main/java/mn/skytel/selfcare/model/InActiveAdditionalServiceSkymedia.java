/*
 * Mutable holder for one additional service entry: vasID, vasName, vasPrice, vasType and
 * actionDate as strings, plus a boolean flag named isUserVasList.
 */
package mn.skytel.selfcare.model;

public class InActiveAdditionalServiceSkymedia {

    /**
     * Defaults to false until setIsUserVasList is called, and it is read back through
     * isUserVasList().
     */
    private boolean isUserVasList;
    private String actionDate;
    /**
     * vasPrice is text, so any numeric use needs parsing by the caller.
     */
    private String vasPrice;
    private String vasID;
    private String vasName;
    private String vasType;

    public String getVasID() {
        return vasID;
    }

    public void setVasID(String vasID) {
        this.vasID = vasID;
    }

    public String getVasName() {
        return vasName;
    }

    public void setVasName(String vasName) {
        this.vasName = vasName;
    }

    public String getVasPrice() {
        return vasPrice;
    }

    public void setVasPrice(String vasPrice) {
        this.vasPrice = vasPrice;
    }

    public String getVasType() {
        return vasType;
    }

    public void setVasType(String vasType) {
        this.vasType = vasType;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public boolean isUserVasList() {
        return isUserVasList;
    }

    public void setIsUserVasList(boolean userVasList) {
        isUserVasList = userVasList;
    }

    @Override
    public String toString() {
        // Prints the five string fields first and then the flag, whose value is quoted just like
        // the strings.
        return "PromoList{" +
                "VASID='" + vasID + '\'' +
                ", VASName='" + vasName + '\'' +
                ", VASPrice='" + vasPrice + '\'' +
                ", VASType='" + vasType + '\'' +
                ", ActionDate='" + actionDate + '\'' +
                ", Boolean='" + isUserVasList + '\'' +
                '}';
    }


}
