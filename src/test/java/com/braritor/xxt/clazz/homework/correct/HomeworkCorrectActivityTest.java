/*
 * Logs in as teacher t1 and opens hw1's correction pager from the third row of the homework list.
 * The tests work the first answer card, shown for 陈晨. One test fills score, comment and flags,
 * submits, waits for the submit button to be re-enabled, and reads hw1's submission for st3 back
 * through HomeworkApi. The other marks that answer through the API first, so the screen's submit
 * is refused, and then checks the card stays editable.
 */
package com.braritor.xxt.clazz.homework.correct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.main.HomeworkMainActivity;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher opens the unmarked answers of hw1 from the list and marks one: score, comment and flags. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCorrectActivityTest extends HomeworkTestBase {

    /** The teacher opens the unmarked answers of hw1 from the homework list. */
    private HomeworkCorrectActivity openCorrection() throws Exception {
        login(null);
        // Granting these up front keeps permission prompts out of the screens that are opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeworkMainActivity main = Robolectric.setupActivity(HomeworkMainActivity.class);
        RecyclerView rv = ((MultiRecyclerViewLayout) main.findViewById(R.id.homework_list_rvl)).getMultiRecyclerView();
        // The list holds 3 rows. The correcting icon of the third row, position 2, opens the
        // correction screen.
        row(rv, 3, 2).findViewById(R.id.item_homework_main_iv_correcting).performClick();
        // next() parcels the intent as a device would, so any extra that cannot be parcelled fails
        // here.
        HomeworkCorrectActivity a = next(main);
        // The card's views exist only once the answers have loaded into the pager.
        waitFor(() -> a.findViewById(R.id.item_homework_correct_tv_name) != null);
        return a;
    }

    @Test
    public void teacherCorrectsAnAnswer() throws Exception {
        HomeworkCorrectActivity a = openCorrection();
        assertEquals("陈晨", text(a.findViewById(R.id.homework_correct_vp_show), R.id.item_homework_correct_tv_name));

        ((RatingBar) a.findViewById(R.id.item_homework_correct_rb_rating)).setRating(4);
        ((EditText) a.findViewById(R.id.item_homework_correct_et_comment)).setText("很认真");
        ((CheckBox) a.findViewById(R.id.item_homework_correct_cb_excellent)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.item_homework_correct_cb_public)).setChecked(false);
        // The enabled state of the submit button is the completion signal waited on below.
        a.findViewById(R.id.item_homework_correct_tv_correct).performClick();
        waitFor(() -> a.findViewById(R.id.item_homework_correct_tv_correct).isEnabled());

        HomeworkDetailBean d = HomeworkApi.fetchMySubmittedHomework("hw1", "st3").blockingFirst();
        // A rating of 4 reads back as "80.0".
        assertEquals("80.0", d.getScore());
        assertEquals("很认真", d.getComment());
        // Ticking excellent reads back as 2. Leaving public unticked reads back as not open.
        assertEquals(2, d.getExcellent());
        assertTrue(!d.isOpen());
    }

    @Test
    public void aRefusedCorrectionLeavesTheCommentEditable() throws Exception {
        HomeworkCorrectActivity a = openCorrection();
        // Marked meanwhile elsewhere, so the server refuses this card's correction.
        String submitId = HomeworkApi.fetchMySubmittedHomework("hw1", "st3").blockingFirst().getHomeworkSubmitId();
        // Scores the same submission 60 with 已阅 through the API, so the server refuses the
        // screen's later correction.
        assertTrue(HomeworkApi.postCorrection(null, null, submitId, "t1", 60, "已阅", null, 0, true, false).blockingFirst());

        EditText comment = a.findViewById(R.id.item_homework_correct_et_comment);
        comment.setText("很认真");
        a.findViewById(R.id.item_homework_correct_tv_correct).performClick();
        waitFor(() -> a.findViewById(R.id.item_homework_correct_tv_correct).isEnabled());

        // A key listener and focusability still present mean the comment field was not locked
        // after the refusal.
        assertTrue(comment.getKeyListener() != null && comment.isFocusable());
        // The public checkbox is also still enabled after the refusal.
        assertTrue(a.findViewById(R.id.item_homework_correct_cb_public).isEnabled());
    }
}
