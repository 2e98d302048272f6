/*
 * Plain mutable holder for one listed row: an int rownum plus vodppvdesc, amount, stb_account and
 * begin_event_time, all kept as strings, with setters that store values unchanged and getters that
 * return them.
 */
package mn.skytel.selfcare.model;

public class ContentList {

    private int rownum;
    private String vodppvdesc;
    /**
     * amount is kept as text, so no numeric check or format is applied here and callers must parse
     * it for any arithmetic.
     */
    private String amount;
    private String stb_account;
    private String begin_event_time;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getVodppvdesc() {
        return vodppvdesc;
    }

    public void setVodppvdesc(String vodppvdesc) {
        this.vodppvdesc = vodppvdesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStb_account() {
        return stb_account;
    }

    public void setStb_account(String stb_account) {
        this.stb_account = stb_account;
    }

    public String getBegin_event_time() {
        return begin_event_time;
    }

    public void setBegin_event_time(String begin_event_time) {
        this.begin_event_time = begin_event_time;
    }


    @Override
    public String toString() {
        // Builds a debug string from all five fields, and the int rownum is wrapped in quotes just
        // like the string fields.
        return "PromoList{" +
                "rownum='" + rownum + '\'' +
                ", vodppvdesc='" + vodppvdesc + '\'' +
                ", amount='" + amount + '\'' +
                ", stb_account='" + stb_account + '\'' +
                ", begin_event_time='" + begin_event_time + '\'' +
                '}';
    }
}
