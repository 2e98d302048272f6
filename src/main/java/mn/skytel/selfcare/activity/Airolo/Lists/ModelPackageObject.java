/*
 * Groups one country (id, name, icon) with a SIM ICCID, an email and a list of ModelPackageSims.
 * Every value is set and read through direct field accessors.
 */
package mn.skytel.selfcare.activity.Airolo.Lists;

import java.util.List;

public class ModelPackageObject {
    private String countryName;
    private String iccid;
    private String countryId;
    private String email;
    private String countryIcon;
    /**
     * Stays null until setModelPackageSims is called. The getter returns the stored reference, so
     * changes a caller makes to that list show up here.
     */
    private List<ModelPackageSims> modelPackageSims;

    public String getCountryName() {
        return countryName;
    }

    public String getIccid() {
        return iccid;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getEmail() {
        return email;
    }

    public List<ModelPackageSims> getModelPackageSims() {
        return modelPackageSims;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setModelPackageSims(List<ModelPackageSims> modelPackageSims) {
        this.modelPackageSims = modelPackageSims;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }
}
