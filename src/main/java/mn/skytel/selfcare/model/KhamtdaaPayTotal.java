/*
 * Wraps a single payamount string, stored and returned unchanged, with no numeric parsing.
 */
package mn.skytel.selfcare.model;

public class KhamtdaaPayTotal {
    private String payamount;

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }
}
