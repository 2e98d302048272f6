/*
 * Holds one entry of the news list: id, title, image address and creation time as plain fields.
 * The time field is named createAt, unlike createdAt in NewsDetail, so any mapping by name must
 * use each spelling as it stands.
 */
package mn.skytel.selfcare.model;

/**
 * A news item in the news list.
 */
public class NewsInformation {
    private long id;
    private String title;
    private String imgUrl;
    private String createAt;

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

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    @Override
    public String toString() {
        return "NewsInformation{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", createAt='" + createAt + '\'' +
                '}';
    }
}
