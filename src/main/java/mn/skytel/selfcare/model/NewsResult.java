/*
 * Wraps one page of news as a list of NewsInformation. The list is stored and returned by
 * reference and is null until set.
 */
package mn.skytel.selfcare.model;

import java.util.List;

/**
 * One page of the news list.
 */
public class NewsResult {
    private List<NewsInformation> newsList;

    public List<NewsInformation> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsInformation> newsList) {
        this.newsList = newsList;
    }

    @Override
    public String toString() {
        return "NewsResult{" +
                "newsList=" + newsList +
                '}';
    }
}
