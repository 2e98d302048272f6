/*
 * Describes a category by a string id, a title and a drawable resource id for its icon; setIcons
 * chooses that icon from a category name.
 */
package mn.skytel.selfcare.model;

import mn.skytel.selfcare.R;

public class Category {

    private String id;
    private String title;
    /**
     * Holds an R.drawable id, which stays 0 until setImgIcon or setIcons runs.
     */
    private int imgIcon;

    public Category(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    /**
     * Matches the name exactly, case and spacing included, against a fixed set of labels, and
     * several labels share the video icon. A null name throws NullPointerException, because a
     * switch on a String calls hashCode on it.
     */
    public void setIcons(String name){
        switch (name) {
            case "\u041e\u043d\u0446\u043b\u043e\u0445 \u04ae\u0439\u043b\u0447\u0438\u043b\u0433\u044d\u044d":
                setImgIcon(R.drawable.ic_featured_white);
                break;
            case "\u0412\u0438\u0434\u0435\u043e":
                setImgIcon(R.drawable.ic_news_video);
                break;
            case "\u0423\u0440\u0430\u043c\u0448\u0443\u0443\u043b\u0430\u043b":
                setImgIcon(R.drawable.ic_promotion_unselected);
                break;
            case "Video commercial":
                setImgIcon(R.drawable.ic_news_video);
                break;
            case "\u0412\u0438\u0434\u0435\u043e \u0440\u0435\u043a\u043b\u0430\u043c":
                setImgIcon(R.drawable.ic_news_video);
                break;
            case "\u0410\u043d\u0433\u0438\u043b\u0430\u043b\u0433\u04af\u0439":
                setImgIcon(R.drawable.ic_news_other);
                break;
            // Because of this default branch, every non-null name assigns some icon, and any
            // unmatched name gets the news icon.
            default:
                setImgIcon(R.drawable.ic_news_new);
                break;
        }
    }
}
