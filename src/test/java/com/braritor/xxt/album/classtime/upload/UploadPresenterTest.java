/*
 * Checks UploadPresenter in three cases. A parent's photos go into the review queue. A head
 * teacher's photos go straight into the class album and trigger two refresh events. A photo file
 * that cannot be read reports a compress error. loadAlbum must run and report before uploadPhotos
 * sends anything. The shared mView records each callback in mCalls, and the EventBus subscribers
 * add refresh entries while registered. setUp installs a session that logs in as the parent.
 * tearDown stops the server, calls build() on the HTTP configuration again and clears the
 * UserManager singleton, so head-teacher flags do not reach the next test.
 */
package com.braritor.xxt.album.classtime.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.braritor.xxt.album.classtime.OnPhotoAlbumsRefreshEvent;
import com.braritor.xxt.album.classtime.examine.ExamineApi;
import com.braritor.xxt.album.common.page.OnPhotoListRefreshEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.CookieJarHelper;
import com.braritor.xxt.common.net.SessionInterceptor;
import com.evsatro.mothership.network.core.OkHttpCore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPresenterTest {
    private SchoolServer mServer;
    private final List<String> mCalls = new ArrayList<>();
    /**
     * onPreUploadFali records "no album" without its flag, so the expected lists only show that it
     * was called.
     */
    private final UploadContract.View mView = new UploadContract.View() {
        public void onLoadAlbumFinish(boolean isSuccess, boolean toExamine, String name) {
            mCalls.add("load " + isSuccess + " " + toExamine + " " + name);
        }
        public void onPreUploadFali(boolean toExamine) {
            mCalls.add("no album");
        }
        public void onCompressError() {
            mCalls.add("compress error");
        }
        public void onUploadSuccess(boolean toExamine) {
            mCalls.add("uploaded " + toExamine);
        }
        public void onUploadFail() {
            mCalls.add("failed");
        }
    };

    @Subscribe
    public void on(OnPhotoAlbumsRefreshEvent e) {
        mCalls.add("albums refresh");
    }

    @Subscribe
    public void on(OnPhotoListRefreshEvent e) {
        mCalls.add("photos refresh");
    }

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // A parent's session (p1, child in class c1): the uploads go to the review album.
        OkHttpCore.getConfigBuilder().cookieJar(CookieJarHelper.createMemoryCookieJar())
                .interceptors(Collections.singletonList(new SessionInterceptor() {
                    @Override
                    public Request getLoginRequest() {
                        return new Request.Builder().url(AppConstant.HOST_SEC_URL + "/school/user/login.action")
                                .post(new FormBody.Builder().add("account", "13800000002").add("password", "123456").build())
                                .build();
                    }
                })).build();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        OkHttpCore.getConfigBuilder().build();
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("userManager");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void waitFor(int calls) throws InterruptedException {
        // Waits until mCalls holds at least the given count or 100 turns of 50 ms pass. It does
        // not fail on timeout.
        for (int i = 0; i < 100 && mCalls.size() < calls; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void parentsPhotosWaitForReview() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 PNG, so compression has a decodable image to work on.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        UploadPresenter presenter = new UploadPresenter(RuntimeEnvironment.getApplication(), mView, "c1");
        // With the parent's session the upload target is the review queue.
        assertTrue(presenter.isUploadToExamine());
        // Before the album is known nothing is sent.
        assertFalse(presenter.uploadPhotos(photos, "手工"));
        presenter.loadAlbum();
        // Two entries are awaited: the refused upload's "no album" and the album-load callback.
        waitFor(2);
        assertTrue(presenter.uploadPhotos(photos, "手工"));
        waitFor(3);
        assertEquals("[no album, load true true 待审核, uploaded true]", mCalls.toString());
        // c1's review queue holds two photos before any upload, as the unreadable-photo test
        // shows, so one upload makes three.
        assertEquals(3, ExamineApi.getExaminePhotoList("c1", 1, 10).size());
    }

    @Test
    public void theHeadTeachersPhotosGoIntoTheAlbumAndTheOpenListsReload() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A synchronous login with the head teacher's account before the presenter exists.
        // Together with the flags below, it makes the album load report toExamine as false.
        new com.evsatro.mothership.network.builder.PostFormBuilder().url(mServer.url() + "/school/user/login.action")
                .addParams("account", "13800000001").addParams("password", "123456").build().doSceneSync();
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        user.setHeadTeacher(true);
        user.setLeadingClassForTec("c1");
        UploadPresenter presenter = new UploadPresenter(RuntimeEnvironment.getApplication(), mView, "c1");
        presenter.loadAlbum();
        waitFor(1);
        // Registering after the load means only events caused by the upload are recorded.
        EventBus.getDefault().register(this);
        // An empty description does not stop the upload.
        presenter.uploadPhotos(new ArrayList<>(Collections.singletonList(photo.getPath())), "");
        // Four entries: the load, the upload result, then the two refresh events in the order the
        // expected string fixes.
        waitFor(4);
        EventBus.getDefault().unregister(this);
        assertEquals("[load true false 一(1)班手工课, uploaded false, albums refresh, photos refresh]", mCalls.toString());
    }

    @Test
    public void anUnreadablePhotoIsACompressError() throws Exception {
        UploadPresenter presenter = new UploadPresenter(RuntimeEnvironment.getApplication(), mView, "c1");
        presenter.loadAlbum();
        waitFor(1);
        ArrayList<String> photos = new ArrayList<>();
        // The file is never created, so compression has nothing to read.
        photos.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg").getPath());
        // uploadPhotos still returns true once the album is known; the failure arrives later as a
        // callback.
        assertTrue(presenter.uploadPhotos(photos, ""));
        waitFor(2);
        assertEquals("compress error", mCalls.get(1));
        // Nothing was added to the review queue, which keeps its two photos.
        assertEquals(2, ExamineApi.getExaminePhotoList("c1", 1, 10).size());
    }
}
