/*
 * Checks the teacher's homework list, with login(null) giving the teacher's session. It reads one
 * row for hw1's class, title and finished and unfinished counts, and another row for its content,
 * then opens the member page from the finished count. The activity is built through an
 * ActivityController so that the test can destroy it itself. Around that destroy only, the test
 * registers on the default EventBus and counts UpdateTeaHomeworkRedCountEvent posts, expecting
 * exactly one.
 */
package com.braritor.xxt.clazz.homework.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.homework.common.event.UpdateTeaHomeworkRedCountEvent;
import com.braritor.xxt.clazz.homework.member.HomeworkMemberActivity;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The homework list from the mine tab's entry, by day with its counts, and who has submitted. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkMainActivityTest extends HomeworkTestBase {

    /**
     * Incremented by each event received while registered; only the destroy window is covered, so
     * events posted during setup are not counted.
     */
    private int teacherCounts;

    @Subscribe
    public void on(UpdateTeaHomeworkRedCountEvent e) {
        teacherCounts++;
    }

    private static RecyclerView list(HomeworkMainActivity a) {
        return ((MultiRecyclerViewLayout) a.findViewById(R.id.homework_list_rvl)).getMultiRecyclerView();
    }

    @Test
    public void teacherSeesHisHomeworkByDayWithCountsAndWhoSubmitted() throws Exception {
        login(null);
        org.robolectric.android.controller.ActivityController<HomeworkMainActivity> c =
                Robolectric.buildActivity(HomeworkMainActivity.class).setup();
        HomeworkMainActivity a = c.get();
        RecyclerView rv = list(a);
        View hw1 = row(rv, 3, 2);
        assertEquals("一年级(1)班", text(hw1, R.id.item_homework_main_tv_clazz));
        assertEquals("语文作业", text(hw1, R.id.item_homework_main_tv_title));
        // hw1 has two submitted answers and none outstanding.
        assertEquals("2", text(hw1, R.id.item_homework_count_tv_finished));
        assertEquals("0", text(hw1, R.id.item_homework_count_tv_unfinished));
        // The content is read from a different row index than the class and title fields.
        assertEquals("朗读课文《静夜思》五遍。", text(row(rv, 3, 1), R.id.item_homework_main_tv_detail));

        // Tapping the finished-count area opens the member page listing who submitted.
        hw1.findViewById(R.id.item_homework_ll_finished).performClick();
        HomeworkMemberActivity m = next(a);
        RecyclerView members = m.findViewById(R.id.homework_member_rv_list);
        assertEquals("李明", text(row(members, 2, 0), R.id.item_homework_member_tv_name));

        EventBus.getDefault().register(this); // leaving the list refreshes the teacher's own count
        c.destroy();
        // Unregistering before the assert keeps this instance off the bus for later tests; the
        // count must be 1 because the destroy posted the event once.
        EventBus.getDefault().unregister(this);
        assertEquals(1, teacherCounts);
    }
}
