/*
 * Holds one slider banner as a numeric id plus four text fields. None of the strings is checked or
 * parsed here, so imgUrl and appUrl are kept exactly as set and stay null until given. toString
 * prints all five fields.
 */
package mn.skytel.selfcare.model;

/**
 * A banner of the home slider; appUrl names the screen the banner opens.
 */
public class Slide {
    private long id;
    private String title;
    private String description;
    private String imgUrl;
    /**
     * Plain text. Nothing here checks that it names a known screen, so an unknown value passes
     * through unchanged.
     */
    private String appUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @Override
    public String toString() {
        return "Slide{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", appUrl='" + appUrl + '\'' +
                '}';
    }
}
