package mn.skytel.selfcare.activity.AutumnPromo23.Lists;

/**
 * One prize of the promotion. id and active are kept as text: the dashboard compares id with
 * "6" to "9" and shows the super prize whose active is "1".
 */
public class ModelPrizeList {
    private String id;
    private String name;
    private String description;
    private String active;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
