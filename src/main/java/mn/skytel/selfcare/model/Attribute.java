/*
 * Pairs an attribute name with the list of its values. The list is stored and returned as the same
 * reference, so changes made through either side are seen by the holder.
 */
package mn.skytel.selfcare.model;

import java.util.List;

/**
 * One attribute of a product (for example a screen size) with its values.
 */
public class Attribute {
    private String name;
    /**
     * Null until its setter is called, so callers iterating it should check for null first.
     */
    private List<ProductAttributeValue> productAttribueValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductAttributeValue> getProductAttribueValue() {
        return productAttribueValue;
    }

    public void setProductAttribueValue(List<ProductAttributeValue> productAttribueValue) {
        this.productAttribueValue = productAttribueValue;
    }

    @Override
    public String toString() {
        return "Attribute{" +
                "name='" + name + '\'' +
                ", productAttribueValue=" + productAttribueValue +
                '}';
    }
}
