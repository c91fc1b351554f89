/*
 * Drives hw1's detail screen as the parent of st1. It opens the homework list, taps a row to reach
 * the detail page, and then calls the detail presenter directly after reading it out of the
 * activity by reflection. Each call is followed by a waitFor on the presenter's own state or on a
 * fresh server read through show(). That way the test checks both what the screen holds and what
 * the backend stored. The praise count goes from one to two and back, and a reply is added after
 * the teacher's and then removed.
 */
package com.braritor.xxt.clazz.homework.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.main.HomeworkMainActivity;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import android.support.v7.widget.RecyclerView;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowBean;
import com.braritor.xxt.clazz.homework.detail.contract.HomeworkDetailContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** On hw1's detail page the parent of st1 praises an answer and takes it back, replies to the teacher and deletes the reply. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDetailActivityTest extends HomeworkTestBase {

    /**
     * Reads the first show item of hw1 from the API (page 0, size 10) and blocks, so each call
     * re-reads the backend's current state instead of the presenter's copy.
     */
    private static HomeworkShowBean show() {
        return HomeworkApi.fetchHomeworkShow("hw1", 0, 10).blockingFirst().get(0);
    }

    @Test
    public void parentPraisesRepliesAndDeletesTheReply() throws Exception {
        login("st1");
        HomeworkMainActivity main = Robolectric.setupActivity(HomeworkMainActivity.class);
        RecyclerView rv = ((MultiRecyclerViewLayout) main.findViewById(R.id.homework_list_rvl)).getMultiRecyclerView();
        row(rv, 2, 1).findViewById(R.id.item_homework_main_item).performClick();
        HomeworkDetailActivity a = next(main);
        // The presenter is taken from the private mPresenter field so that its methods can be
        // driven without clicking their views.
        HomeworkDetailContract.Presenter p = ReflectionHelpers.getField(a, "mPresenter");
        // The detail data loads asynchronously, and until at least one show item exists, index 0
        // would be out of range for every call below.
        waitFor(() -> p.getHomeworkShowCount() > 0);
        assertFalse(p.isHasPraised(0));

        // Giving and cancelling share one toggle: each call flips isHasPraised(0), so the second
        // call below takes the praise back.
        p.giveOrCancelPraise(0);
        waitFor(() -> p.isHasPraised(0));
        // The backend already held one praise, so this one makes two, and the cancel brings it
        // back to one.
        assertEquals(2, show().getHomeworkPraises().size());
        p.giveOrCancelPraise(0);
        waitFor(() -> !p.isHasPraised(0));
        assertEquals(1, show().getHomeworkPraises().size());

        // Replies under comment 0 of show 0; the reply is appended, so it lands at index 1 behind
        // the existing teacher reply at index 0.
        p.sendDiscussComment(0, 0, "谢谢老师");
        waitFor(() -> show().getHomeworkReplies().size() == 2);
        assertEquals("王芳", show().getHomeworkReplies().get(1).getOwnerName());
        // Ownership is checked only once the presenter's list holds the new reply; the teacher's
        // reply at index 0 must not count as the parent's.
        waitFor(() -> p.isMyDiscussComment(0, 1));
        assertFalse(p.isMyDiscussComment(0, 0));
        p.deleteMyDiscussComment(0, 1);
        waitFor(() -> show().getHomeworkReplies().size() == 1);
        // After the delete, only the original teacher reply is left at index 0.
        assertTrue("继续加油！".equals(p.getCommentContent(0, 0)));
    }
}
