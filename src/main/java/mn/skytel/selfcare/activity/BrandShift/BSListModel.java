package mn.skytel.selfcare.activity.BrandShift;

/**
 * One package offered by the brand shift. id and product are passed on to the form; the other
 * values are shown on its page as received, price as a plain number such as "30000".
 */
public class BSListModel {
    private String id;
    private String product;
    private String name;
    private String price;
    private String data;
    private String message;
    private String callInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(String callInfo) {
        this.callInfo = callInfo;
    }
}
