/*
 * Tests the parent-circle posting screen against a stub school server that setUp starts fresh for
 * each test, logged in as a parent whose kid id is "st1". Each test drives the screen, or calls
 * PostParentCircleHelper directly, until a PostIntentService intent is started. It then runs that
 * intent's onHandleIntent on the test thread and idles the main looper until the upload's answer
 * arrives as an event. Because this object is registered on the event bus, the answers land in
 * events. Tests then check the server's stored posts or the event's fields. tearDown resets the
 * repository and UserManager singletons by reflection so the next test builds them again.
 */
package com.braritor.xxt.clazz.parentcircle.postparentcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostErrorEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.google.gson.JsonObject;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.camera.CameraActivity;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.SchoolServer;

/** A parent posts text and photos to the child's class through PostIntentService; the server's answer comes back as an event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostParentCircleActivityTest {

    /**
     * Started in setUp and stopped in tearDown; its store's "posts" list is where the tests read
     * back what was uploaded.
     */
    private SchoolServer server;
    private UserManager user;
    /**
     * Filled by the two subscriber methods in arrival order and emptied only by a test itself;
     * send's wait loop stops as soon as it is non-empty.
     */
    public final List<Object> events = new ArrayList<>();

    /**
     * Called only while this object is registered, which is from the end of setUp until the start
     * of tearDown.
     */
    @Subscribe
    public void on(UploadPostSuccessEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(UploadPostErrorEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // Both hosts point at the stub so every request goes to it; one test later overwrites only
        // HOST_SEC_URL to make the upload fail.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = server.url();
        user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // The login runs synchronously, so it has finished before the user fields are set and
        // before any test starts.
        new PostFormBuilder().url(server.url() + "/school/user/login.action")
                .addParams("account", "13800000002").addParams("password", "123456").build().doSceneSync();
        user.setUserId("p1");
        user.setUserName("李强");
        user.setTeacher(false);
        user.setKidId("st1");
        EventBus.register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering first keeps answers that come in during teardown out of this instance's
        // list.
        EventBus.unregister(this);
        server.stop();
        // the repository is a process-wide singleton over the test before's user and database
        java.lang.reflect.Field r = com.braritor.xxt.clazz.parentcircle.common.data.repository.ParentCircleRepository.class.getDeclaredField("INSTANCE");
        r.setAccessible(true);
        r.set(null, null);
        // Clearing the static instance makes the next getInstance call build a new UserManager
        // instead of reusing this test's one.
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("userManager");
        f.setAccessible(true);
        f.set(null, null);
        MSDaoHolder.removeAll();
    }

    /**
     * Writes a 40×30 solid-colour JPEG into the app's cache directory and returns its path.
     * Calling it again with the same name overwrites the file.
     */
    private String photo(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** Writes the text, adds the photos, taps 完成 and runs the upload the screen starts. */
    private Activity post(String text, String... photos) throws Exception {
        // The class id comes from the user, so a test must call setClazzId before post for the
        // intent to carry it.
        Activity a = Robolectric.buildActivity(PostParentCircleActivity.class,
                new Intent().putExtra("class_id_key", user.getClazzId())).setup().get();
        ChosenPhotoFragment grid = (ChosenPhotoFragment) ((android.support.v4.app.FragmentActivity) a)
                .getSupportFragmentManager().findFragmentById(R.id.post_parent_circle_fl_container);
        // Each path is handed to the grid as its own camera result, one per photo, in the given
        // order.
        for (String p : photos)
            grid.onActivityResult(ChosenPhotoFragment.CODE_REQUEST_TAKE_CAMERA, Activity.RESULT_OK,
                    new Intent().putExtra(CameraActivity.EXTRA_RESULT, new ImageBean(p, null, 0)));
        ((TextView) a.findViewById(R.id.jzq_context)).setText(text);
        // Runs the work the results and the text change posted, so the screen is settled before
        // send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        return send(a);
    }

    /** Taps send and runs the upload it starts. */
    private Activity send(Activity a) throws Exception {
        a.findViewById(R.id.titlebar_tv_send).performClick();
        Intent service = null;
        // Polls at most 500 times with a 10 ms sleep each, roughly 5 seconds, idling the main
        // looper so posted callbacks run before each check for a started service.
        for (int i = 0; i < 500 && service == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Thread.sleep(10);
        }
        // A refused post, such as an empty one, starts no service, so the method returns without
        // waiting for an event.
        if (service == null) return a;
        // The service is created only to run onHandleIntent directly, so the upload happens on the
        // test thread instead of a worker.
        Robolectric.buildService(PostIntentService.class, service).create().get().onHandleIntent(service);
        // Returns after about 5 seconds even with no event, so a caller's events.get(0) then fails
        // with an index error instead of a wrong value.
        for (int i = 0; i < 500 && events.isEmpty(); i++) { // the answer comes back on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return a;
    }

    @Test
    public void emptyPostIsRefusedAndTextWithPhotosReachesTheClass() throws Exception {
        user.setClazzId("c1");
        post("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Confirms that the refused post started no service, so the later post's intent is the
        // only one queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        post("运动会照片", photo("a.jpg"), photo("b.jpg"));
        // Index 0 is this post's answer because the empty post above produced no event.
        assertEquals(UploadPostSuccessEvent.class, events.get(0).getClass());
        List<JsonObject> posts = server.store.list("posts");
        // The last stored post is taken as the one just made.
        JsonObject p = posts.get(posts.size() - 1);
        assertEquals("c1", p.get("clazzId").getAsString());
        assertEquals("st1", p.get("publisherId").getAsString());
        assertEquals("运动会照片", p.get("context").getAsString());
        assertEquals(2, p.getAsJsonArray("urls").size());
    }

    @Test
    public void anEmptyPostLeavesNoLoadingDialog() throws Exception {
        user.setClazzId("c1");
        post("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Passes both when no dialog was ever created and when the latest one was created but
        // dismissed.
        assertTrue(d == null || !d.isShowing());
    }

    @Test
    public void aRefusedPostFollowedByAnotherReportsItsOwnContentAndClass() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both posts are queued before either is handled. Class "c9" is the one the stub server
        // refuses, as the refused-post test shows, while "c1" is accepted.
        PostParentCircleHelper.startPostService(app, "st1", "李强", "给别的班", new ArrayList<String>(), new ArrayList<>(Arrays.asList("c9")));
        PostParentCircleHelper.startPostService(app, "st1", "李强", "第二条", new ArrayList<String>(), new ArrayList<>(Arrays.asList("c1")));
        // The intents come back in the order they were started, so first is the "c9" post.
        Intent first = shadowOf(app).getNextStartedService(), second = shadowOf(app).getNextStartedService();
        PostIntentService service = Robolectric.buildService(PostIntentService.class, first).create().get();
        service.onHandleIntent(first);
        // A single service instance handles both intents one after the other.
        service.onHandleIntent(second); // the second post is sent before the answer to the first comes back
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The two answers may arrive in either order, so whichever event is the error is taken.
        // The check is that it carries the first post's content and class, not the second's.
        UploadPostErrorEvent e = (UploadPostErrorEvent) (events.get(0) instanceof UploadPostErrorEvent ? events.get(0) : events.get(1));
        assertEquals("给别的班", e.getPostContent());
        assertEquals(Arrays.asList("c9"), e.getPostClassList());
    }

    @Test
    public void aSingleVideoWithoutAPreviewImageIsStillPosted() throws Exception {
        user.setClazzId("c1");
        // 64 zero bytes with an .mp4 name, passed through the camera result path like a photo but
        // with no preview image.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        post("运动会视频", clip.getPath());
        assertEquals(UploadPostSuccessEvent.class, events.get(0).getClass());
        List<JsonObject> posts = server.store.list("posts");
        assertEquals("运动会视频", posts.get(posts.size() - 1).get("context").getAsString());
    }

    @Test
    public void afterAFailedUploadTheNextTapOnSendPostsAgain() throws Exception {
        user.setClazzId("c1");
        // Nothing listens on port 1 of the loopback address, so the upload's connection fails; the
        // login host is left unchanged.
        AppConstant.HOST_SEC_URL = "http://127.0.0.1:1"; // the server is down: nothing answers
        Activity a = post("运动会通知");
        assertEquals("请检查网络连接", ((UploadPostErrorEvent) events.get(0)).getMessage());
        AppConstant.HOST_SEC_URL = server.url();
        // The list is cleared so that send waits for the second answer and does not stop at the
        // old error.
        events.clear();
        send(a);
        List<JsonObject> posts = server.store.list("posts");
        assertEquals("运动会通知", posts.get(posts.size() - 1).get("context").getAsString());
        // After the successful retry the screen closes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedPostComesBackWithTheServersMessageAndItsContent() throws Exception {
        user.setClazzId("c9");
        String a = photo("a.jpg");
        post("给别的班", a);
        UploadPostErrorEvent e = (UploadPostErrorEvent) events.get(0);
        assertEquals("不能向该班级发布", e.getMessage());
        assertEquals("给别的班", e.getPostContent());
        // The error event hands the chosen photo paths back unchanged, in order.
        assertEquals(a, e.getPhotoList().get(0));
    }

    @Test
    public void aFailedPostReopensWithItsPhotos() throws Exception {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo("a.jpg"), photo("b.jpg")));
        // Built from getPostErrorIntent alone, with no class id extra, the way a failed post
        // reopens the screen.
        Activity a = Robolectric.buildActivity(PostParentCircleActivity.class, PostParentCircleActivity
                .getPostErrorIntent(RuntimeEnvironment.getApplication(), "运动会通知", photos)).setup().get();
        ChosenPhotoFragment grid = (ChosenPhotoFragment) ((android.support.v4.app.FragmentActivity) a)
                .getSupportFragmentManager().findFragmentById(R.id.post_parent_circle_fl_container);
        assertEquals(photos, grid.getChosenPhotoList());
        assertEquals(3, ((RecyclerView) grid.getView()).getAdapter().getItemCount()); // the two and the add item
    }
}
