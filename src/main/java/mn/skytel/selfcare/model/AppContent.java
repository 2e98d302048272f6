/*
 * Describes one app entry: a name, an icon URL, web and Android download URLs, an average rating
 * and a price. Each field has a plain getter and setter and stays null or zero until it is set.
 */
package mn.skytel.selfcare.model;

public class AppContent {
    /**
     * The float rating and the int price are stored exactly as given, with no range or sign
     * checks.
     */
    private float avgRate;
    private int price;
    private String webDownloadUrl;
    private String name;
    private String iconUrl;
    private String androidDownloadUrl;

    public float getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(float avgRate) {
        this.avgRate = avgRate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getWebDownloadUrl() {
        return webDownloadUrl;
    }

    public void setWebDownloadUrl(String webDownloadUrl) {
        this.webDownloadUrl = webDownloadUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }
}
