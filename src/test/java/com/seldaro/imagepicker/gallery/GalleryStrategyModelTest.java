/*
 * Checks that the gallery model lists every image file in the folders that MediaStore reports,
 * sorted newest first, and that the selectable grid and GalleryActivity show those lists. Each
 * test makes empty files in a temporary folder and points Media.paths at some of them. It then
 * registers the provider, and only after that does the model or activity query it. The model finds
 * sibling files that MediaStore never named by scanning the folder, keeping those with an image
 * extension. The last test sends a strategy through a Parcel to check that its data type survives.
 */
package com.seldaro.imagepicker.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.ImagePicker;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.list.selectable.SelectableListFragment;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;
import com.seldaro.imagepicker.strategy.base.StrategyConstants;
import com.seldaro.imagepicker.strategy.impl.ImageStrategy;
import com.seldaro.imagepicker.strategy.impl.VideoStrategy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import static com.braritor.xxt.clazz.homework.HomeworkTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryStrategyModelTest {
    /**
     * Each test gets a fresh directory, so files and folder lists from one test never reach the
     * next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** MediaStore as the device reports it: one row per known image path. */
    public static class Media extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider; every test
         * overwrites it.
         */
        static String[] paths = {};
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort: every query returns only the DATA
         * column, one row per path, in array order.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The file stays empty, since these tests only check names and timestamps; setLastModified
     * takes milliseconds and sets the newest-first order.
     */
    private File image(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(modified);
        return f;
    }

    @Test
    public void scansFoldersThenListsTheChosenOneNewestFirst() throws Exception {
        File camera = tmp.newFolder("Camera");
        File old = image(camera, "a.jpg", 1_000_000L);
        // An upper-case extension still counts as an image, and this file is listed although
        // Media.paths never names it.
        File newer = image(camera, "b.PNG", 3_000_000L);
        // Newest of all but not an image, so it must not appear anywhere.
        image(camera, "notes.txt", 4_000_000L);
        File shots = tmp.newFolder("Screenshots");
        File shot = image(shots, "s.png", 2_000_000L);
        Media.paths = new String[]{old.getPath(), shot.getPath()};
        Robolectric.setupContentProvider(Media.class, "media");

        GalleryStrategyModel model = new GalleryStrategyModel(new ImageStrategy(), true);
        model.init(RuntimeEnvironment.getApplication());
        List<ImageBean> all = model.onRefresh(0, 20);
        // 3,000,000 > 2,000,000 > 1,000,000 ms gives b.PNG, then s.png, then a.jpg, mixing both
        // folders.
        assertEquals(Arrays.asList(new ImageBean(newer.getPath()), new ImageBean(shot.getPath()),
                new ImageBean(old.getPath())), all);
        ImageFolderBean folder = model.getFolderList().get(0);
        assertEquals("Camera", folder.getName());
        // Two, not three: a.jpg and b.PNG count, notes.txt does not.
        assertEquals(2, folder.getCount());
        assertEquals(newer.getPath(), folder.getFirstImagePath());

        model.setFolderBean(model.getFolderList().get(1));
        assertEquals(Arrays.asList(new ImageBean(shot.getPath())), model.onRefresh(0, 20));
        // "/" is the leading "all" entry of the folder popup
        model.setFolderBean(new ImageFolderBean("/", null, "全部", 3));
        assertEquals(all, model.onRefresh(0, 20));
    }

    @Test
    public void aSinglePickMovesToAPhotoInAnotherFolder() throws Exception {
        File camera = tmp.newFolder("Camera");
        File old = image(camera, "a.jpg", 1_000_000L);
        image(camera, "b.jpg", 2_000_000L);
        File shot = image(tmp.newFolder("Screenshots"), "s.png", 3_000_000L);
        Media.paths = new String[]{old.getPath(), shot.getPath()};
        Robolectric.setupContentProvider(Media.class, "media");
        // Every loader call returns null and does nothing, so the grid can bind rows without real
        // images.
        ImageLoaderHolder.register((ImageLoader) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ImageLoader.class}, (proxy, method, args) -> null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the gallery's grid as GalleryActivity builds it, here for one photo (e.g. an avatar)
        GalleryStrategyModel model = new GalleryStrategyModel(new ImageStrategy(), true);
        SelectableListFragment<ImageBean> grid = ImagePicker.pickForSelect(new GridLayoutManager(activity, 3),
                new ImageStrategy().getListAdapter(), model, 1);
        grid.setMultiDatasEnable(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // Three rows: both Camera photos plus the screenshot, before any folder is chosen.
        waitFor(() -> grid.getAllDatasSize() == 3);

        grid.selectOrUndo(2); // the oldest photo, last in "全部"
        model.setFolderBean(model.getFolderList().get(1)); // Screenshots, one photo
        grid.onRefresh();
        waitFor(() -> grid.getAllDatasSize() == 1);
        // With a limit of one, the screenshot takes the place of a.jpg, picked in another folder,
        // and is neither refused nor added beside it.
        grid.selectOrUndo(0);
        assertEquals(Arrays.asList(new ImageBean(shot.getPath())), grid.getSelectedDatas());
    }

    @Test
    public void theGalleryRebuiltAfterItsProcessEndedListsThePhotosAgain() throws Exception {
        Media.paths = new String[]{image(tmp.newFolder("Camera"), "a.jpg", 1_000_000L).getPath()};
        Robolectric.setupContentProvider(Media.class, "media");
        ImageLoaderHolder.register((ImageLoader) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ImageLoader.class}, (proxy, method, args) -> null));
        // Granted up front, so the gallery loads photos without asking the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryActivity.PERMISSIONS);
        ActivityController<GalleryActivity> first = Robolectric.buildActivity(GalleryActivity.class).setup();
        Bundle saved = new Bundle();
        // Pause, then save, then stop, the order in which the system saves an activity's state.
        first.pause().saveInstanceState(saved).stop();
        // the system starts the gallery again from its saved state, with a new process
        GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class).setup(saved).get();
        SelectableListFragment<?> grid = (SelectableListFragment<?>)
                again.getSupportFragmentManager().findFragmentById(R.id.choose_img_rv);
        // The rebuilt activity has to query MediaStore again itself and list the single photo.
        waitFor(() -> grid.getAllDatasSize() == 1);
    }

    @Test
    public void strategyKeepsItsDataTypeThroughTheGalleryIntent() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new VideoStrategy(), 0);
        // Rewinds the parcel so the read starts at the written strategy.
        parcel.setDataPosition(0);
        // The class loader lets the Parcelable creator of VideoStrategy be found.
        AbsStrategy strategy = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();
        assertEquals(StrategyConstants.DATA_TYPE_VIDEO, strategy.getDataType());
    }
}
