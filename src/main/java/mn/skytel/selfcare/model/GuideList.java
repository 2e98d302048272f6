package mn.skytel.selfcare.model;

/**
 * One guide: the name shown in the list and the address it opens.
 */
public class GuideList {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "GuideList{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
