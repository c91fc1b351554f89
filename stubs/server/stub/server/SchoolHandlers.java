// Stand-in for the school's server: the school tab (articles of each type with their pages and read
// counts, the school introduction, the pictures of the tab's pager, the last update of each module).
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.Store.is;
import static stub.server.Store.obj;
import static stub.server.Store.s;

class SchoolHandlers {
    private final Store st;

    private SchoolHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        SchoolHandlers a = new SchoolHandlers(s.store);
        // The school tab is shown before login, and its pages open in a web view without the cookie.
        s.open("/school/article/getAllArticle", a::articles);
        s.open("/school/article/getArticle", a::page);
        s.open("/school/article/getArticleById", a::byId);
        s.open("/school/article/getIntroduction", a::introduction);
        s.open("/school/article/getReadNumber", a::readNumber);
        s.open("/school/photo/getViewPager", a::viewPager);
        s.open("/school/multimedia/getLastUpdate", a::lastUpdate);
    }

    /** Items of a 1-based page (pageNumber, pageSize); all of them when no size is sent. */
    static <T> List<T> page(List<T> all, Req r) {
        String size = r.p("pageSize"), number = r.p("pageNumber");
        if (size == null || size.isEmpty()) return all;
        int n = Integer.parseInt(size), p = Math.max(1, number == null || number.isEmpty() ? 1 : Integer.parseInt(number));
        return all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n));
    }

    /** Newest first by the field (times are "yyyy-MM-dd HH:mm:ss" strings). */
    static void newestFirst(List<JsonObject> list, String field) {
        list.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, field))).reversed());
    }

    private boolean ofSchool(Req r, JsonObject o) {
        String school = r.p("schoolId");
        return school == null || school.equals(s(o, "schoolId"));
    }

    /** schoolId, type, gradeId (optional), pageNumber, pageSize: pinned articles first, then newest. */
    private Object articles(Req r) {
        String type = r.p("type"), grade = r.p("gradeId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.list("articles"))
            if (ofSchool(r, a) && a.get("type").getAsString().equals(type)
                    && (grade == null || grade.isEmpty() || !a.has("gradeId") || grade.equals(s(a, "gradeId")))) {
                JsonObject c = a.deepCopy();
                c.remove("content");
                out.add(c);
            }
        newestFirst(out, "createTime");
        out.sort(Comparator.comparing((JsonObject o) -> !is(o, "top")));
        return obj("success", true, "articles", page(out, r));
    }

    /** articleId: the article's page; each view counts as a read. */
    private Object page(Req r) {
        JsonObject a = st.find("articles", "id", r.p("articleId"));
        if (a == null) return html("文章不存在", "该文章已被删除。");
        a.addProperty("readNumber", a.has("readNumber") ? a.get("readNumber").getAsInt() + 1 : 1);
        return html(s(a, "title"), s(a, "createTime") + "</p><p>" + s(a, "content"));
    }

    /** id: one article, as the school notice push fetches it. */
    private Object byId(Req r) {
        JsonObject a = st.find("articles", "id", r.p("id"));
        return a == null ? obj("success", false, "msg", "文章不存在") : obj("success", true, "article", a);
    }

    /** articleId: how often the article's page was read. */
    private Object readNumber(Req r) {
        JsonObject a = st.find("articles", "id", r.p("articleId"));
        if (a == null) return obj("success", false, "msg", "文章不存在");
        return obj("success", true, "praiseNumber", a.has("readNumber") ? a.get("readNumber").getAsInt() : 0);
    }

    /** schoolId: the school's introduction page. */
    private Object introduction(Req r) {
        JsonObject school = st.db.getAsJsonObject("school");
        if (!s(school, "id").equals(r.p("schoolId"))) return html("校园简介", "没有该学校的简介。");
        return html(s(school, "name") + "校园简介", s(school, "introduction"));
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }

    /** schoolId, pageNumber, pageSize: the pictures of the school tab's pager, newest first. */
    private Object viewPager(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.list("viewPager")) if (ofSchool(r, p)) out.add(p);
        newestFirst(out, "createTime");
        return obj("success", true, "photos", page(out, r));
    }

    /** schoolId, gradeId and clazzId (comma lists): the newest time of each module. */
    private Object lastUpdate(Req r) {
        List<String> grades = ids(r.p("gradeId")), classes = ids(r.p("clazzId"));
        JsonObject out = obj("success", true);
        for (JsonObject a : st.list("articles"))
            if (ofSchool(r, a) && (!a.has("gradeId") || grades.isEmpty() || grades.contains(s(a, "gradeId"))))
                newer(out, s(a, "type"), s(a, "createTime"));
        for (JsonObject p : st.list("posts"))
            if (classes.contains(s(p, "clazzId"))) newer(out, "post", s(p, "createTime"));
        for (JsonObject al : st.list("albums"))
            if (!is(al, "noPass")) newer(out, al.has("clazzId") ? (classes.contains(s(al, "clazzId")) ? "clazzAlbum" : null)
                    : "schoolAlbum", s(al, "updateTime"));
        for (JsonObject l : st.list("librarys"))
            newer(out, l.has("clazzId") ? (classes.contains(s(l, "clazzId")) ? "clazzVideo" : null) : "schoolVideo",
                    s(l, "updateTime"));
        return out;
    }

    private static void newer(JsonObject out, String key, String time) {
        if (key != null && time != null && (!out.has(key) || s(out, key).compareTo(time) < 0))
            out.addProperty(key, time);
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String id : csv.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }
}
