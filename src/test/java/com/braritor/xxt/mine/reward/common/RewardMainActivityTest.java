/*
 * Tests the appraisal list on RewardMainActivity for a parent and for a teacher, and the details
 * page opened from a row. rows waits for the list to exist and hold the given number of rows, with
 * the last one bound. text reads a TextView from a row, or from the activity when the list passed
 * in is null. details taps a row and builds RewardDetailsActivity from the intent the tap
 * recorded.
 */
package com.braritor.xxt.mine.reward.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.mine.reward.common.details.RewardDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Appraisals from the mine tab's entry, for a parent and a teacher, and their details page. */
@RunWith(RobolectricTestRunner.class)
public class RewardMainActivityTest extends HomeworkTestBase {

    /**
     * The list is looked up again on each poll because it may not exist yet; the final lookup can
     * still return null if it never appeared.
     */
    private static RecyclerView rows(Activity a, int count) throws Exception {
        Callable<Boolean> done = () -> {
            RecyclerView rv = a.findViewById(R.id.reward_rv_list);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                    && rv.findViewHolderForAdapterPosition(count - 1) != null;
        };
        // Up to 1500 rounds of draining the main looper and sleeping 10 ms. A timeout is silent
        // and shows up as later assertions failing.
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return a.findViewById(R.id.reward_rv_list);
    }

    private static String text(Activity a, RecyclerView rv, int row, int id) {
        // A null list selects the activity-wide lookup, which the details page needs since its
        // fields are not in rows; row is then ignored.
        TextView v = rv == null ? a.findViewById(id) : rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        return v.getText().toString();
    }

    private static Activity details(Activity a, RecyclerView rv, int row) {
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // setup takes the activity to resumed, so its views exist before they are read.
        return Robolectric.buildActivity(RewardDetailsActivity.class, next).setup().get();
    }

    @Test
    public void parentSeesTheChildsAppraisalsAndATeachersDetails() throws Exception {
        // The login comes before the activity is built, so the list loads for st2.
        login("st2");
        Activity a = Robolectric.setupActivity(RewardMainActivity.class);
        RecyclerView rv = rows(a, 2);
        assertEquals("数学", text(a, rv, 0, R.id.reward_tv_teacher_name));
        assertEquals("综合评价:真棒", text(a, rv, 1, R.id.reward_tv_content));

        Activity d = details(a, rv, 0);
        assertEquals("陈刚老师", text(d, null, 0, R.id.reward_tv_teacher_or_student));
        assertEquals("综合评价:非常优秀", text(d, null, 0, R.id.reward_tv_subContent));
        assertEquals("联系老师", text(d, null, 0, R.id.reward_btn_communicate));
    }

    @Test
    public void teacherSeesTheClassAppraisalsByTheHeadTeacher() throws Exception {
        login(null);
        // Sets two taught classes before the activity starts; the detail of row 1 must show the
        // first class's name under the head-teacher title.
        user.setTeacheClazz(new ArrayList<>(Arrays.asList(new Clazz("c1", "一年级(1)班", "g1", "g1"),
                new Clazz("c2", "二年级(1)班", "g2", "g2"))));
        Activity a = Robolectric.setupActivity(RewardMainActivity.class);
        RecyclerView rv = rows(a, 2);
        assertEquals("李明", text(a, rv, 0, R.id.reward_tv_student_name));
        assertEquals("综合评价:真棒", text(a, rv, 1, R.id.reward_tv_content));

        Activity d = details(a, rv, 1);
        assertEquals("班主任老师", text(d, null, 0, R.id.reward_tv_head_title));
        assertEquals("一年级(1)班", text(d, null, 0, R.id.reward_tv_type_or_class));
    }
}
