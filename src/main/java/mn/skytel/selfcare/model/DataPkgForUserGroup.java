/*
 * Carries one package of a group as five text fields with getters, setters and a toString. Price,
 * data amount and time are all strings, so any arithmetic or comparison on them needs parsing by
 * the caller.
 */
package mn.skytel.selfcare.model;

/**
 * A data package of one group (add, call, ent or night).
 */
public class DataPkgForUserGroup {
    private String code;
    private String name;
    private String price;
    /**
     * Amount of data the package gives, held as text and separate from the name.
     */
    private String data;
    /**
     * Kept as text in whatever form it was set.
     */
    private String time;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "DataPkgForUserGroup{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", data='" + data + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
