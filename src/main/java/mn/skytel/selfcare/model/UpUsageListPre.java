/*
 * Same shape as UpUsageList, with totals and discounts for iptv, mobile and multiplay kept as
 * Strings, but its invoice list holds UpInvoicePre rows instead of UpInvoice. Nothing is derived
 * between fields; each getter returns the last value set, null before that.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class UpUsageListPre
{

    private String iptvDiscount;
    private String iptvTotal;
    private String mobileDiscount;
    private String mobileTotal;
    private String multiplayTotal;
    /**
     * Typed to UpInvoicePre, so a list of UpInvoice cannot be passed here; the caller's list
     * object is kept, not copied.
     */
    private List<UpInvoicePre> upInvoices;

    public List<UpInvoicePre> getUpInvoices() {
        return upInvoices;
    }

    public String getIptvTotal() {
        return iptvTotal;
    }

    public String getMobileDiscount() {
        return mobileDiscount;
    }

    public String getMobileTotal() {
        return mobileTotal;
    }

    public String getMultiplayTotal() {
        return multiplayTotal;
    }

    public String getIptvDiscount() {
        return iptvDiscount;
    }

    public void setIptvTotal(String iptvTotal) {
        this.iptvTotal = iptvTotal;
    }

    public void setMobileDiscount(String mobileDiscount) {
        this.mobileDiscount = mobileDiscount;
    }

    public void setMobileTotal(String mobileTotal) {
        this.mobileTotal = mobileTotal;
    }

    public void setMultiplayTotal(String multiplayTotal) {
        this.multiplayTotal = multiplayTotal;
    }

    public void setUpInvoices(List<UpInvoicePre> upInvoices) {
        this.upInvoices = upInvoices;
    }

    public void setIptvDiscount(String iptvDiscount) {
        this.iptvDiscount = iptvDiscount;
    }
}
