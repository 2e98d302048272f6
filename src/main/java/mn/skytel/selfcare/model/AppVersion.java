/*
 * Pairs a version string with its display text; both are kept as plain strings, and nothing here
 * parses or compares them.
 */
package mn.skytel.selfcare.model;

public class AppVersion {
    private String version;
    private String versionText;

    public String getVersionText() {
        return versionText;
    }

    public void setVersionText(String versionText) {
        this.versionText = versionText;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
