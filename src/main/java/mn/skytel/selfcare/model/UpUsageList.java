/*
 * Holds usage totals and discounts for iptv, mobile and multiplay as Strings, plus a list of
 * UpInvoice rows. No total is computed from the invoices or from the other fields; each value is
 * only what was last set, and all start null.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class UpUsageList
{

    private String iptvDiscount;
    private String iptvTotal;
    private String mobileDiscount;
    private String mobileTotal;
    private String multiplayTotal;
    /**
     * The setter keeps the caller's list itself, so adding to that list later changes what
     * getUpInvoices returns.
     */
    private List<UpInvoice> upInvoices;

    public List<UpInvoice> getUpInvoices() {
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

    public void setUpInvoices(List<UpInvoice> upInvoices) {
        this.upInvoices = upInvoices;
    }

    public void setIptvDiscount(String iptvDiscount) {
        this.iptvDiscount = iptvDiscount;
    }
}
