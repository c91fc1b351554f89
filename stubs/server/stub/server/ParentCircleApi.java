// Stand-in for the school's server: the class circle (posts with photos, replies, praises, deletes, the
// pushes of new replies and praises to the post's author) and the horn announcements, answered from
// the store in the shapes the app's mappers read.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static stub.server.Store.is;
import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class ParentCircleApi {
    private final Store st;

    private ParentCircleApi(SchoolServer server) {
        st = server.store;
    }

    static void register(SchoolServer s) {
        ParentCircleApi a = new ParentCircleApi(s);
        s.on("/school/post/seePost", a::posts);
        s.on("/school/post/newSavePost", a::newPost);
        s.on("/school/post/deletePost", a::delete);
        s.on("/school/post/saveReply", a::reply);
        s.on("/school/post/seeReply", a::replies);
        s.on("/school/post/savePraise", a::praise);
        s.on("/school/post/seePraises", a::praises);
        s.on("/school/horn/getHorn", a::horns);
    }

    /**
     * clazzId with status "2": the ids of the class's deleted posts. Otherwise the class's posts,
     * newest first, from start, at most limit, only publisherId's when it is given.
     */
    private Object posts(Req r) {
        String clazz = r.p("clazzId"), who = r.p("publisherId");
        if ("2".equals(r.p("status"))) {
            JsonArray gone = new JsonArray();
            for (JsonObject p : st.list("posts"))
                if (clazz != null && clazz.equals(s(p, "clazzId")) && is(p, "deleted")) gone.add(obj("id", s(p, "id")));
            return obj("success", true, "hadDeletePost", gone);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : st.list("posts"))
            if (clazz != null && clazz.equals(s(p, "clazzId")) && !is(p, "deleted") && (who == null || who.equals(s(p, "publisherId"))))
                mine.add(0, p);
        int start = num(r.p("start"), 0), limit = num(r.p("limit"), mine.size());
        JsonArray out = new JsonArray();
        for (int i = start; i < mine.size() && i < start + limit; i++) out.add(post(mine.get(i)));
        return obj("success", true, "posts", out);
    }

    private JsonObject post(JsonObject p) {
        JsonObject o = obj("id", s(p, "id"), "context", s(p, "context"), "publisherId", s(p, "publisherId"),
                "publisherName", s(p, "publisherName"), "teacher", is(p, "teacher"), "picUrl", s(p, "picUrl"),
                "createTime", s(p, "createTime"), "urls", strs(p, "urls"), "reply", of("replies", s(p, "id")),
                "praise", of("praises", s(p, "id")));
        if (p.has("resolution")) o.add("resolution", p.get("resolution"));
        return o;
    }

    /** Multipart: context, tMId (class ids joined by commas), publisherId, publisherName, files. */
    private Object newPost(Req r) throws Exception {
        String text = r.p("context") == null ? "" : r.p("context").trim();
        String ids = r.p("tMId") == null ? "" : r.p("tMId").trim();
        if (text.isEmpty() && r.files.isEmpty()) return obj("success", false, "message", "内容不能为空");
        if (ids.isEmpty()) return obj("success", false, "message", "请至少选择一个班级");
        JsonObject u = st.find("users", "id", r.session.userId);
        List<String> allowed = classesOf(u);
        for (String c : ids.split(","))
            if (!allowed.contains(c)) return obj("success", false, "message", "不能向该班级发布");
        List<String> urls = new ArrayList<>();
        JsonObject res = null;
        for (Req.Part f : r.files) {
            urls.add(st.saveFile(f));
            BufferedImage img = res == null ? ImageIO.read(new ByteArrayInputStream(f.data)) : null;
            if (img != null) res = obj("width", img.getWidth(), "height", img.getHeight());
        }
        String who = r.p("publisherId") == null ? r.session.userId : r.p("publisherId");
        String name = r.p("publisherName") == null ? s(u, "name") : r.p("publisherName");
        for (String c : ids.split(",")) {
            JsonObject p = obj("id", newId("posts", "pc"), "clazzId", c, "context", text,
                    "publisherId", who, "publisherName", name, "teacher", "teacher".equals(r.session.role),
                    "picUrl", s(u, "picUrl"), "createTime", now(), "urls", urls);
            if (res != null) p.add("resolution", res);
            st.add("posts", p);
        }
        return obj("success", true, "message", "发布成功");
    }

    /** postId deletes a post (its publisher, the publisher's parent, or a teacher), replyId a reply, praiseId a praise. */
    private Object delete(Req r) {
        if (r.p("postId") != null) {
            JsonObject p = st.find("posts", "id", r.p("postId"));
            if (p == null || is(p, "deleted")) throw new IllegalArgumentException("no such post");
            // parents post under their child's id
            List<String> own = strs(st.find("users", "id", r.session.userId), "children");
            own.add(r.session.userId);
            if (!own.contains(s(p, "publisherId")) && !"teacher".equals(r.session.role))
                throw new IllegalStateException("not the publisher");
            p.addProperty("deleted", true);
        } else if (r.p("replyId") != null) {
            st.remove("replies", need("replies", r.p("replyId")));
        } else {
            st.remove("praises", need("praises", r.p("praiseId")));
        }
        return obj("success", true);
    }

    /** postId, content, replyerId/replyerName (who writes), ownerId/ownerName (to whom), picUrl, userMark. */
    private Object reply(Req r) {
        JsonObject post = need("posts", r.p("postId"));
        String text = r.p("content") == null ? "" : r.p("content").trim();
        if (text.isEmpty()) throw new IllegalArgumentException("empty reply");
        String pic = r.p("picUrl") == null ? "" : r.p("picUrl");
        String time = now();
        st.add("replies", obj("id", newId("replies", "rp"), "postId", r.p("postId"),
                "content", text, "replyerId", r.p("replyerId"), "replyerName", r.p("replyerName"),
                "ownerId", r.p("ownerId"), "ownerName", r.p("ownerName"), "picUrl", pic, "replyerImage", pic,
                "replyTime", time));
        tellAuthor(post, 1, text, r.p("replyerId"), r.p("replyerName"), pic, r.p("userMark"), time);
        return obj("success", true);
    }

    /**
     * Pushes the post's author (its alias: a teacher's id, a parent's child's id) the new comment
     * (type 1) or praise (type 2) as the app's ParentCircleNewMsgBean, in a push of type "13"; when it
     * does not reach this device it is kept for the offline sync.
     */
    private void tellAuthor(JsonObject post, int type, String reply, String who, String name, String pic, String mark, String time) {
        String author = s(post, "publisherId");
        if (author == null || author.equals(who)) return;
        List<String> urls = strs(post, "urls");
        JsonObject msg = obj("postContext", s(post, "context"), "replyContext", reply, "createTime", time,
                "postId", s(post, "id"), "postPic", urls.isEmpty() ? "" : urls.get(0), "type", type, "userId", who,
                "userMark", num(mark, 2), "userName", name, "userPic", pic, "classId", s(post, "clazzId"),
                "pushSet", java.util.Collections.singletonList(author));
        String push = Store.GSON.toJson(obj("type", "13", "receiverId", author, "content", Store.GSON.toJson(msg)));
        if (!UserApi.pushed(author, push)) st.add("offlineMessages", obj("to", author, "message", push));
    }

    private Object replies(Req r) {
        need("posts", r.p("postId"));
        return obj("success", true, "replies", of("replies", r.p("postId")));
    }

    /** postId, praiserId, praiserName, picUrl, userMark; praising twice keeps one praise. */
    private Object praise(Req r) {
        JsonObject post = need("posts", r.p("postId"));
        for (JsonObject z : st.list("praises"))
            if (r.p("postId").equals(s(z, "postId")) && String.valueOf(r.p("praiserId")).equals(s(z, "praiserId")))
                return obj("success", true);
        String pic = r.p("picUrl") == null ? "" : r.p("picUrl"), time = now();
        st.add("praises", obj("id", newId("praises", "pr"), "postId", r.p("postId"),
                "praiserId", r.p("praiserId"), "praiserName", r.p("praiserName"), "picUrl", pic, "praiserTime", time));
        tellAuthor(post, 2, "", r.p("praiserId"), r.p("praiserName"), pic, r.p("userMark"), time);
        return obj("success", true);
    }

    private Object praises(Req r) {
        need("posts", r.p("postId"));
        return obj("success", true, "praises", of("praises", r.p("postId")));
    }

    /** userId (a teacher, or the child a parent asks for): the announcements for the whole school and its classes. */
    private Object horns(Req r) {
        JsonObject kid = st.find("students", "id", r.p("userId"));
        List<String> classes = kid != null ? java.util.Arrays.asList(s(kid, "classId")) : classesOf(st.find("users", "id", r.p("userId")));
        JsonArray out = new JsonArray();
        for (JsonObject h : st.list("horns")) {
            String c = s(h, "classId");
            if (c == null || c.isEmpty() || classes.contains(c)) out.add(obj("message", s(h, "message")));
        }
        return obj("HornInfoResult", obj("success", true, "result", out));
    }

    /** The teacher's classes and the classes of the user's children. */
    private List<String> classesOf(JsonObject u) {
        List<String> out = u != null && u.has("teacher") ? strs(u.getAsJsonObject("teacher"), "classes") : new ArrayList<>();
        for (String k : strs(u, "children")) {
            JsonObject kid = st.find("students", "id", k);
            if (kid != null && !out.contains(s(kid, "classId"))) out.add(s(kid, "classId"));
        }
        return out;
    }

    /** The records of a list that belong to a post, oldest first. */
    private JsonArray of(String list, String postId) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.list(list)) if (postId != null && postId.equals(s(o, "postId"))) out.add(o);
        return out;
    }

    private JsonObject need(String list, String id) {
        JsonObject o = st.find(list, "id", id);
        if (o == null || is(o, "deleted")) throw new IllegalArgumentException("no such record: " + id);
        return o;
    }

    /** The next free id of a list: the prefix and a number. */
    private String newId(String list, String prefix) {
        int n = st.list(list).size() + 1;
        while (st.find(list, "id", prefix + n) != null) n++;
        return prefix + n;
    }

    private static int num(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
