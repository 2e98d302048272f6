/*
 * Holds a single image source string, which is read and written through its accessor pair.
 */
package mn.skytel.selfcare.model;

public class AdviceImageItem {

    private String imageSrc;

    public AdviceImageItem() {
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }
}
