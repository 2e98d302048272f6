/*
 * Records one balance item: a resource code, a name, a valid balance amount, and effective and
 * expiry dates. All five values are set once in the constructor, and there are no setters. The
 * class is Serializable so that it can travel in bundles or intents.
 */
package mn.skytel.selfcare.model;

import java.io.Serializable;
import java.util.Date;

public class BalanceOCS implements Serializable{
    /**
     * Named resource codes for comparing against getResCode. NO_BALANCE_ID is negative, so it
     * cannot equal any of the other codes listed here.
     */
    public static final int NONE_USED = 0;
    public static final int DATA_FREE_PACKET = 19;
    public static final int DATA_PACKET_SKY_3G = 119;
    public static final int NO_BALANCE_ID = -99;
    public static final int DATA_PACKET_NEW = 888;

    private int resCode;
    private String resName;
    private long validBalance;
    /**
     * The constructor keeps the Date references it was given, so a caller that later mutates one
     * of those dates also changes this object.
     */
    private Date effDate;
    private Date expDate;

    public BalanceOCS(int resCode, String resName, long validBalance, Date effDate, Date expDate) {
        this.resCode = resCode;
        this.resName = resName;
        this.validBalance = validBalance;
        this.effDate = effDate;
        this.expDate = expDate;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResName() {
        return resName;
    }

    public long getValidBalance() {
        return validBalance;
    }

    public Date getEffDate() {
        return effDate;
    }

    public Date getExpDate() {
        return expDate;
    }

    @Override
    public String toString() {
        return "BalanceOCS{" +
                "resCode=" + resCode +
                ", resName='" + resName + '\'' +
                ", validBalance=" + validBalance +
                ", effDate=" + effDate +
                ", expDate=" + expDate +
                '}';
    }
}
