/*
 * Holds a group name and the list of Attribute entries under it. The field, getter and setter all
 * use the spelling productAttribue, so a rename has to change all three together with every
 * caller.
 */
package mn.skytel.selfcare.model;

import java.util.List;

/**
 * A named group of product attributes, shown as a title row above its attributes.
 */
public class ProductAttribute {
    private String name;
    private List<Attribute> productAttribue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Attribute> getProductAttribue() {
        return productAttribue;
    }

    public void setProductAttribue(List<Attribute> productAttribue) {
        this.productAttribue = productAttribue;
    }

    @Override
    public String toString() {
        return "ProductAttribute{" +
                "name='" + name + '\'' +
                ", productAttribue=" + productAttribue +
                '}';
    }
}
