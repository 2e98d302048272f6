package mn.skytel.selfcare.model;

/**
 * A phone number offered for sale, with the price type it is sold under.
 */
public class Number {
    private String number;
    private int priceType;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    @Override
    public String toString() {
        return "Number{" +
                "number='" + number + '\'' +
                ", priceType=" + priceType +
                '}';
    }
}
