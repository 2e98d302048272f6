/*
 * Pairs a rate type with its charge, both as text. charge is not parsed to a number here, so any
 * arithmetic needs the caller to convert it first.
 */
package mn.skytel.selfcare.model;

/**
 * The charge of one rate type (onnet, offnet, onnet_sms, offnet_sms).
 */
public class Tariff {
    private String type;
    private String charge;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    @Override
    public String toString() {
        return "Tariff{" +
                "type='" + type + '\'' +
                ", charge='" + charge + '\'' +
                '}';
    }
}
