/*
 * Tests the deletable chosen-photo grid returned by ImagePicker.pickImageForDeletableChosen,
 * feeding it camera results as onActivityResult intents that carry an ImageBean. Image loading is
 * stubbed by a dynamic proxy whose every call returns null. The first test expects an add tile
 * with no play or close icon, keeps two photos, rejects a video that comes after a photo, and
 * drops a third photo once the grid is full. The second test enters delete mode with a long click
 * and taps one photo's close icon twice in quick succession, expecting only that photo to be
 * removed.
 */
package com.seldaro.imagepicker.chosen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.ImagePicker;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.camera.CameraActivity;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;
import com.seldaro.imagepicker.strategy.base.StrategyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChosenPhotoFragmentTest {

    /**
     * Wraps a bean with the given path and data type as a camera result, under the key the grid
     * reads.
     */
    private Intent shot(String url, int dataType) {
        return new Intent().putExtra(CameraActivity.EXTRA_RESULT, new ImageBean(url, null, dataType));
    }

    @Test
    public void cameraShotsFillTheGridUpToItsLimitAndNoVideoAfterPhotos() {
        // the grid asks the app's loader for each cell; no picture is needed here
        ImageLoaderHolder.register((ImageLoader) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ImageLoader.class}, (proxy, method, args) -> null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChosenPhotoFragment grid = ImagePicker.pickImageForDeletableChosen(activity, 2, 3, 4);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing chosen yet, position 0 holds the add tile.
        View add = ((RecyclerView) grid.getView()).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, add.findViewById(R.id.deletable_iv_play).getVisibility()); // the add tile shows neither
        assertEquals(View.GONE, add.findViewById(R.id.deletable_iv_close).getVisibility());

        grid.onActivityResult(ChosenPhotoFragment.CODE_REQUEST_TAKE_CAMERA, Activity.RESULT_OK, shot("/sd/1.jpg", StrategyConstants.DATA_TYPE_IMAGE));
        // A video arriving after a photo is expected to be rejected.
        grid.onActivityResult(ChosenPhotoFragment.CODE_REQUEST_TAKE_CAMERA, Activity.RESULT_OK, shot("/sd/v.mp4", StrategyConstants.DATA_TYPE_VIDEO));
        grid.onActivityResult(ChosenPhotoFragment.CODE_REQUEST_TAKE_CAMERA, Activity.RESULT_OK, shot("/sd/2.jpg", StrategyConstants.DATA_TYPE_IMAGE));
        grid.onActivityResult(ChosenPhotoFragment.CODE_REQUEST_TAKE_CAMERA, Activity.RESULT_OK, shot("/sd/3.jpg", StrategyConstants.DATA_TYPE_IMAGE));
        // Idling lets the adapter rebind after the four results.
        shadowOf(Looper.getMainLooper()).idle();

        // "/sd/3.jpg" is dropped because this grid is already full at two photos, and once full
        // the grid has just the two photo cells, with no add cell.
        assertEquals(Arrays.asList("/sd/1.jpg", "/sd/2.jpg"), grid.getChosenPhotoList());
        // full: the "add" cell has given way to the last photo
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void aQuickDoubleTapOnAPhotosCloseDeletesOnlyThatPhoto() {
        ImageLoaderHolder.register((ImageLoader) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ImageLoader.class}, (proxy, method, args) -> null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This grid uses 9 where the first test used 2, so two photos leave room and the add cell
        // stays.
        ChosenPhotoFragment grid = ImagePicker.pickImageForDeletableChosen(activity, 9, 3, 4);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        grid.onActivityResult(ChosenPhotoFragment.CODE_REQUEST_TAKE_CAMERA, Activity.RESULT_OK, shot("/sd/1.jpg", StrategyConstants.DATA_TYPE_IMAGE));
        grid.onActivityResult(ChosenPhotoFragment.CODE_REQUEST_TAKE_CAMERA, Activity.RESULT_OK, shot("/sd/2.jpg", StrategyConstants.DATA_TYPE_IMAGE));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) grid.getView();
        // A long click switches the grid into delete mode, and idling rebinds the cells so their
        // close icons show.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick(); // delete mode
        shadowOf(Looper.getMainLooper()).idle();

        // The close view is taken once, so both taps hit the same view even after the first
        // photo's removal has moved "/sd/2.jpg" to position 0.
        View close = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deletable_iv_close);
        close.performClick();
        close.performClick(); // the second tap comes before the grid lays out again
        shadowOf(Looper.getMainLooper()).idle();
        // Only the tapped photo is gone; the photo that moved up survives the second tap.
        assertEquals(Arrays.asList("/sd/2.jpg"), grid.getChosenPhotoList());
    }
}
