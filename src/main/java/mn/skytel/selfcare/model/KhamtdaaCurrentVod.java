/*
 * Mutable holder for one entry with amount, begintime, stbaccount and vodname, all strings that
 * are stored and returned unchanged.
 */
package mn.skytel.selfcare.model;

public class KhamtdaaCurrentVod {
    /**
     * amount and begintime are not parsed, so their format comes entirely from whoever fills the
     * object.
     */
    private String amount;
    private String begintime;
    private String stbaccount;
    private String vodname;

    public String getAmount() {
        return amount;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getStbaccount() {
        return stbaccount;
    }

    public String getVodname() {
        return vodname;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setStbaccount(String stbaccount) {
        this.stbaccount = stbaccount;
    }

    public void setVodname(String vodname) {
        this.vodname = vodname;
    }
}
