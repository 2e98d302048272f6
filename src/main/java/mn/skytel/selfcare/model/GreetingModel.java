/*
 * Holds a greeting's sender, date and image as strings with plain accessors. The date is text, not
 * a parsed date, so sorting greetings by it would compare characters rather than time.
 */
package mn.skytel.selfcare.model;

/**
 * A greeting sent by another subscriber: who sent it, when, and its image.
 */
public class GreetingModel {
    private String sender;
    private String date;
    /**
     * Image reference as given; nothing here resolves or loads it.
     */
    private String image;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "GreetingModel{" +
                "sender='" + sender + '\'' +
                ", date='" + date + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
