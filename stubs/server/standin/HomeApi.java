/*
 * Registers the home-tab handlers, each reading the "home" object of the server state through
 * home(). news_result counts only the news matching the category and keeps count 0 to 9 for page
 * 1, 10 to 19 for page 2. An article id is matched against the text form of each stored id, and an
 * unknown id fails with 1001.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home tab: banners, news and their articles, the information news list, and the minimum
 * version of the app.
 */
class HomeApi {

    static void register(final StandInServer s) {
        s.on("home_slide", call -> StandInServer.ok(new JSONObject().put("sliderList", home(s).getJSONArray("slides"))));
        s.on("home_news", call -> {
            JSONArray list = new JSONArray();
            JSONArray news = home(s).getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                list.put(new JSONObject().put("id", item.getLong("id")).put("title", item.getString("title"))
                        .put("img_url", item.getString("img_url")).put("type", item.getString("type")));
            }
            return StandInServer.ok(new JSONObject().put("newsList", list));
        });
        s.on("home_news_detail", call -> {
            JSONObject item = article(s, call.rest);
            return StandInServer.ok(new JSONObject().put("content", new JSONObject().put("title", item.getString("title"))
                    .put("intro", item.getString("intro")).put("text", item.getString("text"))
                    .put("image", item.getString("img_url")).put("created_at", item.getString("created_at"))));
        });
        // The information news of a category, ten to a page
        s.on("news_result", call -> {
            int page = Integer.parseInt(call.opt("page", "1"));
            String category = call.opt("category", "");
            JSONArray list = new JSONArray();
            JSONArray news = home(s).getJSONArray("news");
            for (int i = 0, n = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                if ((category.isEmpty() || category.equals(item.getString("category"))) && n++ / 10 == page - 1) {
                    list.put(new JSONObject().put("id", item.getLong("id")).put("title", item.getString("title"))
                            .put("img_url", item.getString("img_url")).put("create_at", item.getString("created_at")));
                }
            }
            return StandInServer.ok(new JSONObject().put("newsList", list));
        });
        s.on("get_min_compat_version", call -> {
            JSONObject version = home(s).getJSONObject("min_version");
            return new JSONObject().put("error_code", StandInServer.OK).put("version", version.getString("version"))
                    .put("version_text", version.getString("version_text"));
        });
    }

    static JSONObject home(StandInServer s) throws Exception {
        return s.state.getJSONObject("home");
    }

    private static JSONObject article(StandInServer s, String id) throws Exception {
        JSONArray news = home(s).getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            if (String.valueOf(news.getJSONObject(i).getLong("id")).equals(id)) {
                return news.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "No such article");
    }
}
