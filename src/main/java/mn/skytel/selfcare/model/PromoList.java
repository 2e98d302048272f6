package mn.skytel.selfcare.model;

/**
 * One promotion of a contract: its name, its type and the date it was given, all as text.
 */
public class PromoList {
    private String promoName;
    private String typee;
    private String actionDate;

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public String getTypee() {
        return typee;
    }

    public void setTypee(String typee) {
        this.typee = typee;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    @Override
    public String toString() {
        return "PromoList{" +
                "promoName='" + promoName + '\'' +
                ", typee='" + typee + '\'' +
                ", actionDate='" + actionDate + '\'' +
                '}';
    }
}
