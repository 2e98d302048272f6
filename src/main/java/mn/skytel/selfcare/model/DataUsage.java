/*
 * Serializable snapshot of one data allowance for a phone, with the amounts used, remain,
 * boughtDataSize, boughtDataRemain and quota kept as longs, and dataName, lastUpdated, expireDate
 * and phone kept as text. Every field is read and written through a plain getter and setter pair
 * with no checks, and toString prints all nine fields.
 */
package mn.skytel.selfcare.model;

import java.io.Serializable;

public class DataUsage implements Serializable {

    private String dataName;
    /**
     * The five long amounts default to 0 when unset, and no relation, such as used plus remain
     * equalling quota, is enforced here.
     */
    private long used;
    private long remain;
    private long boughtDataSize;
    private long boughtDataRemain;
    private long quota;
    /**
     * Both dates are plain strings, so their format is whatever the caller supplies, and nothing
     * here parses or compares them.
     */
    private String lastUpdated;
    private String expireDate;
    private String phone;


    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public long getBoughtDataSize() {
        return boughtDataSize;
    }

    public void setBoughtDataSize(long boughtDataSize) {
        this.boughtDataSize = boughtDataSize;
    }

    public long getBoughtDataRemain() {
        return boughtDataRemain;
    }

    public void setBoughtDataRemain(long boughtDataRemain) {
        this.boughtDataRemain = boughtDataRemain;
    }

    @Override
    public String toString() {
        // Numeric fields print unquoted and string fields print quoted, so a null string shows as
        // 'null' inside quotes.
        return "DataUsage{" +
                "dataName='" + dataName + '\'' +
                ", used=" + used +
                ", remain=" + remain +
                ", boughtDataSize=" + boughtDataSize +
                ", boughtDataRemain=" + boughtDataRemain +
                ", quota=" + quota +
                ", lastUpdated='" + lastUpdated + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
