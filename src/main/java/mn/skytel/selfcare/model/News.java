/*
 * Holds a home-screen news item's id, title, image address and type as plain fields. id is a long
 * that defaults to 0. type is free text, and nothing here limits it to known values.
 */
package mn.skytel.selfcare.model;

/**
 * A news item on the home screen.
 */
public class News {
    /**
     * Stays 0 until set, so an unset item cannot be told from one whose id is 0.
     */
    private long id;
    private String title;
    private String imgUrl;
    private String type;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "News{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
