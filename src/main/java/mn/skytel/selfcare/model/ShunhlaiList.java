/*
 * Holds loan status: two flags plus a maximum amount and a used amount as ints, all filled through
 * setters.
 */
package mn.skytel.selfcare.model;

public class ShunhlaiList {
    private boolean hasLoan;
    /**
     * Both amounts are stored as given and default to 0; any remaining amount, e.g. 1000 maximum
     * with 300 used, must be worked out by the caller.
     */
    private int maxAmount;
    private int usedAmount;
    private boolean accepted;

    public void setHasLoan(boolean hasLoan) {
        this.hasLoan = hasLoan;
    }

    public void setAccepted(boolean accepted) {this.accepted = accepted;}

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isHasLoan() {
        return hasLoan;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setUsedAmount(int usedAmount) {
        this.usedAmount = usedAmount;
    }
}
