// Stand-in for the school's server: a class's students, and the daily attendance (morning check
// type 1, midday check type 2) that the head teacher uploads and every teacher of the class reads.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

/**
 * Registers three routes on the server that read a class's students and read or replace one day's
 * attendance record, kept in the store's "attendances" list. Each route first looks up the session
 * user's teacher record. Reading needs a class the teacher teaches or leads. Uploading needs the
 * class the teacher leads, a yyyy-MM-dd day, type 1 or 2, and students who all belong to that
 * class. An upload replaces any earlier record with the same class, day and type.
 */
class AttendanceHandlers {
    private final Store st;

    private AttendanceHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        AttendanceHandlers a = new AttendanceHandlers(s.store);
        s.on("/school/student/getStudentsByClazzId", a::students);
        s.on("/school/attendance/seeAttendance", a::see);
        s.on("/school/attendance/createAttendance", a::create);
    }

    private JsonObject teacher(Req r) {
        JsonObject u = st.find("users", "id", r.session.userId);
        return r.session.kidId != null || u == null ? null : u.getAsJsonObject("teacher");
    }

    private boolean teaches(Req r, String classId) {
        JsonObject t = teacher(r);
        return t != null && classId != null && (strs(t, "classes").contains(classId) || classId.equals(s(t, "leadingClass")));
    }

    private JsonObject record(String classId, String day, String type) {
        for (JsonObject a : st.list("attendances"))
            if (classId.equals(s(a, "classId")) && day.equals(s(a, "createTime")) && type.equals(s(a, "type"))) return a;
        return null;
    }

    /** clazzId, start, limit: the class's current students. */
    private Object students(Req r) {
        String classId = r.p("clazzId");
        if (!teaches(r, classId)) return obj("success", false, "studentInfo", new JsonArray());
        int start = Integer.parseInt(r.p("start")), limit = Integer.parseInt(r.p("limit"));
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonObject k : st.list("students")) {
            if (!classId.equals(s(k, "classId")) || Store.is(k, "graduated")) continue;
            if (i++ < start || out.size() >= limit) continue;
            String pic = "avatar/" + s(k, "id") + ".png";
            out.add(obj("studentId", s(k, "id"), "studentName", s(k, "name"),
                    "picUrl", Files.exists(st.files.resolve(pic)) ? Store.FILES + pic : ""));
        }
        return obj("success", true, "studentInfo", out);
    }

    /** classId, createTime (yyyy-MM-dd), type: that day's uploaded attendance, or null. */
    private Object see(Req r) {
        String classId = r.p("classId");
        if (!teaches(r, classId)) return obj("success", false);
        JsonObject a = record(classId, r.p("createTime"), r.p("type"));
        if (a == null) return "{\"success\":true,\"attendance\":null}";
        return obj("success", true, "attendance", obj("list", a.getAsJsonArray("list")));
    }

    /** classId, createTime, type, jsonData (absent students): the head teacher's upload. */
    private Object create(Req r) {
        String classId = r.p("classId"), day = r.p("createTime"), type = r.p("type");
        JsonObject t = teacher(r);
        if (t == null || classId == null || !classId.equals(s(t, "leadingClass")))
            return obj("success", false, "msg", "只有班主任才能上报考勤");
        if (day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}") || !("1".equals(type) || "2".equals(type)))
            return obj("success", false, "msg", "参数错误");
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.p("jsonData")).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject k = st.find("students", "id", s(in, "studentId"));
            if (k == null || !classId.equals(s(k, "classId")))
                return obj("success", false, "msg", "学生不在该班级");
            list.add(obj("studentId", s(k, "id"), "studentName", s(k, "name"), "content", s(in, "content")));
        }
        JsonObject old = record(classId, day, type);
        if (old != null) st.remove("attendances", old);
        st.add("attendances", obj("classId", classId, "createTime", day, "type", type, "list", list));
        return obj("success", true);
    }
}
