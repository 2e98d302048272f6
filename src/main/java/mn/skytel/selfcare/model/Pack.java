/*
 * Holds one price plan as plain fields. Serializing a Pack also writes usageRemain, so when that
 * field is non-null UsageRemain must itself be Serializable, or writing fails with
 * NotSerializableException.
 */
package mn.skytel.selfcare.model;

import java.io.Serializable;

/**
 * A price plan the subscriber holds, with its remaining allowance when it has one.
 */
public class Pack implements Serializable {
    private String pricePlanCode;
    private String packageName;
    /**
     * A long that reads as 0 until set.
     */
    private long price;
    /**
     * Kept as text in whatever form it was set. Nothing here parses or compares it as a date.
     */
    private String expTime;
    /**
     * Reads as false until set.
     */
    private boolean benefit;
    /**
     * Stays null for a plan with no remaining allowance, so readers must check for null before
     * use.
     */
    private UsageRemain usageRemain;

    public String getPricePlanCode() {
        return pricePlanCode;
    }

    public void setPricePlanCode(String pricePlanCode) {
        this.pricePlanCode = pricePlanCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    public boolean isBenefit() {
        return benefit;
    }

    public void setBenefit(boolean benefit) {
        this.benefit = benefit;
    }

    public UsageRemain getUsageRemain() {
        return usageRemain;
    }

    public void setUsageRemain(UsageRemain usageRemain) {
        this.usageRemain = usageRemain;
    }

    @Override
    public String toString() {
        return "Pack{" +
                "pricePlanCode='" + pricePlanCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", price=" + price +
                ", expTime='" + expTime + '\'' +
                ", benefit=" + benefit +
                ", usageRemain=" + usageRemain +
                '}';
    }
}
