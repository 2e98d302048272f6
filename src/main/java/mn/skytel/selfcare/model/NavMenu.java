/*
 * Holds a navigation menu entry's title and an icon value stored as an int, which defaults to 0
 * until set.
 */
package mn.skytel.selfcare.model;

public class NavMenu {

    private String navMenuTitle;
    private int navMenuIcon;

    public String getNavMenuTitle() {
        return navMenuTitle;
    }

    public void setNavMenuTitle(String navMenuTitle) {
        this.navMenuTitle = navMenuTitle;
    }

    public int getNavMenuIcon() {
        return navMenuIcon;
    }

    public void setNavMenuIcon(int navMenuIcon) {
        this.navMenuIcon = navMenuIcon;
    }
}
