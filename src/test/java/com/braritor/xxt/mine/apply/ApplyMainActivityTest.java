/*
 * Runs the leave-application flow end to end on HomeworkTestBase's server and shared user. A
 * student account opens the list, is refused when submitting without a leave type, picks a type,
 * types a reason, confirms with the password, and sees the new entry. The teacher account then
 * opens the same activity, agrees to one pending request and refuses the other with a reason, and
 * finds both in the checked tab. The list helper counts MultiRecyclerViewLayouts in depth-first
 * order, answer fills and confirms the showing input dialog, and toast waits for an exact toast
 * text.
 */
package com.braritor.xxt.mine.apply;

import static com.braritor.xxt.clazz.homework.HomeworkTestBase.row;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.text;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.mine.apply.common.ApplyMainActivity;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leave applications: the parent sends one, the teacher agrees to one and refuses one. */
@RunWith(RobolectricTestRunner.class)
public class ApplyMainActivityTest extends HomeworkTestBase {

    /** The n-th list (MultiRecyclerViewLayout) in the view tree: 0 the unchecked tab, 1 the checked one. */
    private static RecyclerView list(View v, int[] n) {
        // n is a one-element array so a single countdown is shared by all recursive calls; the
        // post-decrement tests the old value, so with {1} the first layout found takes it to 0 and
        // is skipped, and the second is returned.
        if (v instanceof MultiRecyclerViewLayout && n[0]-- == 0) return ((MultiRecyclerViewLayout) v).getMultiRecyclerView();
        // Children are searched depth-first, and the first non-null result ends the search.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i), n);
            if (r != null) return r;
        }
        // Null when the tree holds fewer than n+1 layouts, which the wait on the checked tab
        // relies on.
        return null;
    }

    private static void toast(String msg) throws Exception {
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the first EditText found depth-first, or null when the subtree has none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Types into the latest input dialog and presses its positive button. */
    private static void answer(String text) throws Exception {
        // Waits until the newest dialog is an AlertDialog that is actually showing, since it
        // appears only after the click's work runs.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must contain an EditText; edit would return null otherwise.
        edit(d.getWindow().getDecorView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** One test: the api's urls are fixed when its class loads, so they keep the first server's port. */
    @Test
    public void parentSendsALeaveAndTheTeacherAgreesOneAndRefusesOne() throws Exception {
        // Student side: the class, the password later typed into the confirm dialog, and the two
        // names are set on the shared user before the screen opens.
        login("st1");
        user.setClazzId("c1");
        user.setPassword("123456");
        user.setParentName("李强");
        user.setUserName("李明");
        Activity a = Robolectric.setupActivity(ApplyMainActivity.class);
        RecyclerView rv = ((MultiRecyclerViewLayout) a.findViewById(R.id.apply_multi_layout)).getMultiRecyclerView();
        // Throughout, row is given a row count and then a zero-based position; here the student's
        // list is read as two rows before sending.
        row(rv, 2, 1);
        a.findViewById(R.id.apply_btn_send).performClick();
        // next yields the activity that a started, here the send form.
        Activity s = next(a);
        s.findViewById(R.id.apply_btn_submit).performClick();
        // Submitting before a leave type is chosen is refused with a toast.
        toast("请假失败，病假概况不能为空");

        // The type chooser is a popup window, so it is reached through the application's shadow
        // and its content view.
        s.findViewById(R.id.apply_rl_chose_reason).performClick();
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sickpopup_rc);
        // Picks the second of three types, which the list later shows as a personal leave.
        row(types, 3, 1).performClick();
        ((EditText) s.findViewById(R.id.apply_et_reason)).setText("参加市里的钢琴比赛");
        s.findViewById(R.id.apply_btn_submit).performClick();
        // Submitting asks for the password in an input dialog; 123456 matches the value set on
        // user above.
        answer("123456");
        toast("请假申请成功!");
        // After success the list holds three rows and the new entry is at position 0.
        assertEquals("事假", text(row(rv, 3, 0), R.id.apply_tv_type));

        // login(null) switches to the teacher side, whose taught classes are then set to class c1
        // alone.
        login(null);
        user.setTeacheClazz(new ArrayList<>(Collections.singletonList(new Clazz("c1", "一年级(1)班", "g1", "g1"))));
        Activity t = Robolectric.setupActivity(ApplyMainActivity.class);
        // The teacher's screen puts its lists in pager tabs, so the unchecked tab's list is found
        // in the view tree as the first layout.
        RecyclerView unchecked = list(t.getWindow().getDecorView(), new int[]{0});
        // Two requests are pending; the first opens a detail activity.
        row(unchecked, 2, 0).performClick();
        Activity d = next(t);
        // Agreeing needs no reason; the detail activity finishes after the success toast.
        d.findViewById(R.id.apply_ll_agree).performClick();
        toast("批阅成功");
        waitFor(d::isFinishing);
        // One request is left pending, so the list now holds a single row.
        row(unchecked, 1, 0).performClick();
        d = next(t);
        // Refusing asks for a reason through the same kind of input dialog.
        d.findViewById(R.id.apply_ll_disagree).performClick();
        answer("期中考试不能请假");
        waitFor(d::isFinishing);
        // Once both requests are handled, the unchecked list empties.
        waitFor(() -> unchecked.getAdapter().getItemCount() == 0);
        ((ViewPager) t.findViewById(R.id.tab_vp_pager)).setCurrentItem(1);
        // The checked tab's list exists only after the pager builds that page, so the test waits
        // until a second layout is in the tree.
        waitFor(() -> list(t.getWindow().getDecorView(), new int[]{1}) != null);
        // The checked list must reach four rows, with position 3 present.
        row(list(t.getWindow().getDecorView(), new int[]{1}), 4, 3);
    }
}
