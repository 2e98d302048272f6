/*
 * Holds a device name and promo_id as two Strings; setters store values unchecked and getters
 * return them, null until set.
 */
package mn.skytel.selfcare.model;

public class TPDevice {


    private String name;
    private String promo_id;

    public String getPromo_id() {
        return promo_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromo_id(String promo_id) {
        this.promo_id = promo_id;
    }
}
