package com.braritor.xxt.clazz.parentcircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import java.util.ArrayList;
import java.util.Arrays;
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

    private static RecyclerView list(View root) {
        return ((MultiRecyclerViewLayout) root.findViewById(R.id.parent_circle_rv_layout)).getMultiRecyclerView();
    }

    private static String name(RecyclerView rv, int row) {
        return text(rv.findViewHolderForAdapterPosition(row).itemView, R.id.parent_circle_tv_user_name);
    }

    @Test
    public void parentSeesTheChildsClassNewestFirstWithTheHornThatFolds() throws Exception {
        login("13800000002", "p1");
        user.setTeacher(false);
        user.setKidId("st1");
        user.setClazzId("c1");
        Activity a = Robolectric.setupActivity(ParentCircleEntryActivity.class);
        RecyclerView rv = list(a.getWindow().getDecorView());
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("李强", name(rv, 0));
        assertEquals("王芳", name(rv, 1));
        assertEquals("今天的语文课上，同学们一起朗读了《春晓》，大家读得很有感情！",
                text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.expandable_text));

        // the whole school's horn and class c1's, not c2's
        ViewPager horn = a.findViewById(R.id.parent_circle_vp_horn);
        waitFor(() -> horn.getAdapter() != null && horn.getAdapter().getCount() == 2);
        assertEquals("　　本周五下午举行全校运动会，请同学们穿运动服到校。", text(horn.getChildAt(0), R.id.horn_tv_detail));
        a.findViewById(R.id.horn_rl_head).performClick();
        assertEquals(View.GONE, horn.getVisibility());
        a.findViewById(R.id.horn_rl_head).performClick();
        assertEquals(View.VISIBLE, horn.getVisibility());
    }

    @Test
    public void teacherGetsATabPerClassOpenOnTheGivenClass() throws Exception {
        login("13800000001", "t1");
        user.setTeacher(true);
        user.setTeacheClazz(new ArrayList<>(Arrays.asList(new Clazz("c1", "一年级(1)班", "g1", "g1"),
                new Clazz("c2", "二年级(1)班", "g2", "g2"))));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ParentCircleEntryActivity.class)
                .putExtra(ParentCircleEntryActivity.KEY_CLASS_ID, "c2");
        Activity a = Robolectric.buildActivity(ParentCircleEntryActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.parent_circle_teacher_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView rv = list(page.getView());
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("周末带孩子去了科技馆，收获很多。", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.expandable_text));

        a.findViewById(R.id.titlebar_tv_send).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals("c2", post.getStringExtra("class_id_key"));
        assertEquals("二年级(1)班", post.getStringExtra("class_name_key"));
    }
}
