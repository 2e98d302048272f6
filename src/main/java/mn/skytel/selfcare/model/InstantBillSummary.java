/*
 * Pairs a list of InstantBill entries with two double totals, otherNetworkVoice and
 * otherNetworkSMS, and each is set and read on its own.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class InstantBillSummary {
    /**
     * Stays null until setInstantBills is called, and the two totals are not computed from this
     * list here.
     */
    private List<InstantBill> instantBills;
    private double otherNetworkVoice;
    private double otherNetworkSMS;

    public double getOtherNetworkSMS() {
        return otherNetworkSMS;
    }

    public void setOtherNetworkSMS(double otherNetworkSMS) {
        this.otherNetworkSMS = otherNetworkSMS;
    }

    public double getOtherNetworkVoice() {
        return otherNetworkVoice;
    }

    public void setOtherNetworkVoice(double otherNetworkVoice) {
        this.otherNetworkVoice = otherNetworkVoice;
    }

    public List<InstantBill> getInstantBills() {
        return instantBills;
    }

    public void setInstantBills(List<InstantBill> instantBills) {
        this.instantBills = instantBills;
    }
}
