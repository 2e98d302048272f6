/*
 * Bundles three CallSummary rows, total charges, total units and free units, so one result carries
 * money and unit totals for voice, data and sms side by side. Each row stays null until it is set.
 */
package mn.skytel.selfcare.model;

public class CallSummaryResult {
    private CallSummary totalCharges;
    private CallSummary totalUnits;
    private CallSummary freeUnits;

    public CallSummary getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(CallSummary totalCharges) {
        this.totalCharges = totalCharges;
    }

    public CallSummary getTotalUnits() {
        return totalUnits;
    }

    public void setTotalUnits(CallSummary totalUnits) {
        this.totalUnits = totalUnits;
    }

    public CallSummary getFreeUnits() {
        return freeUnits;
    }

    public void setFreeUnits(CallSummary freeUnits) {
        this.freeUnits = freeUnits;
    }

    /**
     * Builds on each row's own toString, and prints the word null for any row that is unset.
     */
    @Override
    public String toString() {
        return "CallSummaryResult{" +
                "totalCharges=" + totalCharges +
                ", totalUnits=" + totalUnits +
                ", freeUnits=" + freeUnits +
                '}';
    }
}
