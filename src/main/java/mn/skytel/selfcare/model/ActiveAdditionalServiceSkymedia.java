/*
 * Holds one active additional-service entry as public fields with matching getters and setters: a
 * name, price, action date and description as strings, and an int id.
 */
package mn.skytel.selfcare.model;

public class ActiveAdditionalServiceSkymedia {
    public String vasPrice;
    public String vasName;
    public String vasActionDate;
    public int vasID;
    public String vasDescr;

    public String getVasName() {
        return vasName;
    }

    public String getVasPrice() {
        return vasPrice;
    }

    public String getVasActionDate() {
        return vasActionDate;
    }

    public void setVasPrice(String vasPrice) {
        this.vasPrice = vasPrice;
    }

    public void setVasName(String vasName) {
        this.vasName = vasName;
    }

    public void setVasActionDate(String vasActionDate) {
        this.vasActionDate = vasActionDate;
    }

    public int getVasID() {
        return vasID;
    }

    public String getVasDescr() {
        return vasDescr;
    }

    public void setVasID(int vasID) {
        this.vasID = vasID;
    }

    public void setVasDescr(String vasDescr) {
        this.vasDescr = vasDescr;
    }

    /**
     * The debug text labels the object PromoList and wraps every value in quotes, the int id
     * included, so an id of 5 prints as VASID='5'.
     */
    @Override
    public String toString() {
        return "PromoList{" +
                "VASName='" + vasName + '\'' +
                ", VASPrice='" + vasPrice + '\'' +
                ", ActionDate='" + vasActionDate + '\'' +
                ", VASID='" + vasID + '\'' +
                ", VASDescr='" + vasDescr + '\'' +
                '}';
    }
}
