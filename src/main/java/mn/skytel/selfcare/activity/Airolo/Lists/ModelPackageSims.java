package mn.skytel.selfcare.activity.Airolo.Lists;

/**
 * One top-up package for an eSIM already bought. id and packageCode go into the order; data,
 * day and price are shown as text, as received.
 */
public class ModelPackageSims {
    private String id;
    private String packageCode;
    private String data;
    private String day;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
