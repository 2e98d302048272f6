/*
 * Carries a message, a whole-number minimum fee, a nested PostPackageInfo and two fractional fee
 * figures; the values are only stored, and none is computed or checked here.
 */
package mn.skytel.selfcare.model;

public class PackageCalculateResult {

    private String message;
    /**
     * A long, so it holds whole numbers only, while the two fees below are doubles and may carry
     * fractions.
     */
    private long   minFee;
    /**
     * Null until setPackageInfo is called.
     */
    private PostPackageInfo packageInfo;
    private double averageFee;
    private double savedFee;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getMinFee() {
        return minFee;
    }

    public void setMinFee(long minFee) {
        this.minFee = minFee;
    }

    public PostPackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PostPackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public double getAverageFee() {
        return averageFee;
    }

    public void setAverageFee(double averageFee) {
        this.averageFee = averageFee;
    }

    public double getSavedFee() {
        return savedFee;
    }

    public void setSavedFee(double savedFee) {
        this.savedFee = savedFee;
    }
}
