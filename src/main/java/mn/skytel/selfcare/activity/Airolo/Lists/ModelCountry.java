package mn.skytel.selfcare.activity.Airolo.Lists;

/**
 * One destination of the eSIM shop: a country, a region or the global entry, with its id (sent
 * to ask for its packages), its name and the address of its flag or icon.
 */
public class ModelCountry {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
