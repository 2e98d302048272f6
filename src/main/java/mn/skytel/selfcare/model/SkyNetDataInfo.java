/*
 * Wraps one string, datainfo, with a getter and a setter.
 */
package mn.skytel.selfcare.model;

public class SkyNetDataInfo {

    private String datainfo;

    public String getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

}
