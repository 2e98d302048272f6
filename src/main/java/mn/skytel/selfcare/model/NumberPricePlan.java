package mn.skytel.selfcare.model;

/**
 * A price plan that a new number can be bought with.
 */
public class NumberPricePlan {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "NumberPricePlan{" +
                "id=" + id +
                '}';
    }
}
