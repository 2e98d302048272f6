/*
 * Holds five usage figures, split into free and paid amounts, as Strings with plain getters and
 * setters. No arithmetic happens here: a caller wanting, say, total SMS must parse freeSms and
 * paidSms and add them, and must handle null, which every field holds until set.
 */
package mn.skytel.selfcare.model;

public class UsageNew
{
    private String freeSms;
    private String freeVoice;
    private String paidData;
    private String paidSms;
    private String paidVoice;

    public String getFreeSms() {
        return freeSms;
    }

    public String getFreeVoice() {
        return freeVoice;
    }

    public String getPaidData() {
        return paidData;
    }

    public String getPaidSms() {
        return paidSms;
    }

    public String getPaidVoice() {
        return paidVoice;
    }


    public void setFreeSms(String freeSms) {
        this.freeSms = freeSms;
    }

    public void setFreeVoice(String freeVoice) {
        this.freeVoice = freeVoice;
    }

    public void setPaidData(String paidData) {
        this.paidData = paidData;
    }

    public void setPaidSms(String paidSms) {
        this.paidSms = paidSms;
    }

    public void setPaidVoice(String paidVoice) {
        this.paidVoice = paidVoice;
    }


}
