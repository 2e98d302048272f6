package mn.skytel.selfcare.model;

/**
 * One picture of a product; imgSrc is its address, used as given.
 */
public class Image {
    private String imgSrc;

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    @Override
    public String toString() {
        return "Image{" +
                "imgSrc='" + imgSrc + '\'' +
                '}';
    }
}
