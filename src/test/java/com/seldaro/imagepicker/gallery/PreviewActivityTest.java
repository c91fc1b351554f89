/*
 * Starts PreviewActivity from a bare launching activity and builds it from the intent that launch
 * recorded, then reads back the result it sets on back.
 */
package com.seldaro.imagepicker.gallery;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preview opens on a chosen photo with its box ticked; un-ticking it leaves the photo out of the result. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void opensTickedOnAChosenPhotoAndUntickingDropsIt() {
        ImageBean a = new ImageBean("/sd/a.jpg"), b = new ImageBean("/sd/b.jpg");
        Activity from = Robolectric.setupActivity(Activity.class);
        ArrayList<ImageBean> all = new ArrayList<>(Arrays.asList(a, b, new ImageBean("/sd/c.jpg"))); // held weakly on the way
        // Both a and b start selected; since only a survives below, the photo shown and unticked
        // is b.
        PreviewActivity.startForResult(from, 1, all, new ArrayList<>(Arrays.asList(a, b)), 9, 1, false);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        CheckBox box = (CheckBox) preview.findViewById(R.id.choose_img_cb);
        assertTrue(box.isChecked());

        // A click toggles the ticked box off and drops b from the selection.
        box.performClick();
        preview.onBackPressed();
        Intent result = shadowOf(preview).getResultIntent();
        // The default is true, so a missing extra fails the check just like a true one.
        assertFalse(result.getBooleanExtra("key_is_finished", true));
        // Only a remains, compared by ImageBean equality against the first entry of all.
        assertEquals(all.subList(0, 1), result.getParcelableArrayListExtra("key_selected_images_bean"));
    }
}
