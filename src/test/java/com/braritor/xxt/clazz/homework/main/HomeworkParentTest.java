/*
 * Takes the parent of st2 through reading and answering homework. The unread count starts at 1,
 * and the teacher-only upload button is hidden. Opening hw2's detail marks it read, so the count
 * falls to 0. hw2 needs a voice, so a submit without one only raises a toast. hw4 needs nothing: a
 * text answer gets past the times dialog and starts HomeworkSubmitService, which the test runs by
 * hand, and the answer is then read back from the server.
 */
package com.braritor.xxt.clazz.homework.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.main.contract.HomeworkMainContract;
import com.braritor.xxt.clazz.homework.detail.HomeworkDetailActivity;
import com.braritor.xxt.clazz.homework.submit.HomeworkSubmitActivity;
import com.braritor.xxt.clazz.homework.submit.service.HomeworkSubmitService;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The parent of st2 opens the list, reads a homework (it becomes read) and submits an answer. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkParentTest extends HomeworkTestBase {

    /**
     * Returns the submit page for list position row. The bean is written to a Parcel before the
     * click and read back after it. The detail page therefore receives the bean as it stood before
     * the list flagged it read, as a device would deliver it.
     */
    private HomeworkSubmitActivity openSubmit(HomeworkMainActivity a, int row) throws Exception {
        RecyclerView rv = ((MultiRecyclerViewLayout) a.findViewById(R.id.homework_list_rvl)).getMultiRecyclerView();
        View item = row(rv, 2, row);
        // A device parcels the intent's homework when it starts the page, before the list flags it read.
        android.os.Parcel p = android.os.Parcel.obtain();
        ((HomeworkMainContract.Presenter) ReflectionHelpers.getField(a, "mPresenter")).getTotalList().get(row).writeToParcel(p, 0);
        // The click only records the intent to start the detail page, so its extras can still be
        // replaced below before the activity is built.
        item.findViewById(R.id.item_homework_main_item).performClick();
        Intent i = shadowOf(a).peekNextStartedActivity();
        // The parcel must be rewound to its start before createFromParcel reads it.
        p.setDataPosition(0);
        // Every extra holding a HomeworkBean is swapped for the parcelled copy; other extras are
        // left as they are.
        for (String k : i.getExtras().keySet())
            if (i.getExtras().get(k) instanceof HomeworkBean) i.putExtra(k, HomeworkBean.CREATOR.createFromParcel(p));
        HomeworkDetailActivity d = next(a);
        // Runs queued main-looper work so the detail page has finished setting up before its
        // do-homework button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        d.findViewById(R.id.homework_detail_iv_do_homework).performClick();
        return next(d);
    }

    @Test
    public void parentReadsMarksReadAndSubmits() throws Exception {
        login("st2");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Before anything is read, st2 has exactly one unread homework.
        assertEquals(1, (int) HomeworkApi.stuGetNotReadCount("st2").blockingFirst());
        HomeworkMainActivity a = Robolectric.setupActivity(HomeworkMainActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.homework_main_iv_upload).getVisibility()); // teachers only

        // hw2 asks for a voice: the answer without one is refused.
        HomeworkSubmitActivity s = openSubmit(a, 0);
        // Opening the detail marks hw2 read on the server asynchronously, so the count is polled
        // until it reaches 0.
        waitFor(() -> HomeworkApi.stuGetNotReadCount("st2").blockingFirst() == 0);
        s.findViewById(R.id.homework_submit_tv_submit).performClick();
        assertEquals("必须要含有语音", ShadowToast.getTextOfLatestToast());

        // hw4 asks for nothing: a text answer without times goes to the submit service.
        s = openSubmit(a, 1);
        ((EditText) s.findViewById(R.id.homework_submit_et_content)).setText("做完了");
        s.findViewById(R.id.homework_submit_tv_submit).performClick();
        // The dialog about times is shown by queued main-looper work, so the looper is drained
        // before the dialog is looked up; ignore goes on without times.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_homework_submit_tv_ignore).performClick();
        // The page only starts the service, and Robolectric records the intent; the test then
        // creates the service and delivers the start command itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HomeworkSubmitService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(HomeworkSubmitService.class, started).create().startCommand(0, 1);
        // The stored answer is read only after the submit page has finished.
        waitFor(s::isFinishing);
        assertEquals("做完了", HomeworkApi.fetchMySubmittedHomework("hw4", "st2").blockingFirst().getContent());
    }
}
