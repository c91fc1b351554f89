/*
 * Checks three class-tab screens against the SchoolServer that HomeworkTestBase starts. It covers
 * the timetable for a parent, plus one tab per class for a teacher; the teaching land grade list
 * leading to its articles; and the study park list opening a web page. It relies on the base
 * class's login, row, text and waitFor helpers, which idle the main looper while polling.
 */
package com.braritor.xxt.clazz;

import static com.braritor.xxt.clazz.homework.HomeworkTestBase.row;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.text;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.park.StudyParkActivity;
import com.braritor.xxt.clazz.schedule.ScheduleMainActivity;
import com.braritor.xxt.clazz.teaching.common.TeachingLandMainActivity;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class tab's timetable, teaching land and study park. */
@RunWith(RobolectricTestRunner.class)
public class ClassInfoTest extends HomeworkTestBase {

    /**
     * row() waits for all 48 cells (8 sections × 6 weekdays by the formula below), scrolls to pos
     * and returns that cell, whose course name is read.
     */
    private static String cell(RecyclerView rv, int pos) throws Exception {
        return text(row(rv, 48, pos), R.id.course_tv_course);
    }

    @Test
    public void parentSeesTheCurrentSemestersTimetableAndTeacherOneTabPerClass() throws Exception {
        // Logs in as parent p1 for child st1. The class id is set by hand, and the timetable
        // request uses it.
        login("st1");
        user.setClazzId("c1");
        Activity a = Robolectric.setupActivity(ScheduleMainActivity.class);
        RecyclerView rv = a.findViewById(R.id.schedule_rv_course);
        // cell = section * 6 + weekday
        assertEquals("语文", cell(rv, 7));
        // By that formula, 8 is section 1 weekday 2 and 13 is section 2 weekday 1, so both hold
        // 数学.
        assertEquals("数学", cell(rv, 8));
        assertEquals("数学", cell(rv, 13));
        assertEquals("", cell(rv, 47)); // last semester's lesson stays out
        rv.draw(new Canvas()); // the decoration reads each cell's colour background

        // Logs in again as teacher t1. A new activity built after this reads the teacher's two
        // classes and gives one pager page to each.
        login(null);
        user.setTeacheClazz(new ArrayList<>(Arrays.asList(new Clazz("c1", "一年级(1)班", "g1", "g1"),
                new Clazz("c2", "二年级(1)班", "g2", "g2"))));
        Activity t = Robolectric.setupActivity(ScheduleMainActivity.class);
        assertEquals(2, ((ViewPager) t.findViewById(R.id.tab_vp_pager)).getAdapter().getCount());
    }

    @Test
    public void teachingLandShowsTheGradesArticlesNewestFirst() throws Exception {
        login(null);
        Activity a = Robolectric.setupActivity(TeachingLandMainActivity.class);
        ListView grades = a.findViewById(R.id.teaching_lv_grade);
        // The grade list fills asynchronously, so the test waits until both grades are present.
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() == 2);
        // Picks the second grade, at position 1 with id 1. The article list then replaces the page
        // content, hence the wait for it.
        grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1);
        waitFor(() -> a.findViewById(R.id.teaching_mrvl_article) != null);
        RecyclerView rv = ((MultiRecyclerViewLayout) a.findViewById(R.id.teaching_mrvl_article)).getMultiRecyclerView();
        // Articles come in the order asserted, the first position being the first title.
        assertEquals("乘法口诀怎样背得又快又牢", text(row(rv, 2, 0), R.id.teaching_tv_title));
        assertEquals("二年级：帮孩子养成检查作业的习惯", text(row(rv, 2, 1), R.id.teaching_tv_title));
    }

    @Test
    public void studyParkOpensTheChosenPage() throws Exception {
        // The study park list holds 5 types, which needs no login.
        Activity a = Robolectric.setupActivity(StudyParkActivity.class);
        RecyclerView rv = a.findViewById(R.id.park_rv_type);
        row(rv, 5, 1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebViewProgressActivity.class.getName(), i.getComponent().getClassName());
        // The second type's page is passed as the "url" extra to the web activity.
        assertEquals("http://ch.eywedu.com/", i.getStringExtra("url"));
    }
}
