/*
 * Tests the score screens reached from ScoreMainActivity without the shared test base. setUp
 * starts SchoolServer, points both host urls at it and sets semester sem2 and school s1. tearDown
 * stops the server and uses reflection to null the static instances of the three score models and
 * UserManager, then empties MSDaoHolder. login posts the account to the server's login action
 * synchronously and then sets the user id. The parent tests check the score list, its unread count
 * and the chart page; the teacher tests check the exam list, an exam's score list with its
 * statistics, and the fallbacks when there are no main classes or a subject has no exams.
 */
package com.braritor.xxt.mine.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.score.chart.H5ScoreChartActivity;
import com.braritor.xxt.mine.score.common.api.ScoreApi;
import com.braritor.xxt.mine.score.parent.ParScoreModel;
import com.braritor.xxt.mine.score.teacher.TeacherScoreModel;
import com.braritor.xxt.mine.score.teacher.clazz.ClazzExamListModel;
import com.braritor.xxt.mine.score.teacher.exam.TecScoreListActivity;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.SchoolServer;

/** Scores from the mine tab's entry: the parent's list and the teacher's exams, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMainActivityTest {

    private SchoolServer server;
    private UserManager user;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server here, and tearDown stops it.
        server = SchoolServer.start();
        // Both the main and secondary host point at the same server, so requests sent to either
        // land on it.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = server.url();
        user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // The unread counts checked below are keyed on this semester, sem2.
        user.setCurrentSemestersId("sem2");
        SchoolInfoManager.getInstance(RuntimeEnvironment.getApplication()).setSchoolInfo("s1", "实验小学");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Process-wide singletons keep the user of the test before.
        for (Class<?> c : new Class<?>[]{ParScoreModel.class, TeacherScoreModel.class, ClazzExamListModel.class}) {
            // Each model keeps its instance in a static field named sModel. Nulling it stops the
            // next test from reusing a model built for this test's user.
            java.lang.reflect.Field f = c.getDeclaredField("sModel");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The same reset for UserManager, whose static instance would otherwise keep this test's
        // user.
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("userManager");
        f.setAccessible(true);
        f.set(null, null);
        // Empties the DAO holder as well, so nothing held for this user reaches the next test.
        MSDaoHolder.removeAll();
    }

    private void login(String account, String userId) throws Exception {
        // doSceneSync blocks until the response, so the login has completed before the user id is
        // set and any activity starts.
        new PostFormBuilder().url(server.url() + "/school/user/login.action")
                .addParams("account", account).addParams("password", "123456").build().doSceneSync();
        user.setUserId(userId);
    }

    /**
     * Drains the looper before each check and throws after 1500 rounds of 10 ms, so a wait that
     * never succeeds fails here rather than at a later assertion.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void parentSeesNewestScoreFirstAndOpeningItClearsItsRedPoint() throws Exception {
        login("13800000002", "p1");
        // Parent mode reads the kid and class ids; the next test leaves the class id out to reach
        // the empty view.
        user.setTeacher(false);
        user.setKidId("st1");
        user.setClazzId("c1");
        ScoreMainActivity a = Robolectric.setupActivity(ScoreMainActivity.class);
        final RecyclerView rv = ((MultiRecyclerViewLayout) a.findViewById(R.id.score_mrvl_layout)).getMultiRecyclerView();
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("2026-11-07", text(rv, 0, R.id.score_tv_time));
        assertEquals("87.75", text(rv, 0, R.id.score_tv_average_score));
        // Before any tap, two of the three scores count as unread for this semester, kid and
        // class.
        assertEquals(2, ScoreApi.getNoReadCount("sem2", "st1", "c1"));

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chart = shadowOf(a).getNextStartedActivity();
        // Row 0 is exam e3, so the chart url must name it.
        assertTrue(chart.getStringExtra("url").contains("examId=e3"));
        H5ScoreChartActivity page = Robolectric.buildActivity(H5ScoreChartActivity.class, chart).setup().get();
        WebView web = page.findViewById(R.id.web_webview);
        assertEquals(chart.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Opening the chart marks the score read: row 0 turns to view type 1, and the unread count
        // drops from 2 to 1.
        waitFor(() -> rv.getAdapter().getItemViewType(0) == 1);
        assertEquals(1, ScoreApi.getNoReadCount("sem2", "st1", "c1"));
    }

    @Test
    public void parentWithoutClassGetsAHintAndTheEmptyView() throws Exception {
        login("13800000002", "p1");
        user.setTeacher(false);
        user.setKidId("st1");
        ScoreMainActivity a = Robolectric.setupActivity(ScoreMainActivity.class);
        // Without a class id the page shows its empty view, and the toast reports the missing
        // class id.
        waitFor(() -> a.findViewById(R.id.score_ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("班级 ID 不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The teacher's score page, with the two exams of the class listed. */
    private ScoreMainActivity teacherExams() throws Exception {
        // Logs in as t1 and waits for the exam list to exist and then for its two rows, with row 0
        // bound, so callers can tap row 0 at once.
        login("13800000001", "t1");
        user.setTeacher(true);
        ScoreMainActivity a = Robolectric.setupActivity(ScoreMainActivity.class);
        // The exam list only appears once the teacher's data has loaded, so its view is waited for
        // before its adapter.
        waitFor(() -> a.findViewById(R.id.exam_rv_score) != null);
        final RecyclerView rv = a.findViewById(R.id.exam_rv_score);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
        return a;
    }

    @Test
    public void teacherOpensAnExamOfTheClassAndSeesItsScoreList() throws Exception {
        ScoreMainActivity a = teacherExams();
        final RecyclerView rv = a.findViewById(R.id.exam_rv_score);
        // The title shows the subject whose exams are listed.
        assertEquals("语文", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
        assertEquals("期中考试", text(rv, 0, R.id.score_tv_exam_name));

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TecScoreListActivity.class.getName(), next.getComponent().getClassName());
        TecScoreListActivity list = Robolectric.buildActivity(TecScoreListActivity.class, next).setup().get();
        final RecyclerView students = list.findViewById(R.id.score_rv_student_score);
        waitFor(() -> students.getAdapter() != null && students.findViewHolderForAdapterPosition(1) != null);
        // Highest 95 and lowest 88 come from the unedited store. Row 0 holds the top-ranked
        // student and row 1 has rank 2.
        assertEquals("95", ((TextView) list.findViewById(R.id.score_tv_highest)).getText().toString());
        assertEquals("88", ((TextView) list.findViewById(R.id.score_tv_lowest)).getText().toString());
        assertEquals("陈晨", text(students, 0, R.id.score_tv_name));
        assertEquals("2", text(students, 1, R.id.score_tv_rank));
    }

    @Test
    public void teacherSeesTheClassAverageRoundedHalfUpToOneDecimal() throws Exception {
        // 88 and 88.7 average 88.35, whose nearest float lies just below 88.35.
        server.store.find("scores", "id", "sc4").addProperty("score", "88.7");
        ScoreMainActivity a = teacherExams();
        final RecyclerView rv = a.findViewById(R.id.exam_rv_score);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        TecScoreListActivity list = Robolectric.buildActivity(TecScoreListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        final TextView average = list.findViewById(R.id.score_tv_average);
        // Waiting for a highest of 88.7 ensures the edited score sc4 is in the loaded statistics
        // before the average is read; 88.35 must show as 88.4.
        waitFor(() -> "88.7".equals(((TextView) list.findViewById(R.id.score_tv_highest)).getText().toString()));
        assertEquals("88.4", average.getText().toString());
    }

    @Test
    public void teacherWithoutMainClassesCanTapTheTitle() throws Exception {
        // Clearing the trunk flag on curricula cv1 and cv3 leaves t1 without a main class, which
        // leads to the toast waited for below.
        server.store.find("curricula", "id", "cv1").addProperty("trunk", false);
        server.store.find("curricula", "id", "cv3").addProperty("trunk", false);
        login("13800000001", "t1");
        user.setTeacher(true);
        ScoreMainActivity a = Robolectric.setupActivity(ScoreMainActivity.class);
        waitFor(() -> "您没有任教主干班级".equals(ShadowToast.getTextOfLatestToast()));
        // With no main class the title can still be tapped, and it then shows the general score
        // title.
        a.findViewById(R.id.titlebar_ll_title).performClick();
        assertEquals("学习成绩", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
    }

    @Test
    public void aSubjectWithoutExamsFallsThroughToTheNextSubject() throws Exception {
        // Without the Chinese exams, class c1's page shows its maths exam instead.
        server.store.db.getAsJsonArray("exams").remove(0);
        // Removing index 0 twice drops the first two exams in the store, since the second call
        // removes what had been at index 1.
        server.store.db.getAsJsonArray("exams").remove(0);
        login("13800000001", "t1");
        user.setTeacher(true);
        ScoreMainActivity a = Robolectric.setupActivity(ScoreMainActivity.class);
        waitFor(() -> a.findViewById(R.id.exam_rv_score) != null);
        final RecyclerView rv = a.findViewById(R.id.exam_rv_score);
        // A single exam is left for the next subject, and the title switches to that subject.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("数学", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
    }
}
