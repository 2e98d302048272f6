/*
 * Holds namesArr and datesArr as single strings, not arrays, so any splitting into matching
 * entries is left to the caller.
 */
package mn.skytel.selfcare.model;

public class LottoPrizesWon {

    private String namesArr;
    private String datesArr;

    public String getDatesArr() {
        return datesArr;
    }

    public void setDatesArr(String datesArr) {
        this.datesArr = datesArr;
    }

    public String getNamesArr() {
        return namesArr;
    }

    public void setNamesArr(String namesArr) {
        this.namesArr = namesArr;
    }
}
