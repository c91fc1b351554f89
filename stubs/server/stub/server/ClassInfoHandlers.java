// Stand-in for the school's server: the class timetable, the grades of the teaching land, and the
// personal data (shown, changed, the password checked and changed, a new avatar).
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stub.server.Store.is;
import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class ClassInfoHandlers {
    private final Store st;

    private ClassInfoHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        ClassInfoHandlers a = new ClassInfoHandlers(s.store);
        s.on("/school/curricula/getCurricula", a::curricula);
        s.on("/school/grade/getMyGrade", a::grades);
        s.on("/school/user/getUserInfo", a::userInfo);
        s.on("/school/user/updateUserInfo", a::updateUserInfo);
        s.on("/school/teacher/updateTeacher", a::updateTeacher);
        s.on("/school/sch/judgePassword", a::judgePassword);
        s.on("/school/contact/updatePic", a::updatePic);
    }

    /** clazzId: the class's lessons of the current semester, each {name, week, section}; comment names the semester. */
    private Object curricula(Req r) {
        JsonObject sem = null;
        for (JsonObject x : st.list("semesters")) if (is(x, "current")) sem = x;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.list("lessons")) {
            JsonObject cv = st.find("curricula", "id", s(l, "curriculaId"));
            if (cv != null && s(cv, "classId").equals(r.p("clazzId")) && s(cv, "semesterId").equals(s(sem, "id")))
                out.add(obj("name", s(cv, "subjectName"), "week", l.get("week"), "section", l.get("section")));
        }
        return obj("success", true, "result", out, "comment", s(sem, "name"));
    }

    /** The grades of a teacher's classes, or of the parent's child's class. */
    private Object grades(Req r) {
        List<String> classes = teacher(r) ? strs(me(r).getAsJsonObject("teacher"), "classes")
                : Collections.singletonList(s(kid(r), "classId"));
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String c : classes) {
            String g = s(st.find("classes", "id", c), "gradeId");
            if (g != null && !seen.contains(g)) {
                seen.add(g);
                out.add(obj("id", g, "name", s(st.find("grades", "id", g), "name")));
            }
        }
        return obj("success", true, "grades", out);
    }

    /** The teacher's own data, or the child's and the parent's. */
    private Object userInfo(Req r) {
        JsonObject u = me(r), p = profile(u);
        if (teacher(r)) {
            JsonObject t = u.getAsJsonObject("teacher");
            return obj("success", true, "positions", strs(t, "positions"), "subjectName", strs(t, "subjects"),
                    "teacherInfo", obj("id", s(u, "id"), "name", s(u, "name"), "sex", s(u, "sex"), "phone", s(u, "account"),
                            "picUrl", s(u, "picUrl"), "email", str(p, "email"), "idcard", str(p, "idCard")));
        }
        JsonObject k = kid(r), kp = profile(k);
        return obj("success", true, "clazzName", s(st.find("classes", "id", s(k, "classId")), "name"),
                "parentInfo", obj("id", s(u, "id"), "name", s(u, "name"), "mobile", s(u, "account")),
                "studentInfo", obj("id", s(k, "id"), "name", s(k, "name"), "sex", s(k, "sex"), "idcard", str(k, "idCard"),
                        "picurl", str(kp, "picUrl"), "birthday", str(kp, "birthday"), "address", str(kp, "address"),
                        "emergencyPhone", str(kp, "emergencyPhone"), "phone", str(kp, "phone")));
    }

    /** A password change (teacher: id, password; parent: parentId, parentPassword), or the data of the page. */
    private Object updateUserInfo(Req r) {
        JsonObject u = me(r);
        String pw = r.p(teacher(r) ? "password" : "parentPassword");
        if (pw != null) {
            if (!s(u, "id").equals(r.p(teacher(r) ? "id" : "parentId"))) return obj("success", false, "msg", "不能修改他人的密码");
            u.addProperty("password", pw);
            return obj("success", true);
        }
        if (teacher(r)) return updateTeacher(r);
        JsonObject k = kid(r);
        if (!s(k, "id").equals(r.p("studentId")) || !s(u, "id").equals(r.p("parentId")))
            return obj("success", false, "msg", "只能修改自己孩子的资料");
        JsonObject kp = profile(k);
        set(k, "sex", r.p("studentGender"));
        set(u, "name", r.p("parentName"));
        set(kp, "address", r.p("studentAddress"));
        set(kp, "emergencyPhone", r.p("emergencyPhone"));
        set(kp, "phone", r.p("studentPhone"));
        set(kp, "birthday", r.p("feteday"));
        st.touch(k);
        st.touch(u);
        return obj("success", true);
    }

    /** id, email, sex: the teacher's own data. */
    private Object updateTeacher(Req r) {
        JsonObject u = me(r);
        if (!teacher(r) || !s(u, "id").equals(r.p("id"))) return obj("success", false, "msg", "只能修改自己的资料");
        set(u, "sex", r.p("sex"));
        set(profile(u), "email", r.p("email"));
        st.touch(u);
        return obj("success", true);
    }

    /** password: whether it is the logged-in user's. */
    private Object judgePassword(Req r) {
        return obj("success", s(me(r), "password").equals(r.p("password")));
    }

    /** pic (a file), userId (the child, for a parent): the new avatar of the teacher or the child. */
    private Object updatePic(Req r) throws Exception {
        Req.Part pic = null;
        for (Req.Part p : r.files) if ("pic".equals(p.name)) pic = p;
        JsonObject who = teacher(r) ? me(r) : kid(r);
        if (pic == null || !teacher(r) && !s(who, "id").equals(r.p("userId")))
            return obj("updateResult", obj("success", false), "picUrl", "");
        String url = st.saveFile(pic);
        if (teacher(r)) who.addProperty("picUrl", url);
        else profile(who).addProperty("picUrl", url);
        st.touch(who);
        return obj("updateResult", obj("success", true), "picUrl", url);
    }

    private static boolean teacher(Req r) {
        return "teacher".equals(r.session.role);
    }

    private JsonObject me(Req r) {
        return st.find("users", "id", r.session.userId);
    }

    private JsonObject kid(Req r) {
        return st.find("students", "id", r.session.kidId);
    }

    /** The extra personal fields of a user or a student (kept in "profiles"), made on first use. */
    private JsonObject profile(JsonObject who) {
        JsonObject p = st.find("profiles", "id", s(who, "id"));
        if (p == null) st.add("profiles", p = obj("id", s(who, "id")));
        return p;
    }

    private static String str(JsonObject o, String k) {
        String v = s(o, k);
        return v == null ? "" : v;
    }

    private static void set(JsonObject o, String k, String v) {
        if (v != null) o.addProperty(k, v);
    }
}
