/*
 * Describes one branch location: an id, type, telephone number, image URL, x and y coordinates,
 * and paired Mn and En texts for its name, region, address and timetable. Every field is read and
 * written through a plain accessor, and the no-argument constructor leaves each one null or zero
 * until it is set.
 */
package mn.skytel.selfcare.model;

public class Branch {

    /**
     * The id defaults to 0 until setId runs, so 0 cannot be told apart from an id that was never
     * set.
     */
    private long id;
    /**
     * Each text comes as an Mn field and an En field; nothing here chooses between them by locale,
     * so the caller decides which getter to use.
     */
    private String nameMn;
    private String nameEn;
    private String type;
    private String regionMn;
    private String regionEn;
    private String addressMn;
    private String addressEn;
    private String timeTableMn;
    private String timeTableEn;
    private String tel;
    /**
     * Coordinates are strings, so code that places a branch on a map must parse them; nothing here
     * checks their format or range. Their accessors are spelled getxCo, setxCo, getyCo and setyCo,
     * with a lowercase x and y.
     */
    private String xCo;
    private String yCo;
    private String imgUrl;

    public Branch() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegionMn() {
        return regionMn;
    }

    public void setRegionMn(String regionMn) {
        this.regionMn = regionMn;
    }

    public String getRegionEn() {
        return regionEn;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public String getAddressMn() {
        return addressMn;
    }

    public void setAddressMn(String addressMn) {
        this.addressMn = addressMn;
    }

    public String getAddressEn() {
        return addressEn;
    }

    public void setAddressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public String getTimeTableMn() {
        return timeTableMn;
    }

    public void setTimeTableMn(String timeTableMn) {
        this.timeTableMn = timeTableMn;
    }

    public String getTimeTableEn() {
        return timeTableEn;
    }

    public void setTimeTableEn(String timeTableEn) {
        this.timeTableEn = timeTableEn;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getxCo() {
        return xCo;
    }

    public void setxCo(String xCo) {
        this.xCo = xCo;
    }

    public String getyCo() {
        return yCo;
    }

    public void setyCo(String yCo) {
        this.yCo = yCo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
