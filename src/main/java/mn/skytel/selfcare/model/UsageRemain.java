/*
 * Serializable holder for a Quota, remain and rollover counts as longs, and an update time kept as
 * text. The long fields read 0 until set, so an unset value and a real zero look the same.
 */
package mn.skytel.selfcare.model;

import java.io.Serializable;

public class UsageRemain implements Serializable{

    private Quota quota;
    private long remain;
    private long rollover;
    private String updTime;

    public Quota getQuota() {
        return quota;
    }

    public void setQuota(Quota quota) {
        this.quota = quota;
    }

    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public long getRollover() {
        return rollover;
    }

    public void setRollover(long rollover) {
        this.rollover = rollover;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }
}
