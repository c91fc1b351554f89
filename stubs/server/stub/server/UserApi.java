// Stand-in for the school's server: the user area (login, identities, user info, offline messages,
// contacts, semesters, version, push tags), answered from the store in the shapes the app reads.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static stub.server.Store.is;
import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class UserApi {
    private final Store st;
    private final SchoolServer server;

    UserApi(SchoolServer server) {
        this.server = server;
        st = server.store;
    }

    static void register(SchoolServer s) {
        UserApi a = new UserApi(s);
        s.open("/school/user/login", a::login);
        s.open("/school/user/verify_login", a::resetPassword);
        s.on("/school/user/verifyIdentity", a::identities);
        s.on("/school/user/getUserInfoById", a::userById);
        s.on("/school/user/getOfflineMessage", a::offline);
        s.on("/school/contact/newGetUserContact", a::contacts);
        s.on("/school/semester/selectHistorySemester", a::semesters);
        s.open("/school/version/getVersionInfo", a::version);
        s.on("/school/jpush/getAllUserTag", a::tags);
    }

    /** account, password, and optionally student_id with userType ("0" teacher, "1" parent). */
    private Object login(Req r) {
        JsonObject u = st.find("users", "account", r.p("account"));
        if (u == null) return fail(1, "该账号不存在");
        if (!s(u, "password").equals(r.p("password"))) return fail(2, "账号密码不匹配");
        String kid = r.p("student_id"), type = String.valueOf(r.p("userType")).toLowerCase();
        boolean tec = u.has("teacher");
        if (kid != null && !kid.isEmpty()) {
            tec = type.equals("0") || type.contains("teacher");
            if (tec ? !u.has("teacher") : !strs(u, "children").contains(kid)) return fail(4, "没有该身份");
            if (!tec && graduated(kid)) return fail(3, "该学生已毕业");
        } else if (!tec) {
            List<String> kids = kids(u);
            if (kids.isEmpty()) return fail(strs(u, "children").isEmpty() ? 4 : 3, "没有在读的孩子");
            kid = kids.get(0);
        }
        SchoolServer.Session s = new SchoolServer.Session(s(u, "id"), tec ? "teacher" : "parent", tec ? null : kid);
        server.login(r, s);
        return obj("success", true, "code", 0, "userInfo", userInfo(u, s));
    }

    private static JsonObject fail(int code, String msg) {
        return obj("success", false, "code", code, "msg", msg);
    }

    private JsonObject userInfo(JsonObject u, SchoolServer.Session s) {
        JsonObject school = st.db.getAsJsonObject("school");
        // a parent's userName is the chosen child's (the app's leave form and personal data read it so)
        String name = s.kidId == null ? s(u, "name") : s(st.find("students", "id", s.kidId), "name");
        JsonObject info = obj("account", s(u, "account"), "userId", s.userId, "userName", name,
                "userType", s.role, "picUrl", s(u, "picUrl"), "schoolId", s(school, "id"), "schoolName", s(school, "name"));
        JsonObject clazz;
        List<String> groups = new ArrayList<>();
        if (s.kidId == null) {
            JsonObject t = u.getAsJsonObject("teacher");
            String lead = s(t, "leadingClass");
            List<String> classes = classesOf(u);
            clazz = st.find("classes", "id", lead.isEmpty() ? classes.get(0) : lead);
            List<JsonObject> taught = new ArrayList<>();
            for (String c : classes) taught.add(obj("id", c, "name", s(st.find("classes", "id", c), "name"),
                    "tScGradeId", s(st.find("classes", "id", c), "gradeId")));
            // TecUserInfoBean reads isHeadTeacher; each class carries its grade (teaching-land pushes).
            info.add("tecUserInfoBean", obj("isHeadTeacher", !lead.isEmpty(), "leadingClass", lead,
                    "classes", taught, "departments", refs("departments", strs(t, "departments")),
                    "studentGroups", refs("groups", groupsOf(s.userId))));
        } else {
            JsonObject kid = st.find("students", "id", s.kidId);
            clazz = st.find("classes", "id", s(kid, "classId"));
            groups = strs(kid, "groups");
            List<JsonObject> kids = new ArrayList<>();
            for (String id : kids(u)) kids.add(child(st.find("students", "id", id)));
            info.add("parUserInfoBean", obj("parent_Name", s(u, "name"), "student_count", kids.size(),
                    "student_id", s.kidId, "students", kids));
        }
        info.addProperty("classId", s(clazz, "id"));
        info.addProperty("className", s(clazz, "name"));
        info.addProperty("gradeId", s(clazz, "gradeId"));
        info.add("studentGroupIds", Store.GSON.toJsonTree(groups));
        info.add("studentGroupNames", Store.GSON.toJsonTree(names("groups", groups)));
        return info;
    }

    private JsonObject child(JsonObject k) {
        JsonObject c = st.find("classes", "id", s(k, "classId"));
        return obj("id", s(k, "id"), "name", s(k, "name"), "sex", s(k, "sex"), "classId", s(c, "id"),
                "className", s(c, "name"), "gradeId", s(c, "gradeId"));
    }

    /** Mobile: sends (here: logs and keeps in "sms") a new password. The app looks for "true". */
    private Object resetPassword(Req r) {
        JsonObject u = st.find("users", "account", r.p("Mobile"));
        if (u == null) return obj("success", false);
        String pw = String.format("%06d", new Random().nextInt(1000000));
        u.addProperty("password", pw);
        String text = "您的新密码是" + pw + "，请登录后修改密码。";
        st.add("sms", obj("to", s(u, "account"), "text", text));
        System.err.println("[sms to " + s(u, "account") + "] " + text);
        return obj("success", true);
    }

    /**
     * account: the identities it can log in as; id and userType ("0" teacher, "1" parent: the
     * values LoginGuide.switchIdentities tests) go back as student_id and userType.
     */
    private Object identities(Req r) {
        JsonObject u = st.find("users", "account", r.p("account"));
        List<JsonObject> list = new ArrayList<>();
        if (u != null && u.has("teacher"))
            list.add(obj("name", s(u, "name") + "老师", "id", s(u, "id"), "userType", "0"));
        if (u != null) for (String k : kids(u))
            list.add(obj("name", s(st.find("students", "id", k), "name") + "的家长", "id", k, "userType", "1"));
        return obj("success", u != null, "identityList", list);
    }

    /** id: the root carries success and the user's fields. */
    private Object userById(Req r) {
        JsonObject u = st.find("users", "id", r.p("id"));
        if (u == null) return obj("success", false);
        return obj("success", true, "id", s(u, "id"), "name", s(u, "name"),
                "userType", u.has("teacher") ? "teacher" : "parent", "userPic", s(u, "picUrl"));
    }

    /**
     * Pushes again the messages kept for the session's user or child (the app reads only success:
     * they arrive as pushes); what reaches the device is handed over and removed.
     */
    private Object offline(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : st.list("offlineMessages")) {
            String to = s(m, "to");
            if ((r.session.userId.equals(to) || to != null && to.equals(r.session.kidId)) && pushed(to, s(m, "message"))) {
                mine.add(m);
                st.remove("offlineMessages", m);
            }
        }
        return obj("success", true, "messages", mine);
    }

    static boolean pushed(String to, String message) {
        try {
            return cn.jpush.android.api.PushServerStandIn.sendMessage(to, null, message, null, null);
        } catch (RuntimeException | LinkageError noDevice) {
            return false;
        }
    }

    /** GET clazzId (a teacher's class), POST schoolId (all teachers), or nothing (the child's class). */
    private Object contacts(Req r) {
        SchoolServer.Session s = r.session;
        String clazz = r.p("clazzId"), school = r.p("schoolId");
        List<JsonObject> tecs = new ArrayList<>(), pars = new ArrayList<>();
        if (school != null) {
            if (!school.equals(s(st.db.getAsJsonObject("school"), "id")) || s.kidId != null) return obj("success", false);
            for (JsonObject u : st.list("users")) if (u.has("teacher")) tecs.add(tecContact(u, null));
        } else {
            if (clazz == null && s.kidId != null) clazz = s(st.find("students", "id", s.kidId), "classId");
            else if (s.kidId != null || !classesOf(st.find("users", "id", s.userId)).contains(clazz))
                return obj("success", false);
            for (JsonObject u : st.list("users"))
                if (u.has("teacher") && classesOf(u).contains(clazz)) tecs.add(tecContact(u, clazz));
            for (JsonObject k : st.list("students"))
                if (clazz.equals(s(k, "classId")) && !is(k, "graduated"))
                    for (JsonObject u : st.list("users"))
                        if (strs(u, "children").contains(s(k, "id"))) pars.add(parContact(u, k));
        }
        return obj("success", true, "teacherContacts", tecs, "parentContacts", pars);
    }

    JsonObject tecContact(JsonObject u, String clazz) {
        JsonObject t = u.getAsJsonObject("teacher");
        List<String> classes = classesOf(u), deps = strs(t, "departments");
        String lead = s(t, "leadingClass");
        return obj("id", s(u, "id"), "name", s(u, "name"), "phone", s(u, "account"), "sex", s(u, "sex"),
                "picUrl", s(u, "picUrl"), "classId", clazz != null ? clazz : classes.get(0),
                "department", names("departments", deps), "departmentId", deps,
                "position", strs(t, "positions"), "subject", strs(t, "subjects"),
                "isHeadTeacher", clazz != null ? clazz.equals(lead) : !lead.isEmpty(),
                "teacherClass", classes, "lastUpdate", s(u, "lastUpdate"));
    }

    JsonObject parContact(JsonObject u, JsonObject k) {
        List<String> groups = strs(k, "groups");
        return obj("parentId", s(u, "id"), "parentName", s(u, "name"), "parentPhone", s(u, "account"),
                "parentSex", s(u, "sex"), "parentType", s(u, "parentType"), "picUrl", s(u, "picUrl"),
                "studentId", s(k, "id"), "studentName", s(k, "name"), "studentSex", s(k, "sex"),
                "studentIdCard", s(k, "idCard"), "clazzId", s(k, "classId"), "studentGroupIds", groups,
                "studentGroupNames", names("groups", groups), "lastUpdate", s(u, "lastUpdate"));
    }

    private Object semesters(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.list("semesters"))
            list.add(obj("id", s(m, "id"), "name", s(m, "name"), "currentSemester", is(m, "current") ? 1 : 0));
        return obj("success", true, "semesters", list);
    }

    /** schoolId, device ("1" Android). */
    private Object version(Req r) {
        String school = r.p("schoolId");
        JsonObject v = st.find("versions", "device", r.p("device"));
        if (v == null || school != null && !school.isEmpty() && !school.equals(s(st.db.getAsJsonObject("school"), "id")))
            return obj("success", false);
        return obj("success", true, "oldestVersion", s(v, "oldestVersion"),
                "version", obj("version", s(v, "version"), "detail", s(v, "detail"), "url", s(v, "url")));
    }

    /** userMobile: one entry per identity of that account, with what its push tags are made of. */
    private Object tags(Req r) {
        JsonObject u = st.find("users", "account", r.p("userMobile"));
        String school = s(st.db.getAsJsonObject("school"), "id");
        List<JsonObject> list = new ArrayList<>();
        if (u != null && u.has("teacher")) {
            List<JsonObject> classes = new ArrayList<>();
            for (String c : classesOf(u)) classes.add(classInfo(c));
            list.add(obj("userType", "teacher", "userId", s(u, "id"), "schoolId", school,
                    "departmentList", strs(u.getAsJsonObject("teacher"), "departments"), "classInfo", classes,
                    "studentGroupList", refs("groups", groupsOf(s(u, "id")))));
        }
        if (u != null) for (String k : kids(u)) {
            JsonObject kid = st.find("students", "id", k);
            List<JsonObject> classes = new ArrayList<>();
            classes.add(classInfo(s(kid, "classId")));
            list.add(obj("userType", "parent", "userId", s(u, "id"), "kidId", k, "schoolId", school,
                    "classInfo", classes, "studentGroupList", refs("groups", strs(kid, "groups"))));
        }
        return obj("success", u != null, "userInfo", list);
    }

    private JsonObject classInfo(String id) {
        return obj("id", id, "tScGradeId", s(st.find("classes", "id", id), "gradeId"));
    }

    /** The children not graduated. */
    private List<String> kids(JsonObject u) {
        List<String> out = new ArrayList<>();
        for (String k : strs(u, "children")) if (!graduated(k)) out.add(k);
        return out;
    }

    private boolean graduated(String kid) {
        return is(st.find("students", "id", kid), "graduated");
    }

    /** A teacher's classes: those taught, then the led class. */
    List<String> classesOf(JsonObject u) {
        JsonObject t = u == null ? null : u.getAsJsonObject("teacher");
        List<String> out = strs(t, "classes");
        String lead = s(t, "leadingClass");
        if (lead != null && !lead.isEmpty() && !out.contains(lead)) out.add(lead);
        return out;
    }

    private List<String> groupsOf(String teacherId) {
        List<String> out = new ArrayList<>();
        for (JsonObject g : st.list("groups")) if (teacherId.equals(s(g, "teacherId"))) out.add(s(g, "id"));
        return out;
    }

    /** {id, name} of each record of a list. */
    private List<JsonObject> refs(String list, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) out.add(obj("id", id, "name", s(st.find(list, "id", id), "name")));
        return out;
    }

    private List<String> names(String list, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) out.add(s(st.find(list, "id", id), "name"));
        return out;
    }
}
