package mn.skytel.selfcare.activity.Airolo.Lists;

import java.io.Serializable;

/**
 * One supported network of a package: the country it covers, the network's name and its type
 * (such as 4G). Serializable, because the list is handed to NetworkListDialog in a Bundle.
 */
public class ModelNetwork implements Serializable {
    private String country;
    private String name;
    private String type;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
