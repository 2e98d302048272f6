/*
 * Pairs an option id and description with its list of choices. Each OptionValue carries its own
 * optionId, and nothing here checks that it matches this id.
 */
package mn.skytel.selfcare.model;

import java.util.List;

/**
 * A product option (for example a colour) with its choices.
 */
public class Option {
    private long id;
    private String description;
    /**
     * The same list reference goes in and out. It is null until set, so check for null before
     * iterating.
     */
    private List<OptionValue> optionValues;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<OptionValue> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(List<OptionValue> optionValues) {
        this.optionValues = optionValues;
    }

    @Override
    public String toString() {
        return "Option{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", optionValues=" + optionValues +
                '}';
    }
}
