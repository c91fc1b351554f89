/*
 * Lays a BladeView out at 30 × 280 px and feeds it touch events at chosen heights, collecting what
 * its item-click listener receives.
 */
package com.braritor.xxt.base.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The contacts letter bar hands over the letter under the finger, once per letter. */
@RunWith(RobolectricTestRunner.class)
public class BladeViewTest {

    @Test
    public void touchPicksTheLetterUnderTheFinger() {
        BladeView blade = new BladeView(RuntimeEnvironment.getApplication());
        // 28 entries ("↑", A-Z, "#") of 10 px each
        blade.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY));
        blade.layout(0, 0, 30, 280);
        List<String> picked = new ArrayList<>();
        // Each letter the view hands over is appended, so repeats would show up in the list.
        blade.setOnItemClickListener(picked::add);

        // y 5 falls in entry 0, "↑". y 8 stays in the same entry and adds nothing.
        touch(blade, MotionEvent.ACTION_DOWN, 5);
        touch(blade, MotionEvent.ACTION_MOVE, 8);
        // y 35 falls in entry 3: with "↑" at 0 and A at 1, that is C.
        touch(blade, MotionEvent.ACTION_MOVE, 35);
        // y 500 is below the view, yet "#", the last entry, is expected.
        touch(blade, MotionEvent.ACTION_MOVE, 500);
        touch(blade, MotionEvent.ACTION_UP, 500);
        // A new gesture at y 35 hands over C again, even though C was picked earlier.
        touch(blade, MotionEvent.ACTION_DOWN, 35);

        assertEquals(java.util.Arrays.asList("↑", "C", "#", "C"), picked);
    }

    private void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 10 lies inside the 30 px width. Metastate is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
