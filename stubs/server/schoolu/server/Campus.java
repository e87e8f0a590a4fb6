// Stand-in for the campus backend: news, notices, FAQ, banners, buildings (and the AMap cloud table of them).
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;

public class Campus {

    static void register(CampusServer s) {
        s.on("sysBannerService/getSysBannerList", c -> obj("sysBannerList", sorted(s.where("banners", "schoolId", c.l("schoolId")), "bannerOrder", false)));
        s.on("csFaqService/getFaqList", c -> obj("faqList", s.table("faq")));
        s.on("schoolNewsService/getNewsColumns", c -> obj("newsColumnsList", s.where("newsColumns", "schoolId", c.l("schoolId"))));
        s.on("schoolNewsService/getNewsArticlePage", c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : sorted(s.where("newsArticles", "columnsId", c.l("columnsId")), "crtTime", true)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("articleContent");
                rows.add(row);
            }
            return obj("newsArticlePage", page(rows, c));
        });
        s.on("schoolNewsService/getNewsArticleContent", c -> {
            JsonObject article = s.find("newsArticles", "articleId", c.l("articleId"));
            if (article == null) throw new ApiError(500, "文章不存在");
            return obj("articleContent", article.get("articleContent"));
        });
        s.on("csNoticeService/getNoticePage", c -> obj("getNoticePage", page(sorted(s.where("notices", "schoolId", c.l("schoolId")), "crtTime", true), c)));
        s.on("csNoticeService/getNoticePageSelf", c -> obj("getNoticePage", page(sorted(s.where("notices", "userId", c.user.get("userId").getAsLong()), "crtTime", true), c)));
        s.on("csNoticeService/saveNotice", c -> {
            if (!hasMenu(s.data.getAsJsonObject("menus").getAsJsonObject(str(c.user, "role")), "51")) throw new ApiError(500, "您没有发布通知的权限");
            addNotice(s, c.user.get("schoolId"), c.user.get("userId"), c.user.getAsJsonObject("whole").getAsJsonObject("staffInfo").get("staffName"),
                    c.para.get("noticeTitle"), c.para.get("noticeContent"));
            return null;
        });
        s.on("csNoticeService/updateNotice", c -> {
            JsonObject notice = ownNotice(s, c);
            notice.add("noticeTitle", c.para.get("noticeTitle"));
            notice.add("noticeContent", c.para.get("noticeContent"));
            return null;
        });
        s.on("csNoticeService/deleteNotice", c -> {
            s.table("notices").remove(ownNotice(s, c));
            return null;
        });
        s.raw.put("/amap/cloud/local", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String keywords = "";
            for (String kv : (query == null ? "" : query).split("&")) {
                if (kv.startsWith("keywords=")) keywords = URLDecoder.decode(kv.substring(9), "UTF-8");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : s.table("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("addressName").getAsString().contains(keywords)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", a.get("addressId").getAsString());
                item.add("title", a.get("addressName"));
                item.add("address", a.get("addressDesc"));
                item.add("lat", a.get("latitude"));
                item.add("lng", a.get("longitude"));
                item.add("customfield", obj("addressType", a.get("addressType")));
                items.add(item);
            }
            CampusServer.send(ex, 200, "application/json;charset=UTF-8", items.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The back office publishes a notice of the school: it joins the school's notices and every user of the school gets its card. */
    public static void publishNotice(CampusServer s, long schoolId, String title, String content, String url) {
        addNotice(s, new JsonPrimitive(schoolId), new JsonPrimitive(0), s.find("schools", "schoolId", schoolId).get("orgName"),
                new JsonPrimitive(title), new JsonPrimitive(content));
        JsonObject card = obj("title", new JsonPrimitive(title));
        card.addProperty("content", content);
        card.addProperty("url", url);
        for (JsonElement e : s.where("users", "schoolId", schoolId)) Account.push(e.getAsJsonObject().get("userId").getAsLong(), "XY:SchoolNoticeMsg", card.toString());
    }

    /** A new notice of the school, written now by that user. */
    static void addNotice(CampusServer s, JsonElement schoolId, JsonElement userId, JsonElement staffName, JsonElement title, JsonElement content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", s.nextId("notices", "noticeId"));
        notice.add("schoolId", schoolId);
        notice.add("userId", userId);
        notice.add("staffName", staffName);
        notice.add("noticeTitle", title);
        notice.add("noticeContent", content);
        notice.addProperty("crtTime", Leave.now());
        s.table("notices").add(notice);
    }

    static JsonObject ownNotice(CampusServer s, Call c) throws ApiError {
        JsonObject notice = s.find("notices", "noticeId", c.l("noticeId"));
        if (notice == null) throw new ApiError(500, "通知不存在");
        if (notice.get("userId").getAsLong() != c.user.get("userId").getAsLong()) throw new ApiError(500, "只能修改自己发布的通知");
        return notice;
    }

    static boolean hasMenu(JsonObject menu, String sign) {
        if (sign.equals(str(menu, "menuSign"))) return true;
        for (JsonElement e : menu.has("nextLevelList") ? menu.getAsJsonArray("nextLevelList") : new JsonArray()) {
            if (hasMenu(e.getAsJsonObject(), sign)) return true;
        }
        return false;
    }

    static JsonArray sorted(JsonArray list, String key, boolean descending) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        Comparator<JsonElement> order = (a, b) -> {
            JsonPrimitive x = a.getAsJsonObject().getAsJsonPrimitive(key), y = b.getAsJsonObject().getAsJsonPrimitive(key);
            return x.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
        };
        items.sort(descending ? order.reversed() : order);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** One page (pageNo from 1) of the rows, with the paging fields the app's page classes carry. */
    static JsonObject page(JsonArray all, Call c) {
        int size = (int) c.l("pageSize"), from = (int) (c.l("pageNo") - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) rows.add(all.get(i));
        JsonObject page = obj("rows", rows);
        page.add("pageNo", c.para.get("pageNo"));
        page.add("pageSize", c.para.get("pageSize"));
        page.addProperty("total", all.size());
        return page;
    }
}
