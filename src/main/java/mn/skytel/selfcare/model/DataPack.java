/*
 * Describes one data pack as plain fields: code and name identify it, and price is kept as text.
 * Four independent flags say which subscribers may take it: prepaid or postpaid by payment, and
 * cdma or wcdma by network. No method checks the flags against each other, and enabled is separate
 * from the offer flags.
 */
package mn.skytel.selfcare.model;

/**
 * A data pack of the catalogue with the kinds of subscriber it is offered to; enabled marks
 * a pack the subscriber holds.
 */
public class DataPack {
    private String code;
    private String name;
    private String price;
    /**
     * Independent of postpaid: both true means the pack suits either kind of line, and both false
     * leaves it offered to neither.
     */
    private boolean prepaid;
    private boolean postpaid;
    private boolean cdma;
    private boolean wcdma;
    /**
     * Defaults to false, so a pack counts as not held until setEnabled(true) is called.
     */
    private boolean enabled;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isPrepaid() {
        return prepaid;
    }

    public void setPrepaid(boolean prepaid) {
        this.prepaid = prepaid;
    }

    public boolean isPostpaid() {
        return postpaid;
    }

    public void setPostpaid(boolean postpaid) {
        this.postpaid = postpaid;
    }

    public boolean isCdma() {
        return cdma;
    }

    public void setCdma(boolean cdma) {
        this.cdma = cdma;
    }

    public boolean isWcdma() {
        return wcdma;
    }

    public void setWcdma(boolean wcdma) {
        this.wcdma = wcdma;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "DataPack{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", prepaid=" + prepaid +
                ", postpaid=" + postpaid +
                ", cdma=" + cdma +
                ", wcdma=" + wcdma +
                ", enabled=" + enabled +
                '}';
    }
}
