// Stand-in for the school's server: leave applications (a parent sends one, teachers list,
// check and answer them, counts of unchecked ones per class), answered from the store.
package stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class LeaveHandlers {
    private final Store st;

    private LeaveHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        LeaveHandlers a = new LeaveHandlers(s.store);
        s.on("/school/leave/sendLeave", a::send);
        s.on("/school/leave/seeLeave", a::list);
        s.on("/school/leave/updateLeave", a::check);
        s.on("/school/leave/getSubjectClassByLevel", a::counts);
        s.on("/school/leave/getLeaveByLeaveId", a::one);
    }

    private static JsonObject fail(String msg) {
        return obj("success", false, "msg", msg);
    }

    /** The classes a teacher teaches or leads; empty for a parent session. */
    private List<String> classesOf(Req r) {
        List<String> out = new ArrayList<>();
        JsonObject u = st.find("users", "id", r.session.userId);
        JsonObject t = r.session.kidId != null || u == null ? null : u.getAsJsonObject("teacher");
        if (t == null) return out;
        out.addAll(strs(t, "classes"));
        String lead = s(t, "leadingClass");
        if (lead != null && !lead.isEmpty() && !out.contains(lead)) out.add(lead);
        return out;
    }

    private boolean canSee(Req r, JsonObject leave) {
        if (r.session.kidId != null)
            return strs(st.find("users", "id", r.session.userId), "children").contains(s(leave, "studentId"));
        return classesOf(r).contains(s(leave, "clazzId"));
    }

    /** A leave in the app's ApplyBean shape (copy: the list's paging must not change the store). */
    private static JsonObject bean(JsonObject l) {
        return l.deepCopy();
    }

    /** type, reason, applyTime, studentId, parentId, files: a parent's new application. */
    private Object send(Req r) throws Exception {
        String kid = r.p("studentId"), reason = r.p("reason"), type = r.p("type");
        JsonObject parent = st.find("users", "id", r.session.userId);
        JsonObject student = st.find("students", "id", kid);
        if (student == null || !r.session.userId.equals(r.p("parentId")) || !strs(parent, "children").contains(kid))
            return fail("无权为该学生请假");
        if (reason == null || reason.trim().isEmpty() || type == null || type.isEmpty()) return fail("请假信息不完整");
        String classId = s(student, "classId");
        JsonObject clazz = st.find("classes", "id", classId);
        JsonObject head = null;
        for (JsonObject u : st.list("users"))
            if (u.has("teacher") && classId.equals(s(u.getAsJsonObject("teacher"), "leadingClass"))) head = u;
        List<String> urls = new ArrayList<>();
        for (Req.Part p : r.files) urls.add(st.saveFile(p));
        String time = r.p("applyTime");
        if (time == null || time.isEmpty()) time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int n = st.list("leaves").size() + 1;
        while (st.find("leaves", "id", "lv" + n) != null) n++;
        JsonObject l = obj("id", "lv" + n, "status", 1, "reason", reason, "type", type, "parentId", s(parent, "id"),
                "parentName", s(parent, "name"), "studentId", kid, "studentName", s(student, "name"),
                "clazzId", classId, "clazzName", s(clazz, "name"), "applyTime", time, "urls", urls);
        if (head != null) {
            l.addProperty("teacherId", s(head, "id"));
            l.addProperty("teacherName", s(head, "name"));
        }
        st.add("leaves", l);
        return obj("success", true, "leaveId", s(l, "id"));
    }

    /** clazzId, pageNumber, pageSize and studentId (a parent) or status (a teacher): newest first. */
    private Object list(Req r) {
        String classId = r.p("clazzId"), kid = r.p("studentId"), status = r.p("status");
        if (r.session.kidId != null) {
            if (kid == null || !strs(st.find("users", "id", r.session.userId), "children").contains(kid))
                return fail("无权查看");
        } else if (!classesOf(r).contains(classId)) return fail("无权查看该班级");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject l : st.list("leaves")) {
            if (classId != null && !classId.isEmpty() && !classId.equals(s(l, "clazzId"))) continue;
            if (kid != null && !kid.isEmpty() && !kid.equals(s(l, "studentId"))) continue;
            if (status != null && !status.isEmpty() && !status.equals(s(l, "status"))) continue;
            all.add(l);
        }
        // Newest first; of one day, the later sent first.
        Collections.reverse(all);
        all.sort((x, y) -> s(y, "applyTime").compareTo(s(x, "applyTime")));
        int page = Math.max(1, Integer.parseInt(r.p("pageNumber"))), size = Integer.parseInt(r.p("pageSize"));
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) out.add(bean(all.get(i)));
        return obj("success", true, "result", out);
    }

    /** opinion (2 agree, 3 refuse), leaveId, rejectReason: a teacher of the class answers. */
    private Object check(Req r) {
        JsonObject l = st.find("leaves", "id", r.p("leaveId"));
        String op = r.p("opinion");
        if (l == null || r.session.kidId != null || !canSee(r, l)) return fail("无权批阅");
        if (!"2".equals(op) && !"3".equals(op)) return fail("批阅意见无效");
        if (!"1".equals(s(l, "status"))) return fail("该请假已批阅");
        JsonObject t = st.find("users", "id", r.session.userId);
        l.addProperty("status", Integer.parseInt(op));
        l.addProperty("rejectReason", "3".equals(op) ? r.p("rejectReason") : "");
        l.addProperty("teacherId", s(t, "id"));
        l.addProperty("teacherName", s(t, "name"));
        return obj("success", true);
    }

    /** teacherId, semesterId: each class of the teacher with its count of unchecked leaves. */
    private Object counts(Req r) {
        if (!r.session.userId.equals(r.p("teacherId"))) return fail("无权查看");
        List<JsonObject> out = new ArrayList<>();
        for (String c : classesOf(r)) {
            int n = 0;
            for (JsonObject l : st.list("leaves")) if (c.equals(s(l, "clazzId")) && "1".equals(s(l, "status"))) n++;
            out.add(obj("id", c, "name", s(st.find("classes", "id", c), "name"), "leaveCount", n));
        }
        return obj("success", true, "clazzs", out);
    }

    /** leaveId: one leave, as a push about it fetches it. */
    private Object one(Req r) {
        JsonObject l = st.find("leaves", "id", r.p("leaveId"));
        if (l == null || !canSee(r, l)) return fail("请假不存在");
        List<JsonObject> out = new ArrayList<>();
        out.add(bean(l));
        return obj("success", true, "leave", out);
    }
}
