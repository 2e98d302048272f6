package mn.skytel.selfcare.model;

/**
 * One value of a product attribute, shown by its description.
 */
public class ProductAttributeValue {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ProductAttributeValue{" +
                "description='" + description + '\'' +
                '}';
    }
}
