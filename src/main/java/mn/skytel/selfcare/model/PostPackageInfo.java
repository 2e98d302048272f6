/*
 * Holds four whole-number package figures, a monthly fee and free data, call and SMS allowances,
 * each with its own getter and setter pair.
 */
package mn.skytel.selfcare.model;

public class PostPackageInfo {
    /**
     * The explicit zeros match Java's default for int, so an object that is never set reads 0 for
     * all four figures.
     */
    private int monthlyFee  = 0;
    private int freeData    = 0;
    private int freeCall    = 0;
    private int freeSms     = 0;

    public int getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(int monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public int getFreeData() {
        return freeData;
    }

    public void setFreeData(int freeData) {
        this.freeData = freeData;
    }

    public int getFreeCall() {
        return freeCall;
    }

    public void setFreeCall(int freeCall) {
        this.freeCall = freeCall;
    }

    public int getFreeSms() {
        return freeSms;
    }

    public void setFreeSms(int freeSms) {
        this.freeSms = freeSms;
    }
}
