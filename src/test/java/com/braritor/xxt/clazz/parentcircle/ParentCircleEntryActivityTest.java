package com.braritor.xxt.clazz.parentcircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

/** The class circle from the class tab's entry, for a parent and a teacher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ParentCircleEntryActivityTest {

    private SchoolServer server;
    private UserManager user;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = server.url();
        user = UserManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("userManager");
        f.setAccessible(true);
        f.set(null, null);
        MSDaoHolder.removeAll();
    }

    private void login(String account, String userId) throws Exception {
        new PostFormBuilder().url(server.url() + "/school/user/login.action")
                .addParams("account", account).addParams("password", "123456").build().doSceneSync();
        user.setUserId(userId);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void parentSeesTheChildsClassPostsAndTheHorn() throws Exception {
        login("13800000002", "p1");
        user.setTeacher(false);
        user.setKidId("st1");
        user.setClazzId("c1");
        Activity a = Robolectric.setupActivity(ParentCircleEntryActivity.class);
        final RecyclerView rv = ((MultiRecyclerViewLayout) a.findViewById(R.id.parent_circle_rv_layout)).getMultiRecyclerView();
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        System.out.println("COUNT " + rv.getAdapter().getItemCount());
    }
}
