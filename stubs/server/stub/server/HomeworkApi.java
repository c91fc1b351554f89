// Stand-in for the school's server: the homework area (publish, lists by date, read marks and
// counts, submissions, corrections, the class show with praises and replies).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stub.server.Store.is;
import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

/**
 * Registers the homework routes on the server and keeps their state as JSON records in the store:
 * homework under "homework" and submissions under "homeworkSubmits", with each submission holding
 * its correction, praises and replies inside it. Helpers build the app's beans from these records
 * on every call, counting submissions and corrections anew, ranking submissions by the seconds
 * between beginTime and endTime, and prefixing stored file urls with the server's address.
 * Deleting homework only sets a deleted flag, which homework() skips. Publishing, submitting,
 * correcting, praising and replying check the session's user or child against the ids sent.
 */
class HomeworkApi {
    private static final String HW = "homework", SUB = "homeworkSubmits";
    private final Store st;
    private final SchoolServer server;

    private HomeworkApi(SchoolServer server) {
        this.server = server;
        st = server.store;
    }

    static void register(SchoolServer s) {
        HomeworkApi a = new HomeworkApi(s);
        s.on("/school/homework/addHomeworkForClasses", a::publish);
        s.on("/school/homework/selectHomeworkByDate", a::byDate);
        s.on("/school/homework/deleteHomework", a::delete);
        s.on("/school/homework/getNoEvaluateCount", a::noEvaluateCount);
        s.on("/school/homework/getNoReadCount", a::noReadCount);
        s.on("/school/homework/setIsread", a::setRead);
        s.on("/school/curricula/selectCurriculaClass", a::subjects);
        s.on("/school/homeworkSubmit/addHomeworkSubmit", a::submit);
        s.on("/school/homeworkSubmit/deleteHomeworkSubmit", a::deleteSubmit);
        s.on("/school/homeworkSubmit/getUnCompleted", r -> a.members(r, false));
        s.on("/school/homeworkSubmit/selectCompletedByFinishTime", r -> a.members(r, true));
        s.on("/school/homeworkSubmit/selectHomeworkSubmitByParams", a::submitsForCorrection);
        s.on("/school/homeworkEvaluate/addHomeworkEvaluate", a::evaluate);
        s.on("/school/homeworkEvaluate/selectByHomeworkId", a::corrected);
        s.on("/school/homeworkEvaluate/selectByHomeworkIdAndStudentId", a::mine);
        s.on("/school/homeworkInteract/getHomeworkShows", a::shows);
        s.on("/school/homeworkInteract/praise", a::praise);
        s.on("/school/homeworkInteract/cancelPraise", a::cancelPraise);
        s.on("/school/homeworkInteract/reply", a::reply);
        s.on("/school/homeworkInteract/deleteReply", a::deleteReply);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String id(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    private static JsonObject result(boolean ok, String msg) {
        return obj("result", obj("success", ok, "message", msg));
    }

    private boolean teacher(Req r) {
        return "teacher".equals(r.session.role);
    }

    /** Live (not deleted) homework by id. */
    private JsonObject homework(String id) {
        JsonObject h = st.find(HW, "id", id);
        return h == null || is(h, "deleted") ? null : h;
    }

    /** The students of a class who still attend. */
    private List<JsonObject> classStudents(String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : st.list("students"))
            if (classId.equals(s(k, "classId")) && !is(k, "graduated")) out.add(k);
        return out;
    }

    private List<JsonObject> submits(String homeworkId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.list(SUB)) if (homeworkId.equals(s(x, "homeworkId"))) out.add(x);
        return out;
    }

    private JsonObject submitOf(String homeworkId, String studentId) {
        for (JsonObject x : submits(homeworkId)) if (studentId != null && studentId.equals(s(x, "studentId"))) return x;
        return null;
    }

