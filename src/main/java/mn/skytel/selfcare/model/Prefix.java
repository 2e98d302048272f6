/*
 * Holds one prefix record: the prefix text, its type, an activation flag and two time values kept
 * as plain strings, all filled through setters.
 */
package mn.skytel.selfcare.model;

public class Prefix {

    private long id;
    private String pref;
    private String prefType;
    /**
     * False until setIsActivated(true) is called; it is read back through isActivated().
     */
    private boolean isActivated;
    /**
     * Kept as text, so no date format is enforced and any comparison on it is a string comparison.
     */
    private String orderAt;
    private String modifiedAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPref() {
        return pref;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public String getPrefType() {
        return prefType;
    }

    public void setPrefType(String prefType) {
        this.prefType = prefType;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setIsActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getOrderAt() {
        return orderAt;
    }

    public void setOrderAt(String orderAt) {
        this.orderAt = orderAt;
    }
}
