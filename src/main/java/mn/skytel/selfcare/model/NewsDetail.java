/*
 * Holds the full content of one news item as five text fields: title, intro, body text, image and
 * creation time. None is parsed or checked, so createdAt is kept as given and any date handling
 * lies with the caller.
 */
package mn.skytel.selfcare.model;

/**
 * The full text of a news item.
 */
public class NewsDetail {
    private String title;
    /**
     * Lead text, kept apart from the body in text.
     */
    private String intro;
    private String text;
    private String image;
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "NewsDetail{" +
                "title='" + title + '\'' +
                ", intro='" + intro + '\'' +
                ", text='" + text + '\'' +
                ", image='" + image + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
