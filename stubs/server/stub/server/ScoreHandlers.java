// Stand-in for the school's server: scores (exams, subjects, class score lists, read marks, the
// web chart page) and appraisals, answered from the store in the shapes the app reads.
package stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.Store.obj;
import static stub.server.Store.s;
import static stub.server.Store.strs;

class ScoreHandlers {
    private final Store st;

    private ScoreHandlers(Store st) {
        this.st = st;
    }

    static void register(SchoolServer s) {
        ScoreHandlers a = new ScoreHandlers(s.store);
        s.on("/school/score/getScoreForStudent", a::studentScores);
        s.on("/school/score/getScoreInfoForStudent", a::studentScore);
        s.on("/school/score/getScoreByStudentId", a::studentScoresForTec);
        s.on("/school/score/getNoReadCount", a::noReadCount);
        s.on("/school/score/setRedPointRead", a::setRead);
        s.on("/school/score/getScore", a::classScores);
        s.on("/school/sch/getScoreStatus", a::scoreStatus);
        s.on("/school/clazz/getTrunkSubjectClass", a::trunkClasses);
        s.on("/school/curricula/selectCurriculaByClazzIdAndSemsterId", a::classCurricula);
        s.on("/school/curricula/showCurriculaVariable", a::teacherCurricula);
        s.on("/school/exam/selectExamRecord", a::exams);
        s.on("/school/exam/getExamByIdForTeacher", a::exam);
        s.on("/school/appraise/getAppraiseByPartent", a::parentAppraisals);
        s.on("/school/appraise/getAppraiseByteacher", a::teacherAppraisals);
        // The web view loads the chart page without the app's session cookie.
        s.open("/school/ECharts/index.html", a::chartPage);
    }

    // ---- who may see what

    /** A parent sees their children, a teacher the students of the classes taught or led. */
    private boolean canSee(Req r, String studentId) {
        JsonObject kid = st.find("students", "id", studentId);
        if (kid == null) return false;
        JsonObject u = st.find("users", "id", r.session.userId);
        if (r.session.kidId != null) return strs(u, "children").contains(studentId);
        return teaches(u, s(kid, "classId"));
    }

    private boolean teaches(JsonObject u, String classId) {
        JsonObject t = u == null ? null : u.getAsJsonObject("teacher");
        return t != null && classId != null && (strs(t, "classes").contains(classId) || classId.equals(s(t, "leadingClass")));
    }

    private boolean teacherOf(Req r, String classId) {
        return r.session.kidId == null && teaches(st.find("users", "id", r.session.userId), classId);
    }

    private static JsonObject fail() {
        return obj("success", false);
    }

    // ---- scores

