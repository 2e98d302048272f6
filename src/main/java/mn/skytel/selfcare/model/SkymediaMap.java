/*
 * Holds one building's map record as nine strings: the avenue, district and building names, a
 * status, an owner, the family and orts fields, and two coordinates. Values are set one by one and
 * read back unchanged. Nothing is parsed, so the coordinates are never checked to be numbers.
 * toString prints all nine under the label BuildingInfo rather than the class name.
 */
package mn.skytel.selfcare.model;

public class SkymediaMap {

    private String avenuename;
    private String bstatusname;
    private String buildingname;
    private String districtname;
    private String family;
    private String orts;
    private String ownername;
    /**
     * Both coordinates are text, so a caller must parse them first, e.g. a coordinate held as
     * "47.9" becomes the double 47.9 only after Double.parseDouble.
     */
    private String coordinate1;
    private String coordinate2;


    public String getAvenuename() {
        return avenuename;
    }

    public void setAvenuename(String avenuename) {
        this.avenuename = avenuename;
    }


    public String getBstatusname() {
        return bstatusname;
    }

    public void setBstatusname(String bstatusname) {
        this.bstatusname = bstatusname;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getDistrictname() {
        return districtname;
    }

    public String getFamily() {
        return family;
    }

    public String getOwnername() {
        return ownername;
    }

    public String getOrts() {
        return orts;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setOrts(String orts) {
        this.orts = orts;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getCoordinate1() {
        return coordinate1;
    }

    public String getCoordinate2() {
        return coordinate2;
    }

    public void setCoordinate1(String coordinate1) {
        this.coordinate1 = coordinate1;
    }

    public void setCoordinate2(String coordinate2) {
        this.coordinate2 = coordinate2;
    }

    @Override
    public String toString() {
        // The label BuildingInfo differs from the class name, and avenuename and buildingname
        // print without the quotes that surround most of the other fields.
        return "BuildingInfo{" +
                "avenuename=" + avenuename +
                ", bstatusname='" + bstatusname + '\'' +
                ", buildingname=" + buildingname +
                "', districtname='" + districtname + '\'' +
                ", family='" + family + '\'' +
                ", orts='" + orts + '\'' +
                ", ownername='" + ownername + '\'' +
                ", coordinate1='" + coordinate1 + '\'' +
                ", coordinate2='" + coordinate2 +
                '}';
    }


}
