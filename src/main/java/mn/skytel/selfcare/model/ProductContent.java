/*
 * Holds one piece of product content in two languages, with paired Mn and En titles and bodies,
 * plus a type, a name and a tab number. Each field is a plain property, and choosing the language
 * version is left to the caller.
 */
package mn.skytel.selfcare.model;

public class ProductContent {

    private long id;
    private String type;
    private String name;
    /**
     * Defaults to 0 when never set, so an unset record cannot be told apart from one set to tab 0.
     */
    private int tabNo;
    private String titleMn;
    /**
     * Each text comes as an Mn field and an En field, and either one may be null independently of
     * the other.
     */
    private String titleEn;
    private String contentMn;
    private String contentEn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTabNo() {
        return tabNo;
    }

    public void setTabNo(int tabNo) {
        this.tabNo = tabNo;
    }

    public String getTitleMn() {
        return titleMn;
    }

    public void setTitleMn(String titleMn) {
        this.titleMn = titleMn;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getContentMn() {
        return contentMn;
    }

    public void setContentMn(String contentMn) {
        this.contentMn = contentMn;
    }

    public String getContentEn() {
        return contentEn;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }
}
