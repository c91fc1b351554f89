/*
 * Robolectric tests that draw charts into a 480 by 320 bitmap and check the pixels instead of
 * reading the charts' internal state. render waits out the 2.5 s animation, lays the view out and
 * draws it onto white. bounds then finds the box around one exact colour, and each test compares
 * these boxes with the values it gave. Native graphics mode is set so that drawing produces real
 * pixels to inspect.
 */
package com.braritor.chartlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {

    /**
     * Each bar gets its own colour, so bounds can find a single bar by exact pixel match.
     */
    private static final int[] BAR_COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA};
    /**
     * LINE colours the line and most circles; MARK colours only the circle of the second point, so
     * that point can be found on its own.
     */
    private static final int LINE = Color.rgb(255, 140, 0), MARK = Color.rgb(0, 90, 255);

    private static Bitmap render(View chart) {
        // Advancing the main looper by 3 s lets the 2500 ms animations started in the tests
        // finish, so the full heights are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the 2.5 s animation ends
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** {left, top, right, bottom} of the pixels of this exact colour above maxY, or null. */
    private static int[] bounds(Bitmap b, int color, int maxY) {
        // Rows are scanned top to bottom, so r[1] keeps the first matching row while r[3] moves
        // down to the last one; left and right are widened as needed.
        int[] r = null;
        for (int y = 0; y < maxY; y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) {
                    r = r == null ? new int[]{x, y, x, y} : new int[]{Math.min(r[0], x), r[1], Math.max(r[2], x), y};
                }
            }
        }
        return r;
    }

    @Test
    public void barHeightsFollowTheScoresInOrder() {
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        chart.setDescription("");
        chart.setDrawYValues(true);
        chart.setValueTextSize(20f);
        chart.setDrawGridBackground(false);
        chart.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
        chart.getXLabels().setCenterXLabelText(true);
        chart.getYLabels().setLabelCount(10);
        chart.setDrawLegend(false);
        chart.animateY(2500);
        // Each score is paired with its x index and its own colour, in the same order as the four
        // x labels.
        float[] scores = {40f, 60f, 80f, 95f};
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            entries.add(new BarEntry(scores[i], i));
            colors.add(BAR_COLORS[i]);
        }
        BarDataSet set = new BarDataSet(entries, "Data Set");
        set.setColors(colors);
        chart.setData(new BarData(Arrays.asList("最低分", "平均分", "我的分数", "最高分"), Arrays.asList(set)));

        Bitmap bitmap = render(chart);
        int[] last = bounds(bitmap, BAR_COLORS[3], 320);
        // For example, if the 95 bar is 190 pixels tall, unit is 2, so the 40 bar should be 80
        // pixels tall, give or take 2.
        float unit = (last[3] - last[1] + 1) / scores[3]; // pixels per point; the axis starts at 0
        for (int i = 0; i < scores.length; i++) {
            int[] bar = bounds(bitmap, BAR_COLORS[i], 320);
            assertEquals(last[3], bar[3]); // all stand on the same base
            // The +1 counts both the top and bottom rows, matching how unit was measured.
            assertEquals(scores[i] * unit, bar[3] - bar[1] + 1, 2f);
            if (i > 0) {
                assertTrue(bar[0] > bounds(bitmap, BAR_COLORS[i - 1], 320)[2]); // left to right in x order
            }
        }
    }

    private static LineChart lineChart(float... scores) {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        // The y axis need not start at 0, so only relative heights are checked below, not pixels
        // per point.
        chart.setStartAtZero(false);
        chart.setDrawYValues(false);
        chart.setMarkerView(new MyMarkerView(RuntimeEnvironment.getApplication()));
        chart.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
        chart.animateX(2500);
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            entries.add(new Entry(scores[i], i));
            xVals.add((i + 1) + "");
        }
        LineDataSet set = new LineDataSet(entries, "成绩趋势");
        set.setColor(LINE);
        // Three circle colours for three points, so only the second point gets MARK.
        set.setCircleColors(new ArrayList<>(Arrays.asList(LINE, MARK, LINE)));
        set.setLineWidth(3f);
        set.setCircleSize(5f);
        chart.setData(new LineData(xVals, new ArrayList<>(Arrays.asList(set))));
        return chart;
    }

    @Test
    public void linePointsStandAtTheirScores() {
        Bitmap bitmap = render(lineChart(60f, 90f, 75f));
        int[] mark = bounds(bitmap, MARK, 300); // the circle of 90, second of three
        int[] line = bounds(bitmap, LINE, 300); // above the legend
        // The centre of the MARK circle is the on-screen position of the value 90.
        int markY = (mark[1] + mark[3]) / 2, markX = (mark[0] + mark[2]) / 2;
        assertEquals(line[1], mark[1], 6); // 90 is the highest point
        // The lowest LINE pixel belongs to the 60 end, so it must lie more than 50 pixels below
        // the marked centre.
        assertTrue(line[3] > markY + 50); // 60 lies well below it
        assertEquals((line[0] + line[2]) / 2f, markX, 6); // and the middle point is in the middle
    }

    @Test
    public void emptyDataDrawsOnlyTheNoDataText() {
        // With no scores, the line data set has no entries at all.
        Bitmap bitmap = render(lineChart());
        assertEquals(null, bounds(bitmap, LINE, 320));
        int[] text = null;
        // Scans rows from the top and stops at the first pixel that is not white, which should be
        // the no-data text near the middle of the 320-pixel height.
        for (int y = 0; y < bitmap.getHeight() && text == null; y++) {
            for (int x = 0; x < bitmap.getWidth() && text == null; x++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    text = new int[]{x, y};
                }
            }
        }
        assertTrue(text != null && Math.abs(text[1] - 160) < 30); // just the text, mid-height
    }
    @Test
    public void tapOnAPointShowsTheMarkerAboveIt() {
        LineChart chart = lineChart(60f, 90f, 75f);
        // With the highlight indicator off, the marker view should be the only thing that changes
        // between the two renders.
        chart.setHighlightIndicatorEnabled(false);
        Bitmap before = render(chart);
        int[] mark = bounds(before, MARK, 300);
        float x = (mark[0] + mark[2]) / 2f, y = (mark[1] + mark[3]) / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap uses the point's x but lands 40 pixels below its centre. Down and up 50 ms apart
        // make a tap rather than a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y + 40, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + 40, 0));
        Bitmap after = render(chart);
        int[] changed = null;
        // Builds the box around every pixel that differs between the two renders, the same way
        // bounds boxes a colour.
        for (int py = 0; py < 320; py++) {
            for (int px = 0; px < 480; px++) {
                if (before.getPixel(px, py) != after.getPixel(px, py)) {
                    changed = changed == null ? new int[]{px, py, px, py}
                            : new int[]{Math.min(changed[0], px), changed[1], Math.max(changed[2], px), py};
                }
            }
        }
        assertEquals(x, (changed[0] + changed[2]) / 2f, 3); // the marker is centred on the point
        assertTrue(changed[3] < mark[1]); // and stands above it
    }
}
