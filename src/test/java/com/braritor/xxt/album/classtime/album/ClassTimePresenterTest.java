/*
 * Exercises ClassTimePresenter and ClassTimeActivity as teacher t1, who leads class c1 and also
 * teaches c2. It covers renaming and deleting albums, the class names loaded from the server,
 * offline loading, and deleting a video album in multi-select. setUp logs in to the SchoolServer
 * and fills the UserManager singleton. tearDown stops the server, clears that singleton through
 * reflection and empties MSDaoHolder, so no user state reaches the next test. Presenter callbacks
 * append to mCalls in the order they arrive, and tests wait on its length by idling the main
 * looper.
 */
package com.braritor.xxt.album.classtime.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.SchoolServer;

/** The head teacher renames and deletes the class's albums; another class's albums stay his colleagues'. */
@RunWith(RobolectricTestRunner.class)
public class ClassTimePresenterTest {
    private SchoolServer mServer;
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // doSceneSync blocks until the login answer arrives, so the login completes before any
        // presenter is created.
        new PostFormBuilder().url(mServer.url() + "/school/user/login.action")
                .addParams("account", "13800000001").addParams("password", "123456").build().doSceneSync();
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        user.setTeacher(true);
        user.setHeadTeacher(true);
        user.setUserId("t1");
        user.setLeadingClassForTec("c1");
        user.setClazzId("c1");
        // Two taught classes: c1, the one he leads, and c2, which he only teaches.
        user.setTeacheClazz(new ArrayList<>(Arrays.asList(new Clazz("c1", "一年级(1)班", "g1", "g1"),
                new Clazz("c2", "二年级(1)班", "g2", "g2"))));
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        // The singleton is held in the static field userManager. Nulling it makes the next
        // getInstance build a new instance instead of reusing this test's flags.
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("userManager");
        f.setAccessible(true);
        f.set(null, null);
        MSDaoHolder.removeAll();
    }

    /** Runs the main looper until done, for at most 200 turns. */
    private static void until(Callable<Boolean> done) throws Exception {
        // done is checked before each turn, so a condition already true costs no sleep. The wait
        // is bounded at 200 turns of 20 ms, about 4 seconds. On timeout it returns silently and
        // leaves the following assertion to fail.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void waitFor(int calls) throws Exception {
        // mCalls only grows, so reaching a size means that many callbacks have arrived.
        until(() -> mCalls.size() >= calls);
    }

    @Test
    public void headTeacherRenamesAndDeletesAlbumsOfHisClass() throws Exception {
        ClassTimePresenter presenter = new ClassTimePresenter(RuntimeEnvironment.getApplication(),
                new ClassTimeContact.View() {
                    public void onEditAlbumNameFinish(boolean isSuccess) {
                        mCalls.add("renamed " + isSuccess);
                    }

                    public void onDeleteAlbumsFinish(boolean isSuccess) {
                        mCalls.add("deleted " + isSuccess);
                    }
                }, "c1");
        presenter.onCreate();
        assertTrue(presenter.isEditEnable());
        presenter.editPhotoAlbumName("al3", "春游合影");
        waitFor(1);
        // Each request waits for its own callback before the next starts, which fixes the order of
        // entries in mCalls.
        presenter.deletePhotoAlbums(Collections.singletonList(new AlbumInfoBean("al5", null, null, null, 1)));
        waitFor(2);
        presenter.deletePhotoAlbums(Collections.singletonList(new AlbumInfoBean("al4", null, null, null, 1)));
        waitFor(3);
        // al5 belongs to c2, which he does not lead.
        assertEquals("[renamed true, deleted false, deleted true]", mCalls.toString());
        // Reads page 1 of 10 through the API: after al4's deletion, the renamed al3 is the only
        // album c1 has left.
        List<AlbumInfoBean> left = ClassTimeApi.getPhotoAlbumList("c1", "1", "10");
        assertEquals(1, left.size());
        assertEquals("al3", left.get(0).getAlbumId());
        assertEquals("春游合影", left.get(0).getName());
        // The class names come from the server; the second class is one he only teaches.
        until(() -> presenter.getClassNameList().size() >= 2);
        // Index 1 selects c2 among the loaded names. Edit rights follow the current class, so they
        // turn off for a class he only teaches.
        presenter.changeClass(1);
        assertEquals("二年级(1)班", presenter.getCurrentClassName());
        assertFalse(presenter.isEditEnable());
    }

    @Test
    public void classNamesThatCannotBeLoadedOfflineAreNoCrash() throws Exception {
        // Errors RxJava cannot deliver go to this handler, so an unhandled failure would show up
        // as an entry in mCalls.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> mCalls.add("unhandled " + e));
        try {
            AppConstant.HOST_SEC_URL = "http://127.0.0.1:1"; // offline: nothing answers
            ClassTimePresenter presenter = new ClassTimePresenter(RuntimeEnvironment.getApplication(), null, "c1");
            presenter.onCreate();
            // The view is null, so only the error handler can add entries. If nothing goes wrong
            // the wait runs its full 200 turns, giving the failed request time to report.
            until(() -> !mCalls.isEmpty());
            assertEquals("[]", mCalls.toString());
            assertEquals(0, presenter.getClassNameList().size());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void aTaughtClassTheServerDoesNotKnowLeavesEachNameBesideItsOwnId() throws Exception {
        // Taught classes are sorted by name: c9, which the server does not have, comes first.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setTeacheClazz(new ArrayList<>(Arrays.asList(
                new Clazz("c9", "一年级(2)班", "g1", "g1"), new Clazz("c2", "二年级(1)班", "g2", "g2"))));
        // The presenter is built for c1, while the taught list now holds only c9 and c2.
        ClassTimePresenter presenter = new ClassTimePresenter(RuntimeEnvironment.getApplication(), null, "c1");
        presenter.onCreate();
        until(() -> presenter.getClassNameList().size() >= 2);
        // Index 0 must give c2's name together with c2's id.
        presenter.changeClass(0);
        assertEquals("二年级(1)班", presenter.getCurrentClassName());
        assertEquals("c2", presenter.getCurrentClassId());
    }

    @Test
    public void headTeacherChoosesAVideoAlbumInMultiSelectAndDeletesIt() throws Exception {
        // setupActivity creates, starts and resumes the activity; pager page 1 holds the video
        // albums fragment.
        ClassTimeActivity a = Robolectric.setupActivity(ClassTimeActivity.class);
        ((ViewPager) a.findViewById(R.id.class_time_vp_container)).setCurrentItem(1);
        // The fragment is a private field of the activity, so it is read by name through
        // reflection.
        Fragment videos = ReflectionHelpers.getField(a, "mVideoFragment");
        RecyclerView rv = HomeworkTestBase.firstList(videos.getView());
        until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View album = rv.findViewHolderForAdapterPosition(0).itemView;
        // The long press turns on multi-select, so the click that follows selects the album
        // instead of opening it.
        album.performLongClick();
        album.performClick();
        assertEquals(1, ((com.seldaro.imagepicker.list.selectable.SelectableListFragment<?>) videos).getSelectedSize()); // chosen, not opened
        a.findViewById(R.id.class_time_iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The first video album is the server record lib2 in librarys. The wait ends once the
        // confirmed delete has removed it.
        until(() -> mServer.store.find("librarys", "id", "lib2") == null);
        assertEquals(null, mServer.store.find("librarys", "id", "lib2"));
    }
}
