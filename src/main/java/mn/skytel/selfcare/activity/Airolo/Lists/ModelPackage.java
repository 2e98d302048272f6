/*
 * Plain serializable record for one package, holding its identity, country, operator and operator
 * image, data amount, day count, price and price plan. Every field is a String, and each getter
 * and setter reads or assigns its field directly, so no parsing, defaulting or validation happens
 * here. Implementing Serializable lets an instance be written with Java serialization, for example
 * into an Intent extra.
 */
package mn.skytel.selfcare.activity.Airolo.Lists;

import java.io.Serializable;

public class ModelPackage implements Serializable {
    private String id;
    private String name;
    /**
     * Held as text rather than a boolean, so the flag value is kept exactly as received and
     * callers must interpret it.
     */
    private String active;
    private String countryId;
    private String data;
    private String day;
    private String operator;
    private String operatorImage;
    private String packageCode;
    /**
     * Price, data and day are all text, so any code that compares, sorts or sums them must parse
     * them first and handle null or non-numeric values.
     */
    private String price;
    private String pricePlan;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getActive() {
        return active;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getData() {
        return data;
    }

    public String getDay() {
        return day;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorImage() {
        return operatorImage;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPricePlan() {
        return pricePlan;
    }

    public void setOperatorImage(String operatorImage) {
        this.operatorImage = operatorImage;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPricePlan(String pricePlan) {
        this.pricePlan = pricePlan;
    }
}