    /** semesterId, clazzId, studentId: the child's scores of that semester and class. */
    private Object studentScores(Req r) {
        String kid = r.p("studentId");
        if (!canSee(r, kid)) return fail();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sc : scoresOf(kid, r.p("semesterId"), r.p("clazzId"))) out.add(scoreBean(sc));
        return obj("success", true, "scores", out);
    }

    /** examId, studentId: one score, as a push for a new score fetches it. */
    private Object studentScore(Req r) {
        String kid = r.p("studentId");
        JsonObject sc = score(r.p("examId"), kid);
        if (sc == null || !canSee(r, kid)) return fail();
        return obj("success", true, "scoreResult", scoreBean(sc));
    }

    /** studentId, clazzId, semesterId: the student's scores for a teacher. */
    private Object studentScoresForTec(Req r) {
        String kid = r.p("studentId");
        if (!teacherOf(r, r.p("clazzId")) || !canSee(r, kid)) return fail();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sc : scoresOf(kid, r.p("semesterId"), r.p("clazzId"))) {
            JsonObject b = scoreBean(sc);
            b.remove("redPoint");
            b.remove("scoreStatus");
            b.remove("scoreId");
            out.add(b);
        }
        return obj("success", true, "scores", out);
    }

    /** semesterId, studentId, clazzId: how many scores still carry the red point. */
    private Object noReadCount(Req r) {
        String kid = r.p("studentId");
        if (!canSee(r, kid)) return fail();
        int n = 0;
        for (JsonObject sc : scoresOf(kid, r.p("semesterId"), r.p("clazzId"))) if (Store.is(sc, "redPoint")) n++;
        return obj("success", true, "count", n);
    }

    /** scoreId, studentId: takes the red point off that score. */
    private Object setRead(Req r) {
        JsonObject sc = st.find("scores", "id", r.p("scoreId"));
        String kid = r.p("studentId");
        if (sc == null || !s(sc, "studentId").equals(kid) || !canSee(r, kid)) return fail();
        sc.addProperty("redPoint", false);
        return obj("success", true);
    }

    /** clazzId, examId: the class's score list of one exam, best first, with its statistics. */
    private Object classScores(Req r) {
        String clazz = r.p("clazzId");
        JsonObject exam = st.find("exams", "id", r.p("examId"));
        if (exam == null || !teacherOf(r, clazz) || !clazz.equals(s(curricula(exam), "classId"))) return fail();
        List<JsonObject> all = classScoresOf(exam);
        all.sort(Comparator.comparingDouble(ScoreHandlers::value).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sc : all) {
            String kid = s(sc, "studentId");
            list.add(obj("studentId", kid, "studentName", s(st.find("students", "id", kid), "name"),
                    "score", s(sc, "score"), "ranking", String.valueOf(rank(sc, all))));
        }
        double[] m = stats(all);
        return obj("success", true, "maxScore", num(m[0]), "average", num(m[1]), "minScore", num(m[2]),
                "studentScoreList", list);
    }

    /** schoolId: whether the school shows ranks. */
    private Object scoreStatus(Req r) {
        JsonObject school = st.db.getAsJsonObject("school");
        List<JsonObject> list = new ArrayList<>();
        if (s(school, "id").equals(r.p("schoolId")))
            list.add(obj("rankStatus", st.db.getAsJsonObject("scoreStatus").get("rank").getAsInt()));
        return obj("success", true, "statusResult", list);
    }

    /** The student's scores of exams in the semester and class, in exam order. */
    private List<JsonObject> scoresOf(String kid, String semesterId, String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.list("exams")) {
            JsonObject cv = curricula(e);
            if (cv == null || !s(cv, "semesterId").equals(semesterId) || !s(cv, "classId").equals(classId)) continue;
            JsonObject sc = score(s(e, "id"), kid);
            if (sc != null) out.add(sc);
        }
        return out;
    }

    private JsonObject score(String examId, String kid) {
        for (JsonObject sc : st.list("scores"))
            if (s(sc, "examId").equals(examId) && s(sc, "studentId").equals(kid)) return sc;
        return null;
    }

    /** The scores of an exam, of students still in its class. */
    private List<JsonObject> classScoresOf(JsonObject exam) {
        String clazz = s(curricula(exam), "classId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sc : st.list("scores")) {
            JsonObject kid = st.find("students", "id", s(sc, "studentId"));
            if (s(sc, "examId").equals(s(exam, "id")) && clazz.equals(s(kid, "classId"))) out.add(sc);
        }
        return out;
    }

    /** A score as the app's StudentScoreBean reads it, with its class statistics. */
    private JsonObject scoreBean(JsonObject sc) {
        JsonObject e = st.find("exams", "id", s(sc, "examId"));
        List<JsonObject> all = classScoresOf(e);
        double[] m = stats(all);
        return obj("scoreId", s(sc, "id"), "examId", s(e, "id"), "examName", s(e, "name"), "examTime", s(e, "date"),
                "subjectName", s(curricula(e), "subjectName"), "score", s(sc, "score"), "highestScore", num(m[0]),
                "averageScore", num(m[1]), "lowestScore", num(m[2]), "rankInClass", String.valueOf(rank(sc, all)),
                "redPoint", Store.is(sc, "redPoint"), "scoreStatus", st.db.getAsJsonObject("scoreStatus"));
    }

    private JsonObject curricula(JsonObject exam) {
        return st.find("curricula", "id", s(exam, "curriculaId"));
    }

    private static double value(JsonObject sc) {
        return Double.parseDouble(s(sc, "score"));
    }

    /** 1 + the number of better scores. */
    private static int rank(JsonObject sc, List<JsonObject> all) {
        int r = 1;
        for (JsonObject o : all) if (value(o) > value(sc)) r++;
        return r;
    }

    /** Highest, average, lowest (all 0 for no scores). */
    private static double[] stats(List<JsonObject> all) {
        if (all.isEmpty()) return new double[3];
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE, sum = 0;
        for (JsonObject o : all) {
            double v = value(o);
            max = Math.max(max, v);
            min = Math.min(min, v);
            sum += v;
        }
        return new double[]{max, sum / all.size(), min};
    }

    /** A number as text with at most two decimals: 86.75, 90. */
    static String num(double v) {
        return BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    // ---- classes, subjects, exams

    /** GET teacherId, semesterId: the classes where the teacher has a main subject, as "clazzs". */
    private Object trunkClasses(Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonObject cv : st.list("curricula"))
            if (r.p("teacherId").equals(s(cv, "teacherId")) && s(cv, "semesterId").equals(r.p("semesterId"))
                    && Store.is(cv, "trunk") && !ids.contains(s(cv, "classId"))) ids.add(s(cv, "classId"));
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = st.find("classes", "id", id);
            list.add(obj("id", id, "name", s(c, "name"), "quality", s(c, "gradeId")));
        }
        return obj("success", true, "clazzs", list);
    }

    /** semesterId, clazzId: the class's subjects, as "curriculaInfo". */
    private Object classCurricula(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cv : st.list("curricula"))
            if (s(cv, "classId").equals(r.p("clazzId")) && s(cv, "semesterId").equals(r.p("semesterId")))
                list.add(obj("curriculaVariableId", s(cv, "id"), "subjectName", s(cv, "subjectName")));
        return obj("success", true, "curriculaInfo", list);
    }

    /** teacherId, semesterId, start, limit: a page of the teacher's subjects with their classes. */
    private Object teacherCurricula(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject cv : st.list("curricula"))
            if (r.p("teacherId").equals(s(cv, "teacherId")) && s(cv, "semesterId").equals(r.p("semesterId")))
                all.add(obj("curriculaVariableId", s(cv, "id"), "subjectName", s(cv, "subjectName"),
                        "classId", s(cv, "classId"), "className", s(st.find("classes", "id", s(cv, "classId")), "name")));
        int start = Integer.parseInt(r.p("start")), end = Math.min(all.size(), start + Integer.parseInt(r.p("limit")));
        return obj("success", true, "total", all.size(), "info", start < end ? all.subList(start, end) : new ArrayList<>());
    }

    /** curriculaVariableId, clazzId: the subject's exams in that class, newest first. */
    private Object exams(Req r) {
        JsonObject cv = st.find("curricula", "id", r.p("curriculaVariableId"));
        if (cv == null || !s(cv, "classId").equals(r.p("clazzId")) || !teacherOf(r, r.p("clazzId"))) return fail();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : st.list("exams")) if (s(e, "curriculaId").equals(s(cv, "id"))) list.add(examBean(e));
        list.sort(Comparator.comparing((JsonObject e) -> s(e, "date")).reversed());
        return obj("success", true, "exams", list);
    }

    /** examId: one exam, as a push for new exam scores fetches it. */
    private Object exam(Req r) {
        JsonObject e = st.find("exams", "id", r.p("examId"));
        if (e == null || !teacherOf(r, s(curricula(e), "classId"))) return fail();
        return obj("success", true, "exam", examBean(e));
    }

    private static JsonObject examBean(JsonObject e) {
        return obj("id", s(e, "id"), "name", s(e, "name"), "date", s(e, "date"));
    }

    // ---- appraisals

    /** Semester, stage, student_id: the child's appraisals; the head teacher's carry a position. */
    private Object parentAppraisals(Req r) {
        String kid = r.p("student_id");
        if (!canSee(r, kid)) return fail();
        String clazz = s(st.find("students", "id", kid), "classId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : appraisals(r.p("Semester"), r.p("stage"))) {
            if (!s(a, "studentId").equals(kid)) continue;
            JsonObject u = st.find("users", "id", s(a, "teacherId"));
            JsonObject t = u.getAsJsonObject("teacher");
            list.add(obj("id", s(a, "id"), "teacherId", s(u, "id"), "teacherName", s(u, "name"), "time", s(a, "time"),
                    "subject", String.join("、", strs(t, "subjects")), "word", s(a, "word"), "star", a.get("star"),
                    "picurl", s(u, "picUrl"), "position", clazz.equals(s(t, "leadingClass")) ? "班主任" : ""));
        }
        return obj("success", true, "result", list);
    }

    /** Semester, classid, type ("1" by the head teacher, "0" by the others), stage: the class's appraisals. */
    private Object teacherAppraisals(Req r) {
        String clazz = r.p("classid");
        if (!teacherOf(r, clazz)) return fail();
        boolean byHead = "1".equals(r.p("type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : appraisals(r.p("Semester"), r.p("stage"))) {
            JsonObject kid = st.find("students", "id", s(a, "studentId"));
            JsonObject t = st.find("users", "id", s(a, "teacherId")).getAsJsonObject("teacher");
            if (!clazz.equals(s(kid, "classId")) || clazz.equals(s(t, "leadingClass")) != byHead) continue;
            list.add(obj("id", s(a, "id"), "gclass", s(st.find("classes", "id", clazz), "name"), "time", s(a, "time"),
                    "studentId", s(kid, "id"), "studentName", s(kid, "name"), "word", s(a, "word"),
                    "star", a.get("star"), "picurl", "/files/avatar/" + s(kid, "id") + ".png"));
        }
        return obj("success", true, "result", list);
    }

    private List<JsonObject> appraisals(String semesterId, String stage) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.list("appraisals"))
            if (s(a, "semesterId").equals(semesterId) && s(a, "stage").equals(stage)) out.add(a);
        out.sort(Comparator.comparing((JsonObject a) -> s(a, "time")).reversed());
        return out;
    }

    // ---- the web chart page

    /**
     * studentId, clazzId, examId, termId, schoolId: the exam's score against the class (bars) and
     * the student's scores in that subject over the term (trend, this exam marked).
     */
    private Object chartPage(Req r) {
        JsonObject exam = st.find("exams", "id", r.p("examId"));
        JsonObject kid = st.find("students", "id", r.p("studentId"));
        JsonObject sc = score(r.p("examId"), r.p("studentId"));
        JsonObject cv = exam == null ? null : curricula(exam);
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>学习成绩</title></head><body>");
        if (sc == null || cv == null || !s(cv, "classId").equals(r.p("clazzId")) || !s(cv, "semesterId").equals(r.p("termId"))
                || !s(st.db.getAsJsonObject("school"), "id").equals(r.p("schoolId"))) {
            return h.append("<p>没有找到这次考试的成绩</p></body></html>").toString();
        }
        double[] m = stats(classScoresOf(exam));
        String subject = s(cv, "subjectName");
        h.append("<h3>").append(esc(s(kid, "name"))).append(" · ").append(esc(s(exam, "name")))
                .append(" · ").append(esc(subject)).append("</h3><table>");
        String[][] bars = {{"我的成绩", s(sc, "score")}, {"平均分", num(m[1])}, {"最高分", num(m[0])}, {"最低分", num(m[2])}};
        for (String[] b : bars)
            h.append("<tr><td>").append(b[0]).append("</td><td><div style=\"background:#1e88e5;height:14px;width:")
                    .append(Math.round(Double.parseDouble(b[1]) * 2)).append("px\"></div></td><td>").append(b[1]).append("</td></tr>");
        h.append("</table><h4>").append(esc(subject)).append("成绩趋势</h4><ol>");
        List<JsonObject> trend = new ArrayList<>();
        for (JsonObject e : st.list("exams")) {
            JsonObject c = curricula(e);
            if (c != null && subject.equals(s(c, "subjectName")) && s(c, "classId").equals(s(cv, "classId"))
                    && s(c, "semesterId").equals(s(cv, "semesterId")) && score(s(e, "id"), s(kid, "id")) != null) trend.add(e);
        }
        trend.sort(Comparator.comparing((JsonObject e) -> s(e, "date")));
        for (JsonObject e : trend) {
            boolean mark = e == exam;
            h.append(mark ? "<li><b>" : "<li>").append(esc(s(e, "date"))).append(" ").append(esc(s(e, "name"))).append(": ")
                    .append(s(score(s(e, "id"), s(kid, "id")), "score")).append(mark ? "</b></li>" : "</li>");
        }
        return h.append("</ol></body></html>").toString();
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
