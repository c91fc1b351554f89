/*
 * Builds the help activity, lays out its question list, and checks the item count, the title bar
 * text and the third row's question and answer. It then presses the title bar's left button and
 * expects the activity to finish. No server is started; the list is read right after setup.
 */
package com.braritor.xxt.about.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The help page lists its questions with their answers; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void listsQuestionsWithAnswersAndBackCloses() {
        ActivityController<HelpActivity> c = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity a = c.get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.help_rv_tips);
        // The tall 4000 px layout binds rows at least down to position 2, so that row has a view
        // holder to inspect.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        assertEquals(16, rv.getAdapter().getItemCount());
        assertEquals("使用帮助", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(2);
        assertEquals("忘记密码怎么办？", ((TextView) row.itemView.findViewById(R.id.help_tv_question)).getText().toString());
        // Only the start of the answer is compared, so the rest of its text can change without
        // breaking the check.
        assertTrue(((TextView) row.itemView.findViewById(R.id.help_tv_answer)).getText().toString().startsWith("在登陆界面右下角"));
        a.findViewById(R.id.titlebar_btn_left).performClick();
        assertTrue(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // butterknife's debounce is static: let it re-enable
    }
}
