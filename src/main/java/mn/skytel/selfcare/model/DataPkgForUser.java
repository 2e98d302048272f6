/*
 * Immutable description of one data package with name, code, term and logo, all set once by the
 * constructor, since no setters exist.
 */
package mn.skytel.selfcare.model;

public class DataPkgForUser {
    private String name;
    private String code;
    private String term;
    private String logo;

    public DataPkgForUser(String name, String code, String term, String logo) {
        this.name = name;
        this.code = code;
        this.term = term;
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getTerm() {
        return term;
    }

    @Override
    public String toString() {
        // Lists all four fields in constructor order, each quoted, for logging.
        return "DataPkgForUser{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", term='" + term + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
