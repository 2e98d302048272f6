/*
 * Holds one number and its paytype as strings, each set and read through a plain accessor pair
 * without validation.
 */
package mn.skytel.selfcare.model;

public class KhamtdaaInfoList {
    private String number;
    private String paytype;

    public String getNumber() {
        return number;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
