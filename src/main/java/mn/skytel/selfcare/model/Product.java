/*
 * Holds a shop product's identity, texts, price and its image, attribute, option and variant lists
 * as plain fields, with no logic linking them. Lists are stored and returned as the same
 * references, never copied. optionsCount is a separate int that is not tied to options.size(), and
 * price is not tied to any variant's price.
 */
package mn.skytel.selfcare.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop product: a device or a recharge card. imgUrl, intro and content stay null when the
 * server sends none, and the lists stay null until set.
 */
public class Product {
    /**
     * id, code and productCode are three separate identifiers kept side by side. Nothing here
     * checks that they agree.
     */
    private long id;
    private long categoryId;
    private String code;
    private String productCode;
    private String title;
    private String intro;
    private String content;
    /**
     * A single image URL held apart from the images list. The two are not kept in step.
     */
    private String imgUrl;
    private ArrayList<Image> images;
    /**
     * A long base price. Each Variant carries its own variantPrice, and nothing here picks one
     * over the other.
     */
    private long price;
    private List<ProductAttribute> attributes;
    private List<Option> options;
    /**
     * Set independently of options. For a product with 3 options it stays 0 until
     * setOptionsCount(3) is called.
     */
    private int optionsCount;
    /**
     * Stays null until set, so a product read without variants has no buyable combination here.
     */
    private List<Variant> variants;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the held list itself, so changes made through it alter this product.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public List<ProductAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ProductAttribute> attributes) {
        this.attributes = attributes;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public int getOptionsCount() {
        return optionsCount;
    }

    public void setOptionsCount(int optionsCount) {
        this.optionsCount = optionsCount;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public void setVariants(List<Variant> variants) {
        this.variants = variants;
    }

    @Override
    public String toString() {
        // Prints the nested lists through each element's toString, so the output grows with
        // images, attributes, options and variants.
        return "Product{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", code='" + code + '\'' +
                ", productCode='" + productCode + '\'' +
                ", title='" + title + '\'' +
                ", intro='" + intro + '\'' +
                ", content='" + content + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", images=" + images +
                ", price=" + price +
                ", attributes=" + attributes +
                ", options=" + options +
                ", optionsCount=" + optionsCount +
                ", variants=" + variants +
                '}';
    }
}
