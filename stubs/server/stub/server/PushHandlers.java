// Stand-in for the school's server: the push area (receipts of pushes, contact changes for the
// contacts refresh push). The push itself goes out through cn.jpush.android.api.PushServerStandIn.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.Store.is;
import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class PushHandlers {
    private final Store st;
    private final UserApi users;

    private PushHandlers(SchoolServer s) {
        st = s.store;
        users = new UserApi(s);
    }

    static void register(SchoolServer s) {
        PushHandlers a = new PushHandlers(s);
        s.on("/school/push/updateMessage", a::received);
        s.on("/school/pushrecord/queryByMessageId", a::contactChanges);
    }

    /**
     * envelopeId: the session's user got the push of that envelope; it is marked received and no
     * longer kept for the offline sync.
     */
    private Object received(Req r) {
        String id = r.p("envelopeId");
        JsonObject e = st.find("envelopes", "id", id);
        if (e == null || !r.session.userId.equals(s(e, "receiverId")) && !s(e, "studentId").equals(r.session.kidId))
            return obj("success", false);
        e.addProperty("received", true);
        for (JsonObject m : st.list("offlineMessages"))
            if (id.equals(s(Store.GSON.fromJson(s(m, "message"), JsonObject.class), "envelopeId")))
                st.remove("offlineMessages", m);
        return obj("success", true);
    }

    /**
     * receiverId (the session's user), lastTime, nowTime (ms): each contact of the receiver changed
     * in (lastTime, nowTime], as an update (operation 3) of a teacher (scope 1) or parent (scope 2).
     */
    private Object contactChanges(Req r) {
        SchoolServer.Session me = r.session;
        if (!me.userId.equals(r.p("receiverId"))) return obj("success", false);
        long from = Long.parseLong(r.p("lastTime")), to = Long.parseLong(r.p("nowTime"));
        List<String> classes = new ArrayList<>();
        if (me.kidId == null) classes.addAll(users.classesOf(st.find("users", "id", me.userId)));
        else classes.add(s(st.find("students", "id", me.kidId), "classId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.list("users")) {
            if (!u.has("teacher") || me.kidId != null && !users.classesOf(u).contains(classes.get(0))) continue;
            add(out, 1, time(u), users.tecContact(u, me.kidId == null ? null : classes.get(0)), from, to);
        }
        for (JsonObject k : st.list("students"))
            if (classes.contains(s(k, "classId")) && !is(k, "graduated"))
                for (JsonObject u : st.list("users"))
                    if (strs(u, "children").contains(s(k, "id")))
                        add(out, 2, Math.max(time(u), time(k)), users.parContact(u, k), from, to);
        return obj("success", true, "recordVos", out);
    }

    private static void add(List<JsonObject> out, int scope, long time, JsonObject contact, long from, long to) {
        if (time > from && time <= to)
            out.add(obj("id", out.size() + 1, "operation", 3, "scope", scope, "updateTime", time, "message", contact));
    }

    private static long time(JsonObject o) {
        String t = s(o, "lastUpdate");
        return t == null ? 0 : Long.parseLong(t);
    }
}
