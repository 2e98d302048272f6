package mn.skytel.selfcare.activity.Airolo.Lists;

import java.io.Serializable;

/**
 * One operator whose eSIM packages are sold for a country, with the address of its logo.
 * Serializable, because the list is handed to OperatorListDialog in a Bundle.
 */
public class ModelOperators implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
