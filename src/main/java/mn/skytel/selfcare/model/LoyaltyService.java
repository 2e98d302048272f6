/*
 * Describes one service bought with loyalty points. code identifies it, name and unit come in Mn
 * and En pairs, and price is a whole number of points held in a long. The caller picks the Mn or
 * En field by language, and nothing here chooses for it.
 */
package mn.skytel.selfcare.model;

/**
 * A service bought with loyalty points: price in points and what it gives, per language.
 */
public class LoyaltyService {
    private String code;
    private String nameMn;
    private String nameEn;
    /**
     * Whole points as a long, so costs such as 500 and 300 add straight to 800 without parsing.
     */
    private long price;
    /**
     * What the service gives, with one field per language like the names.
     */
    private String unitMn;
    private String unitEn;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNameMn() {
        return nameMn;
    }

    public void setNameMn(String nameMn) {
        this.nameMn = nameMn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getUnitMn() {
        return unitMn;
    }

    public void setUnitMn(String unitMn) {
        this.unitMn = unitMn;
    }

    public String getUnitEn() {
        return unitEn;
    }

    public void setUnitEn(String unitEn) {
        this.unitEn = unitEn;
    }

    @Override
    public String toString() {
        return "LoyaltyService{" +
                "code='" + code + '\'' +
                ", nameMn='" + nameMn + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", price=" + price +
                ", unitMn='" + unitMn + '\'' +
                ", unitEn='" + unitEn + '\'' +
                '}';
    }
}
