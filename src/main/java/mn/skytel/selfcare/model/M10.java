package mn.skytel.selfcare.model;

/**
 * The offer to move a contract to the new package; id is sent back to accept it.
 */
public class M10 {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "M10{" +
                "id='" + id + '\'' +
                '}';
    }
}
