/*
 * Checks approving pending class photos as the head teacher of c1, both through ExaminePresenter
 * directly and from ExaminePhotoActivity. setUp rebuilds the OkHttp configuration with an
 * in-memory cookie jar and a SessionInterceptor whose login request posts that account to the
 * SchoolServer. tearDown stops the server and calls build() on the configuration again. View
 * callbacks and EventBus events both append to mCalls, and the tests wait on it by sleeping and
 * idling the main looper.
 */
package com.braritor.xxt.album.classtime.examine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.OnPhotoAlbumsRefreshEvent;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.CookieJarHelper;
import com.braritor.xxt.common.net.SessionInterceptor;
import com.evsatro.mothership.network.core.OkHttpCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ExaminePresenterTest {
    private SchoolServer mServer;
    private final List<String> mCalls = new ArrayList<>();

    /**
     * Receives events only while this object is registered on the default bus; each refresh event
     * adds one entry.
     */
    @Subscribe
    public void on(OnPhotoAlbumsRefreshEvent e) {
        mCalls.add("albums refresh");
    }

    /** Runs the main looper until done, for at most 100 turns. */
    private static void until(Callable<Boolean> done) throws Exception {
        // Up to 100 turns of 50 ms, about 5 seconds. It returns without failing on timeout, so the
        // assertions after it decide.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // The head teacher of class c1.
        OkHttpCore.getConfigBuilder().cookieJar(CookieJarHelper.createMemoryCookieJar())
                .interceptors(Collections.singletonList(new SessionInterceptor() {
                    @Override
                    public Request getLoginRequest() {
                        // HOST_SEC_URL is read each time a login request is built, so the login
                        // follows the constant set just above.
                        return new Request.Builder().url(AppConstant.HOST_SEC_URL + "/school/user/login.action")
                                .post(new FormBody.Builder().add("account", "13800000001").add("password", "123456").build())
                                .build();
                    }
                })).build();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        OkHttpCore.getConfigBuilder().build();
    }

    @Test
    public void approvedPhotosMoveIntoTheChosenAlbum() throws Exception {
        ExaminePresenter presenter = new ExaminePresenter(RuntimeEnvironment.getApplication(), new ExamineContract.View() {
            public void onDeleteFinish(boolean isSuccess) {
                mCalls.add("deleted " + isSuccess);
            }
            public void onExamineFinish(boolean isSuccess) {
                mCalls.add("examined " + isSuccess);
            }
            public void onDeleteRequestStart() {
            }
            public void onExamineRequestStart() {
                mCalls.add("start");
            }
            public void onExamineAlbumNull() {
                mCalls.add("no album");
            }
            public void onExaminePhotoNull() {
                mCalls.add("no photo");
            }
            public void onDeletedPhotoNull() {
                mCalls.add("nothing to delete");
            }
        });
        presenter.onCreate();
        // Read straight from the API: class c1 starts with two photos waiting for review.
        List<AlbumImageBean> pending = ExamineApi.getExaminePhotoList("c1", 1, 10);
        assertEquals(2, pending.size());
        // This order probes each precondition in turn: no album chosen, then an empty list, then
        // both present. The two refusals send nothing and come first in mCalls, before the
        // request's start and result.
        presenter.sumitExamine(pending);
        presenter.chooseAlbum("al4");
        presenter.sumitExamine(new ArrayList<>());
        presenter.sumitExamine(pending);
        until(() -> mCalls.size() >= 4);
        assertEquals("[no album, no photo, start, examined true]", mCalls.toString());
        // Both photos have left the review queue.
        assertEquals(0, ExamineApi.getExaminePhotoList("c1", 1, 10).size());
        // The empty album al4 now holds both and is the newest.
        assertEquals(2, ClassTimeApi.getPhotoAlbumList("c1", "1", "1").get(0).getChildCount().intValue());
    }

    @Test
    public void anApprovalFromTheScreenReloadsTheAlbumList() throws Exception {
        // The class id reaches the screen through the class_id_key extra.
        ExaminePhotoActivity a = Robolectric.buildActivity(ExaminePhotoActivity.class,
                new Intent().putExtra("class_id_key", "c1")).setup().get();
        // onActivityResult is called directly with the album-choice request code, as if a picker
        // had returned album al4.
        a.onActivityResult(ExaminePhotoActivity.REQUEST_CODE_CHOOSE_ALBUM, Activity.RESULT_OK,
                new Intent().putExtra("key_result_album_info", new AlbumInfoBean("al4", "一(1)班手工课", null, 0, 1)));
        com.seldaro.imagepicker.list.selectable.SelectableListFragment<?> photos =
                org.robolectric.util.ReflectionHelpers.getField(a, "mExamPhotoFragment");
        // The photo list loads asynchronously, so select-all is only meaningful once both pending
        // photos are listed.
        until(() -> photos.getAllDatasSize() >= 2);
        a.onClickSelectAll();
        // The test is registered only around the apply call, so only the refresh it triggers is
        // recorded. It is unregistered before asserting, so the default bus keeps no reference to
        // this test.
        EventBus.getDefault().register(this);
        a.onClickApplyPhotos();
        until(() -> !mCalls.isEmpty());
        EventBus.getDefault().unregister(this);
        assertEquals("[albums refresh]", mCalls.toString());
    }
}
