/*
 * Holds the price of a new number under one plan as plain fields. The amount to pay is a long,
 * while the plan, call, SMS and data prices and the unit are strings, so only price can be summed
 * without parsing. Names come in Mn and En pairs, and the caller picks one. No method checks
 * serviceType or links the fields to each other.
 */
package mn.skytel.selfcare.model;

/**
 * The price of a new number under one plan. serviceType is "prepaid" or "postpaid" and
 * stays null when not given. The unit and per-service prices are kept as text for display.
 */
public class NumberPrice {
    private long id;
    private String nameMn;
    private String nameEn;
    /**
     * Compare as "prepaid".equals(serviceType), so a null value gives false instead of throwing.
     */
    private String serviceType;
    private String unit;
    private String pricePlan;
    private String priceCall;
    private String priceSms;
    private String priceData;
    /**
     * A long, so prices such as 15000 and 20000 add straight to 35000, while the text prices
     * beside it would need parsing first.
     */
    private long price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNameMn() {
        return nameMn;
    }

    public void setNameMn(String nameMn) {
        this.nameMn = nameMn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPricePlan() {
        return pricePlan;
    }

    public void setPricePlan(String pricePlan) {
        this.pricePlan = pricePlan;
    }

    public String getPriceCall() {
        return priceCall;
    }

    public void setPriceCall(String priceCall) {
        this.priceCall = priceCall;
    }

    public String getPriceSms() {
        return priceSms;
    }

    public void setPriceSms(String priceSms) {
        this.priceSms = priceSms;
    }

    public String getPriceData() {
        return priceData;
    }

    public void setPriceData(String priceData) {
        this.priceData = priceData;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "NumberPrice{" +
                "id=" + id +
                ", nameMn='" + nameMn + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", unit='" + unit + '\'' +
                ", pricePlan='" + pricePlan + '\'' +
                ", priceCall='" + priceCall + '\'' +
                ", priceSms='" + priceSms + '\'' +
                ", priceData='" + priceData + '\'' +
                ", price=" + price +
                '}';
    }
}
