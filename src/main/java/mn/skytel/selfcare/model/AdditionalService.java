/*
 * Holds one value-added service as plain fields with getters and setters, and no method checks or
 * converts a value. Both names are kept so the caller picks the language, while price and time
 * stay as text. toString lists every field.
 */
package mn.skytel.selfcare.model;

/**
 * A value-added service that can be switched on and off; system tells the network it is
 * offered on (cdma or wcdma).
 */
public class AdditionalService {
    private long id;
    private String code;
    private String nameMn;
    private String nameEn;
    /**
     * Kept as text, so it is shown as given and cannot be added up without parsing.
     */
    private String price;
    private String time;
    private String system;
    /**
     * Defaults to false until setIsEnabled is called.
     */
    private boolean isEnabled;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNameMn() {
        return nameMn;
    }

    public void setNameMn(String nameMn) {
        this.nameMn = nameMn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Callers must use setIsEnabled to change the flag, since this class has no setEnabled.
     */
    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public String toString() {
        return "AdditionalService{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", nameMn='" + nameMn + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", price='" + price + '\'' +
                ", time='" + time + '\'' +
                ", system='" + system + '\'' +
                ", isEnabled=" + isEnabled +
                '}';
    }
}
