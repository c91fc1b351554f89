/*
 * Checks the score chart screen under Robolectric. One test launches it the way a caller does,
 * through its static starter with a chart bean, and reads the two heading labels. The other test
 * starts it with no extras and expects only a warning toast.
 */
package com.braritor.xxt.mine.score.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.braritor.xxt.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bar and line score chart, opened with the bean the parent's old score list builds. */
@RunWith(RobolectricTestRunner.class)
public class ScoreChartActivityTest {

    @Test
    public void showsTheExamAndTheSubjectTrend() {
        ScoreChartBean bean = new ScoreChartBean("语文", "期中考试", "85", "88.5", "88", "92",
                new ArrayList<>(Arrays.asList(92f, 88f)), 1);
        Activity host = Robolectric.setupActivity(Activity.class);
        ScoreChartActivity.startActivity(host, bean);
        // startActivity only records the intent on the host's shadow, so the chart activity is
        // built from that captured intent and gets the bean as its extras.
        ScoreChartActivity a = Robolectric.buildActivity(ScoreChartActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Each heading joins a bean field with a fixed suffix: the exam name for the score line,
        // the subject name for the trend line.
        assertEquals("期中考试成绩:", ((TextView) a.findViewById(R.id.details_tv_score)).getText().toString());
        assertEquals("语文成绩综合趋势:", ((TextView) a.findViewById(R.id.details_tv_trend)).getText().toString());
    }

    @Test
    public void withoutABeanOnlyWarns() {
        // setupActivity gives an intent with no bean, so creation takes the invalid-data path and
        // shows the toast.
        Robolectric.setupActivity(ScoreChartActivity.class);
        assertEquals("数据非法", ShadowToast.getTextOfLatestToast());
    }
}
