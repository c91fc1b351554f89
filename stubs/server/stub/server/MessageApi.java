// Stand-in for the school's server: school messages (校园通知). A message has one envelope per
// receiver (a user, and for a parent the child it is about); an envelope's status is "1" delivered
// and unread, "2" read. Each new envelope also goes out as the push the app's strategies read.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.PushServerStandIn;

import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class MessageApi {
    private final Store st;

    private MessageApi(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        MessageApi a = new MessageApi(s.store);
        s.on("/school/jpush/getUserReceivedMessage", a::received);
        s.on("/school/jpush/getUserSentMessage", a::sent);
        s.on("/school/jpush/getMessageDetail", a::detail);
        s.on("/school/jpush/getUserReceive", a::state);
        s.on("/school/push/saveShortMessage", a::sendSingle);
        s.on("/school/push/sendJPushMessagesToGroup", a::sendGroup);
        s.on("/school/pushPicture/uploadPushPhoto", a::uploadPhotos);
        s.on("/school/pushPicture/getPushPhoto", a::photos);
    }

    /** userId, optional kidId (only that child's), updateTime (only newer), start+limit (a page). */
    private Object received(Req r) {
        String user = r.p("userId"), kid = r.p("kidId"), after = r.p("updateTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : st.list("envelopes")) {
            JsonObject m = st.find("messages", "id", s(e, "messageId"));
            if (!s(e, "receiverId").equals(user) || kid != null && !kid.equals(s(e, "studentId"))
                    || after != null && !after.isEmpty() && s(m, "sendTime").compareTo(after) <= 0) continue;
            JsonObject row = row(m);
            row.addProperty("envelopeId", s(e, "id"));
            row.addProperty("status", s(e, "status"));
            rows.add(row);
        }
        return obj("result", obj("success", true, "historyMessageVos", page(rows, r)));
    }

    /** userId, start (page number from 1, as the sent list asks) and limit. */
    private Object sent(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.list("messages")) {
            if (!s(m, "senderId").equals(r.p("userId"))) continue;
            JsonObject row = row(m);
            List<String> names = new ArrayList<>();
            if (strs(m, "groups").isEmpty()) for (JsonObject e : envelopes(m)) names.add(name(e));
            else for (String g : strs(m, "groups")) names.add(s(group(g), "name"));
            row.add("receiversName", Store.GSON.toJsonTree(names));
            rows.add(row);
        }
        return obj("result", obj("success", true, "historyMessageVos", page(rows, r)));
    }

    /** messageId, userId (the sender): each receiving group with its users' read state. */
    private Object detail(Req r) {
        JsonObject m = st.find("messages", "id", r.p("messageId"));
        if (m == null || !s(m, "senderId").equals(r.p("userId"))) return obj("success", false);
        Map<String, List<JsonObject>> byGroup = new LinkedHashMap<>();
        for (JsonObject e : envelopes(m)) {
            String g = s(e, "groupId") == null ? "" : s(e, "groupId");
            JsonObject u = st.find("users", "id", s(e, "receiverId"));
            byGroup.computeIfAbsent(g, k -> new ArrayList<>()).add(obj("userId", s(u, "id"),
                    "userName", name(e), "picUrl", s(u, "picUrl"), "isGet", "2".equals(s(e, "status")),
                    "receiveTime", s(e, "receiveTime") == null ? "" : s(e, "receiveTime"),
                    "userType", s(e, "studentId").isEmpty() ? "teacher" : "parent"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : byGroup.entrySet()) {
            JsonObject grp = group(g.getKey());
            if (grp == null) out.add(obj("multiSendType", "singleSend", "userStatus", g.getValue()));
            else if (st.find("departments", "id", g.getKey()) != null)
                out.add(obj("multiSendType", "department", "departmentId", g.getKey(),
                        "departmentName", s(grp, "name"), "userStatus", g.getValue()));
            else out.add(obj("multiSendType", st.find("classes", "id", g.getKey()) != null ? "clazz" : "studentGroup",
                    "clazzId", g.getKey(), "clazzName", s(grp, "name"), "userStatus", g.getValue()));
        }
        return obj("success", true, "sendResult", out);
    }

    /** tPushEnvelopeId, userId (the receiver, or for a parent the child), status ("1" got, "2" read). */
    private Object state(Req r) {
        JsonObject e = st.find("envelopes", "id", r.p("tPushEnvelopeId"));
        String who = r.p("userId"), status = r.p("status");
        if (e == null || !who.equals(s(e, "receiverId")) && !who.equals(s(e, "studentId"))
                || !"1".equals(status) && !"2".equals(status)) return obj("success", false);
        if ("2".equals(status) && !"2".equals(s(e, "status"))) {
            e.addProperty("status", "2");
            e.addProperty("receiveTime", now().substring(0, 16));
        }
        return obj("success", true);
    }

    /** senderId, content, kindId, receiversId and studentsId (parallel, " " for a teacher), files. */
    private Object sendSingle(Req r) throws Exception {
        if (!ok(r)) return obj("success", false, "msg", "内容为空");
        List<String> to = Arrays.asList(r.p("receiversId").split(",", -1)), kids = Arrays.asList(r.p("studentsId").split(",", -1));
        if (to.size() != kids.size()) return obj("success", false, "msg", "收信人有误");
        List<String[]> receivers = new ArrayList<>();
        for (int i = 0; i < to.size(); i++) {
            JsonObject u = st.find("users", "id", to.get(i));
            String kid = kids.get(i).trim();
            if (u == null || (kid.isEmpty() ? !u.has("teacher") : !strs(u, "children").contains(kid)))
                return obj("success", false, "msg", "收信人有误");
            receivers.add(new String[]{to.get(i), kid, null});
        }
        return send(r, receivers, new ArrayList<String>());
    }

    /** senderId, content, kindId, groupId (ids of classes, departments or student groups), files. */
    private Object sendGroup(Req r) throws Exception {
        if (!ok(r)) return obj("success", false, "msg", "内容为空");
        List<String[]> receivers = new ArrayList<>();
        List<String> groups = Arrays.asList(r.p("groupId").split(","));
        for (String g : groups) {
            if (group(g) == null) return obj("success", false, "msg", "没有该分组");
            if (st.find("departments", "id", g) != null) {
                for (JsonObject u : st.list("users"))
                    if (u.has("teacher") && strs(u.getAsJsonObject("teacher"), "departments").contains(g))
                        add(receivers, s(u, "id"), "", g);
            } else for (JsonObject k : st.list("students")) {
                if (Store.is(k, "graduated") || !g.equals(s(k, "classId")) && !strs(k, "groups").contains(g)) continue;
                for (JsonObject u : st.list("users")) if (strs(u, "children").contains(s(k, "id"))) add(receivers, s(u, "id"), s(k, "id"), g);
            }
        }
        return send(r, receivers, groups);
    }

    /** messageId and files: more photos for the message. The app looks for "true". */
    private Object uploadPhotos(Req r) throws Exception {
        JsonObject m = st.find("messages", "id", r.p("messageId"));
        if (m == null || r.files.isEmpty()) return obj("success", false);
        savePhotos(m, r);
        return obj("success", true);
    }

    private Object photos(Req r) {
        JsonObject m = st.find("messages", "id", r.p("messageId"));
        return m == null ? obj("success", false) : obj("success", true, "photos", m.getAsJsonArray("photos"));
    }

    private boolean ok(Req r) {
        String c = r.p("content");
        return c != null && !c.trim().isEmpty() && r.session.userId.equals(r.p("senderId"));
    }

    /** A receiver once per message, filed under the first chosen group that holds it. */
    private static void add(List<String[]> list, String user, String kid, String group) {
        for (String[] x : list) if (x[0].equals(user) && x[1].equals(kid)) return;
        list.add(new String[]{user, kid, group});
    }

    private Object send(Req r, List<String[]> receivers, List<String> groups) throws Exception {
        if (receivers.isEmpty()) return obj("success", false, "msg", "没有收信人");
        String id = "msg" + (st.list("messages").size() + 1);
        JsonObject m = obj("id", id, "senderId", r.session.userId, "kindId", r.p("kindId"), "content", r.p("content"),
                "sendTime", now(), "groups", groups, "photos", new JsonArray());
        st.add("messages", m);
        savePhotos(m, r);
        for (String[] x : receivers) {
            JsonObject e = obj("id", "en" + (st.list("envelopes").size() + 1), "messageId", id,
                    "receiverId", x[0], "studentId", x[1], "status", "1");
            if (x[2] != null) e.addProperty("groupId", x[2]);
            st.add("envelopes", e);
            push(m, e);
        }
        return obj("success", true, "messageId", id);
    }

    private void savePhotos(JsonObject m, Req r) throws Exception {
        JsonArray photos = m.getAsJsonArray("photos");
        for (Req.Part p : r.files)
            photos.add(obj("pictureUrl", st.saveFile(p), "sequence", photos.size() + 1));
    }

    /**
     * The push of one envelope, to the receiver's alias (a teacher's id, a parent's child's id): type
     * "2" for a single message, "7" for a group one, whose receiverId is then the group (a push tag).
     * What does not reach this device is kept for the offline sync.
     */
    private void push(JsonObject m, JsonObject e) {
        String group = s(e, "groupId"), kid = s(e, "studentId");
        String json = Store.GSON.toJson(obj("type", group == null ? "2" : "7", "messageId", s(m, "id"),
                "envelopeId", s(e, "id"), "senderId", s(m, "senderId"), "receiverId", group == null ? s(e, "receiverId") : group,
                "studentId", kid.isEmpty() ? " " : kid, "content", s(m, "content"), "sendTime", s(m, "sendTime"),
                "kindId", s(m, "kindId")));
        String alias = kid.isEmpty() ? s(e, "receiverId") : kid;
        boolean reached;
        try {
            reached = PushServerStandIn.sendMessage(alias, null, json, null, null);
        } catch (RuntimeException | LinkageError noDevice) {
            reached = false;
        }
        if (!reached) st.add("offlineMessages", obj("to", alias, "message", json));
    }

    private JsonObject row(JsonObject m) {
        return obj("messageId", s(m, "id"), "content", s(m, "content"), "sendTime", s(m, "sendTime"),
                "senderId", s(m, "senderId"), "senderName", s(st.find("users", "id", s(m, "senderId")), "name"),
                "kindId", s(m, "kindId"));
    }

    /** Newest first; with start (page from 1) and limit only that page. */
    private static List<JsonObject> page(List<JsonObject> rows, Req r) {
        rows.sort((a, b) -> s(b, "sendTime").compareTo(s(a, "sendTime")));
        if (r.p("start") == null || r.p("limit") == null) return rows;
        int limit = Integer.parseInt(r.p("limit")), from = Math.max(0, Integer.parseInt(r.p("start")) - 1) * limit;
        return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    private List<JsonObject> envelopes(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.list("envelopes")) if (s(m, "id").equals(s(e, "messageId"))) out.add(e);
        return out;
    }

    /** A teacher by name, a parent as the child's parent (as the app's own labels). */
    private String name(JsonObject e) {
        String kid = s(e, "studentId");
        return kid.isEmpty() ? s(st.find("users", "id", s(e, "receiverId")), "name")
                : s(st.find("students", "id", kid), "name") + "的家长";
    }

    private JsonObject group(String id) {
        JsonObject g = st.find("classes", "id", id);
        if (g == null) g = st.find("departments", "id", id);
        return g != null ? g : st.find("groups", "id", id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