    private static JsonObject evaluation(JsonObject sub) {
        JsonElement e = sub.get("evaluate");
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    /** Seconds from beginTime to endTime, 0 when either is missing. */
    private static long seconds(JsonObject sub) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String b = s(sub, "beginTime"), e = s(sub, "endTime");
            if (b == null || e == null || b.isEmpty() || e.isEmpty()) return 0;
            return Math.max(0, (f.parse(e).getTime() - f.parse(b).getTime()) / 1000);
        } catch (ParseException ex) {
            return 0;
        }
    }

    /** 1-based rank of a submission among those with times, fastest first; "" without times. */
    private String rank(JsonObject sub) {
        if (seconds(sub) == 0) return "";
        int rank = 1;
        for (JsonObject o : submits(s(sub, "homeworkId")))
            if (seconds(o) > 0 && seconds(o) < seconds(sub)) rank++;
        return String.valueOf(rank);
    }

    /** File records with absolute urls, as the app loads them straight from the answer. */
    private JsonArray files(JsonObject o, String key) {
        JsonArray out = new JsonArray();
        if (o != null && o.has(key))
            for (JsonElement e : o.getAsJsonArray(key)) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("url", server.url() + s(f, "url"));
                out.add(f);
            }
        return out;
    }

    /** Keeps the uploaded parts of one field; the sent file name (duration prefix) is kept as fileName. */
    private JsonArray save(Req r, String field) throws Exception {
        JsonArray out = new JsonArray();
        for (Req.Part p : r.files)
            if (field.equals(p.name)) out.add(obj("id", id("f"), "url", st.saveFile(p), "fileName", p.filename));
        return out;
    }

    private JsonObject hwBean(JsonObject h, String studentId) {
        List<JsonObject> subs = submits(s(h, "id"));
        int marked = 0;
        for (JsonObject x : subs) if (evaluation(x) != null) marked++;
        JsonObject clazz = st.find("classes", "id", s(h, "classId"));
        JsonObject b = obj("id", s(h, "id"), "classId", s(h, "classId"), "className", s(clazz, "name"),
                "content", s(h, "content"), "subjectName", s(h, "subjectName"), "requirements", s(h, "requirements"),
                "countOfAllStudent", String.valueOf(classStudents(s(h, "classId")).size()),
                "countOfSubmitStudent", String.valueOf(subs.size()), "markedCount", String.valueOf(marked),
                "unMarkedCount", String.valueOf(subs.size() - marked), "createTime", s(h, "createTime"),
                "publisherId", s(h, "publisherId"), "publisherName", s(h, "publisherName"),
                "publishMark", s(h, "publishMark"), "deadline", s(h, "deadline"), "deleteMark", 0,
                "photoUrls", files(h, "photoUrls"), "voiceUrls", files(h, "voiceUrls"));
        if (studentId != null) {
            JsonObject mine = submitOf(s(h, "id"), studentId);
            b.addProperty("isread", strs(h, "readBy").contains(studentId));
            b.addProperty("submitType", mine == null ? 0 : evaluation(mine) == null ? 1 : 2);
            b.addProperty("putTime", mine != null && seconds(mine) > 0);
            b.addProperty("timeRank", mine == null ? "" : rank(mine));
        }
        return b;
    }

    /** A submission with its correction, in HomeworkDetailBean's shape. */
    private JsonObject detail(JsonObject sub) {
        JsonObject kid = st.find("students", "id", s(sub, "studentId"));
        JsonObject ev = evaluation(sub);
        JsonObject d = obj("homeworkSubmitId", s(sub, "id"), "studentName", s(kid, "name"),
                "picUrl", s(kid, "picUrl") == null ? "" : s(kid, "picUrl"), "content", s(sub, "content"),
                "beginTime", s(sub, "beginTime"), "endTime", s(sub, "endTime"), "timeRank", rank(sub),
                "createTime", s(sub, "createTime"), "submitPhotoUrls", files(sub, "photoUrls"),
                "submitVoiceUrls", files(sub, "voiceUrls"));
        if (ev != null) {
            d.addProperty("evaluateId", s(ev, "id"));
            d.addProperty("score", s(ev, "score"));
            d.addProperty("scoreType", 1);
            d.addProperty("comment", s(ev, "comment"));
            d.addProperty("excellent", ev.get("excellent").getAsInt());
            d.addProperty("open", is(ev, "open"));
            d.add("evaluateVoiceUrls", files(ev, "voiceUrls"));
        }
        return d;
    }

    // ---- homework ----

    private Object publish(Req r) throws Exception {
        if (!teacher(r) || !r.session.userId.equals(r.p("publisherId"))) return result(false, "只有老师本人可以发布作业");
        String content = r.p("content"), classIds = r.p("classIds");
        if (content == null || content.trim().isEmpty()) return result(false, "作业内容不能为空");
        if (classIds == null || classIds.isEmpty()) return result(false, "请选择班级");
        JsonArray photos = save(r, "photos"), voices = save(r, "voices");
        for (String c : classIds.split(",")) {
            if (st.find("classes", "id", c) == null) return result(false, "班级不存在");
        }
        for (String c : classIds.split(","))
            st.add(HW, obj("id", id("hw"), "classId", c, "subjectId", r.p("subjectId"), "subjectName", r.p("subjectName"),
                    "semesterId", r.p("semesterId"), "content", content, "requirements", r.p("requirements"),
                    "publisherId", r.p("publisherId"), "publisherName", r.p("publisherName"),
                    "publishMark", r.p("publishMark"), "createTime", now(), "deadline", "",
                    "photoUrls", photos, "voiceUrls", voices, "readBy", new JsonArray()));
        return result(true, "作业发布成功");
    }

    /** Up to limit days on or before dateStr that have homework, newest first. */
    private Object byDate(Req r) {
        String day = r.p("dateStr"), teacherId = r.p("teacherId"), studentId = r.p("studentId");
        int limit = Integer.parseInt(r.p("limit") == null ? "5" : r.p("limit"));
        JsonObject kid = studentId == null ? null : st.find("students", "id", studentId);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        List<JsonObject> all = st.list(HW);
        all.sort(Comparator.comparing((JsonObject h) -> s(h, "createTime")).reversed());
        for (JsonObject h : all) {
            if (is(h, "deleted")) continue;
            boolean mine = teacherId != null ? teacherId.equals(s(h, "publisherId"))
                    : kid != null && s(kid, "classId").equals(s(h, "classId"));
            String d = s(h, "createTime").substring(0, 10);
            if (!mine || d.compareTo(day) > 0) continue;
            if (!days.containsKey(d) && days.size() == limit) break;
            days.computeIfAbsent(d, x -> new JsonArray()).add(hwBean(h, teacherId != null ? null : studentId));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) list.add(obj("date", e.getKey(), "oneDayData", e.getValue()));
        return obj("result", obj("resultList", list));
    }

    private Object delete(Req r) {
        JsonObject h = homework(r.p("id"));
        boolean ok = h != null && s(h, "publisherId").equals(r.p("publisherId")) && r.session.userId.equals(r.p("publisherId"));
        if (ok) h.addProperty("deleted", true);
        return obj("result", obj("success", ok));
    }

    private Object noEvaluateCount(Req r) {
        int n = 0;
        for (JsonObject h : st.list(HW))
            if (!is(h, "deleted") && s(h, "publisherId").equals(r.p("teacherId")))
                for (JsonObject x : submits(s(h, "id"))) if (evaluation(x) == null) n++;
        return obj("success", true, "count", n);
    }

    private Object noReadCount(Req r) {
        JsonObject kid = st.find("students", "id", r.p("studentId"));
        if (kid == null) return obj("success", false);
        int n = 0;
        for (JsonObject h : st.list(HW))
            if (!is(h, "deleted") && s(kid, "classId").equals(s(h, "classId")) && !strs(h, "readBy").contains(s(kid, "id"))) n++;
        return obj("success", true, "count", n);
    }

    private Object setRead(Req r) {
        JsonObject h = homework(r.p("homeworkId"));
        String kid = r.p("studentId");
        if (h == null || kid == null) return obj("success", false);
        if (!strs(h, "readBy").contains(kid)) h.getAsJsonArray("readBy").add(kid);
        return obj("success", true);
    }

    /** The teacher's subjects in the semester (from the curricula), each with the classes he teaches it in. */
    private Object subjects(Req r) {
        Map<String, JsonArray> bySubject = new LinkedHashMap<>();
        for (JsonObject cv : st.list("curricula"))
            if (s(cv, "teacherId").equals(r.p("teacherId")) && s(cv, "semesterId").equals(r.p("semesterId")))
                bySubject.computeIfAbsent(s(cv, "subjectName"), x -> new JsonArray())
                        .add(obj("id", s(cv, "classId"), "name", s(st.find("classes", "id", s(cv, "classId")), "name")));
        if (bySubject.isEmpty()) return obj("success", false);
        JsonArray vos = new JsonArray();
        for (Map.Entry<String, JsonArray> e : bySubject.entrySet())
            vos.add(obj("subjectId", e.getKey(), "subjectName", e.getKey(), "clazzes", e.getValue()));
        return obj("success", true, "teacherCurriculaVariable", obj("subjectClassVos", vos));
    }

    // ---- submissions ----

    private Object submit(Req r) throws Exception {
        JsonObject h = homework(r.p("homeworkId"));
        String kid = r.p("studentId");
        if (h == null) return result(false, "作业不存在或已删除");
        if (kid == null || !kid.equals(r.session.kidId)) return result(false, "只能提交自己孩子的作业");
        if (submitOf(s(h, "id"), kid) != null) return result(false, "该作业已提交");
        String content = r.p("content") == null ? "" : URLDecoder.decode(r.p("content"), "UTF-8");
        st.add(SUB, obj("id", id("hs"), "homeworkId", s(h, "id"), "studentId", kid, "content", content,
                "beginTime", r.p("beginTime"), "endTime", r.p("endTime"), "createTime", now(),
                "photoUrls", save(r, "photos"), "voiceUrls", save(r, "voices"),
                "praises", new JsonArray(), "replies", new JsonArray()));
        return result(true, "作业提交成功");
    }

    private Object deleteSubmit(Req r) {
        JsonObject sub = st.find(SUB, "id", r.p("id"));
        if (sub == null || !s(sub, "studentId").equals(r.p("studentId"))) return result(false, "删除失败");
        st.remove(SUB, sub);
        return result(true, "删除成功");
    }

    private Object members(Req r, boolean finished) {
        JsonObject h = st.find(HW, "id", r.p("homeworkId"));
        JsonArray out = new JsonArray();
        if (h != null) {
            List<JsonObject> kids = classStudents(s(h, "classId"));
            if (finished) kids.sort(Comparator.comparingLong((JsonObject k) -> {
                JsonObject sub = submitOf(s(h, "id"), s(k, "id"));
                return sub == null || seconds(sub) == 0 ? Long.MAX_VALUE : seconds(sub);
            }));
            for (JsonObject k : kids) {
                JsonObject sub = submitOf(s(h, "id"), s(k, "id"));
                if ((sub != null) != finished) continue;
                out.add(obj("studentId", s(k, "id"), "name", s(k, "name"),
                        "avatar", s(k, "picUrl") == null ? "" : s(k, "picUrl"), "finishTime", sub == null ? 0 : seconds(sub)));
            }
        }
        return finished ? obj("success", true, "completedStudent", out) : obj("success", true, "unCompletedStudents", out);
    }

    /** type 1: submissions waiting for a correction, 2: corrected ones (HomeworkCorrectBean). */
    private Object submitsForCorrection(Req r) {
        boolean corrected = "2".equals(r.p("type"));
        JsonArray vos = new JsonArray();
        for (JsonObject sub : submits(String.valueOf(r.p("homeworkId")))) {
            JsonObject ev = evaluation(sub);
            if ((ev != null) != corrected) continue;
            JsonObject kid = st.find("students", "id", s(sub, "studentId"));
            JsonObject b = obj("id", s(sub, "id"), "content", s(sub, "content"), "photoUrls", files(sub, "photoUrls"),
                    "voiceUrls", files(sub, "voiceUrls"), "picUrl", s(kid, "picUrl") == null ? "" : s(kid, "picUrl"),
                    "studentId", s(kid, "id"), "studentName", s(kid, "name"), "createTime", s(sub, "createTime"),
                    "finishTime", seconds(sub), "type", corrected ? 2 : 1);
            if (ev != null) {
                JsonArray v = files(ev, "voiceUrls");
                b.addProperty("evaluateId", s(ev, "id"));
                b.addProperty("commentContent", s(ev, "comment"));
                b.addProperty("commentScore", Float.parseFloat(s(ev, "score")));
                b.addProperty("isPublic", is(ev, "open"));
                b.addProperty("isExcellent", ev.get("excellent").getAsInt() == 2);
                if (v.size() > 0) b.add("commentVoice", v.get(0));
            }
            vos.add(b);
        }
        return obj("result", obj("success", true, "vos", vos));
    }

    // ---- corrections ----

    private Object evaluate(Req r) throws Exception {
        JsonObject sub = st.find(SUB, "id", r.p("homeworkSubmitId"));
        if (!teacher(r) || sub == null) return result(false, "批改失败");
        JsonObject h = st.find(HW, "id", s(sub, "homeworkId"));
        if (!s(h, "publisherId").equals(r.session.userId)) return result(false, "只能批改自己发布的作业");
        float score = Float.parseFloat(r.p("score"));
        if (score < 0 || score > 100) return result(false, "分数应在0到100之间");
        JsonObject ev = evaluation(sub);
        if (r.p("id") == null) {
            if (ev != null) return result(false, "该作业已批改");
            ev = obj("id", id("he"), "voiceUrls", new JsonArray());
            sub.add("evaluate", ev);
        } else if (ev == null || !s(ev, "id").equals(r.p("id"))) {
            return result(false, "批改记录不存在");
        }
        if (r.p("deleteIds") != null) {
            List<String> gone = Arrays.asList(r.p("deleteIds").split(","));
            JsonArray keep = new JsonArray();
            for (JsonElement e : ev.getAsJsonArray("voiceUrls"))
                if (!gone.contains(s(e.getAsJsonObject(), "id"))) keep.add(e);
            ev.add("voiceUrls", keep);
        }
        ev.getAsJsonArray("voiceUrls").addAll(save(r, "voices"));
        ev.addProperty("teacherId", r.session.userId);
        ev.addProperty("score", String.valueOf(score));
        ev.addProperty("comment", r.p("comment"));
        ev.addProperty("open", Boolean.parseBoolean(r.p("open")));
        ev.addProperty("excellent", Integer.parseInt(r.p("excellent")));
        ev.addProperty("createTime", now());
        return result(true, "批改成功");
    }

    private static List<JsonObject> page(List<JsonObject> l, Req r) {
        int off = Integer.parseInt(r.p("offset")), lim = Integer.parseInt(r.p("limit"));
        return l.subList(Math.min(off, l.size()), Math.min(off + lim, l.size()));
    }

    private Object corrected(Req r) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject sub : submits(String.valueOf(r.p("homeworkId")))) if (evaluation(sub) != null) done.add(sub);
        JsonArray out = new JsonArray();
        for (JsonObject sub : page(done, r)) out.add(detail(sub));
        return obj("success", true, "evaluates", out);
    }

    /** A student's own submission (evaluate null before submitting) and the number of submissions. */
    private Object mine(Req r) {
        String hw = String.valueOf(r.p("homeworkId"));
        JsonObject sub = submitOf(hw, r.p("studentId"));
        JsonObject out = obj("success", true, "totalSubmit", String.valueOf(submits(hw).size()));
        out.add("evaluate", sub == null ? null : detail(sub));
        return out;
    }

    /** The class show: corrected submissions made public, excellent ones first. */
    private Object shows(Req r) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject sub : submits(String.valueOf(r.p("homeworkId")))) {
            JsonObject ev = evaluation(sub);
            if (ev != null && is(ev, "open")) open.add(sub);
        }
        open.sort(Comparator.comparingInt((JsonObject x) -> -evaluation(x).get("excellent").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject sub : page(open, r))
            out.add(obj("homeworkSubmitEvaluateCondition", detail(sub), "homeworkPraiseVos", sub.getAsJsonArray("praises"),
                    "homeworkReplyVos", sub.getAsJsonArray("replies")));
        return obj("success", true, "data", out);
    }

    private Object praise(Req r) {
        JsonObject sub = st.find(SUB, "id", r.p("homeworkSubmitId"));
        if (sub == null || !r.session.userId.equals(r.p("praiserId"))) return obj("success", false);
        for (JsonElement e : sub.getAsJsonArray("praises"))
            if (r.p("praiserId").equals(s(e.getAsJsonObject(), "praiserId"))) return obj("success", false, "msg", "已点赞");
        String pid = id("hp");
        sub.getAsJsonArray("praises").add(obj("id", pid, "homeworkSubmitId", s(sub, "id"),
                "praiserType", Integer.parseInt(r.p("praiserType")), "praiserId", r.p("praiserId"),
                "praiserName", r.p("praiserName"), "praiseTime", now()));
        return obj("success", true, "data", pid);
    }

    private Object cancelPraise(Req r) {
        return obj("success", removeOwn(r, "praises", "praiseId", "praiserId"));
    }

    private Object reply(Req r) {
        JsonObject sub = st.find(SUB, "id", r.p("homeworkSubmitId"));
        String content = r.p("content");
        if (sub == null || content == null || content.trim().isEmpty() || !r.session.userId.equals(r.p("replierId")))
            return obj("success", false);
        String rid = id("hr");
        JsonObject rep = obj("id", rid, "homeworkSubmitId", s(sub, "id"), "replierId", r.p("replierId"),
                "replierName", r.p("replierName"), "replierUserType", Integer.parseInt(r.p("replierUserType")),
                "content", content);
        if (r.p("ownerId") != null) {
            rep.addProperty("ownerId", r.p("ownerId"));
            rep.addProperty("ownerName", r.p("ownerName"));
            rep.addProperty("ownerUserType", Integer.parseInt(r.p("ownerUserType")));
        }
        sub.getAsJsonArray("replies").add(rep);
        return obj("success", true, "data", rid);
    }

    private Object deleteReply(Req r) {
        return obj("success", removeOwn(r, "replies", "replyId", "replierId"));
    }

    /** Removes the session user's own praise or reply with the given id from a submission. */
    private boolean removeOwn(Req r, String list, String idField, String ownerField) {
        JsonObject sub = st.find(SUB, "id", r.p("homeworkSubmitId"));
        if (sub == null) return false;
        JsonArray a = sub.getAsJsonArray(list);
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "id").equals(r.p(idField)) && r.session.userId.equals(s(o, ownerField))) {
                a.remove(e);
                return true;
            }
        }
        return false;
    }
}
