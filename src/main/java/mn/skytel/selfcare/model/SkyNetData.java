/*
 * Wraps a single text value, data, which is stored and returned as given, stays null until set and
 * is printed by toString.
 */
package mn.skytel.selfcare.model;

/**
 * The SkyNet answer for a number.
 */
public class SkyNetData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SkyNetData{" +
                "data='" + data + '\'' +
                '}';
    }
}
