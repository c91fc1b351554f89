/*
 * Tests HomeActivity's bottom tabs, side menu entries, identity switch, update dialog, push badge
 * and logout against a local stub school server. setUp clears the UserManager, LoginConfigManager
 * and IMPushHelper singletons, points both hosts at the stub, and calls countIoWork from
 * HomeworkTestBase. tearDown stops the server and resets RxJavaPlugins. Where a login is needed,
 * it goes through LoginGuide.switchIdentities and then sets the login flag. The await helper pumps
 * the main looper until background work lands.
 */
package com.braritor.xxt.home.activity;

import static com.braritor.xxt.clazz.homework.HomeworkTestBase.countIoWork;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.about.DevelopActivity;
import com.braritor.xxt.about.feedback.FeedbackActivity;
import com.braritor.xxt.about.help.HelpActivity;
import com.braritor.xxt.about.setting.SettingActivity;
import com.braritor.xxt.base.download.DownloadService;
import com.braritor.xxt.clazz.personaldata.changepassword.ChangePasswordActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.LoginConfigManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.IMPushHelper;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;
import com.braritor.xxt.login.LoginActivity;
import com.braritor.xxt.login.LoginGuide;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.PushServerStandIn;
import stub.server.SchoolServer;

/** The home: tabs and side menu entries, identity switch, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private SchoolServer mServer;
    private Application mApp;
    private UserManager mUser;

    @Before
    public void setUp() throws Exception {
        // A new application each test: the app's singletons start again from its preferences.
        ReflectionHelpers.setStaticField(UserManager.class, "userManager", null);
        ReflectionHelpers.setStaticField(LoginConfigManager.class, "sLoginConfigManager", null);
        // Cleared like the two singletons above, so push state starts over for each test.
        ReflectionHelpers.setStaticField(IMPushHelper.class, "sIMPushHelper", null);
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        mApp = RuntimeEnvironment.getApplication();
        mUser = UserManager.getInstance(mApp);
        countIoWork();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        // Removes any RxJava hooks a test installed, so they do not carry over into the next test.
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    /**
     * Runs up to 300 rounds of 20 ms of looper time plus 10 ms of real sleep, then fails if the
     * condition still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs in through the app's login call (as the identity switch does), then marks the login as LoginActivity does. */
    private void login(String account, String id, String type) throws InterruptedException {
        Boolean[] ok = {null};
        LoginGuide.switchIdentities(mApp, account, "123456", id, type).subscribe(b -> ok[0] = b);
        await(() -> ok[0] != null);
        assertTrue(ok[0]);
        mUser.setLogin(true);
    }

    private static String next(HomeActivity a) {
        // Runs pending main-thread work first, so a click's startActivity has already happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives the started screen's class name, the action of an implicit intent, or null if
        // nothing was started.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /**
     * The tab layout's first child holds the tab views; the i-th of them is clicked.
     */
    private static void tab(HomeActivity a, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.main_slide_tab_layout)).getChildAt(0)).getChildAt(i).performClick();
    }

    @Test
    public void tabsAndMenuOpenTheirScreens() throws Exception {
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        ViewPager pager = a.findViewById(R.id.main_vp_pager);
        tab(a, 1); // logged out: the mine tab asks for a login
        assertEquals(LoginActivity.class.getName(), next(a));
        // The pager stays on the first page while the login screen opens.
        assertEquals(0, pager.getCurrentItem());

        login("13800000001", "t1", "0");
        tab(a, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("我的", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
        tab(a, 2);
        assertEquals(2, pager.getCurrentItem());
        // Tab 3 opens a web page instead of a pager page, so the pager stays on page 2.
        tab(a, 3);
        assertEquals(CommonWebViewProgressActivity.class.getName(), next(a));
        assertEquals(2, pager.getCurrentItem());

        // Menu positions 3 to 9 map to screens[p - 3]; the null entry sits at position 6 and is
        // skipped.
        Class<?>[] screens = {HelpActivity.class, ChangePasswordActivity.class, FeedbackActivity.class, null,
                DevelopActivity.class, SettingActivity.class, H5CourseRegistrationActivity.class};
        for (int p = 3; p <= 9; p++) {
            if (screens[p - 3] == null) continue; // 6: share
            a.onItemClick(null, p);
            assertEquals(screens[p - 3].getName(), next(a));
        }
    }

    @Test
    public void identitySwitchChoosesTheOtherChild() throws Exception {
        // Type 1 logs in as a parent, with st1 as the first chosen child.
        login("13800000002", "st1", "1");
        assertEquals("李明", mUser.getUserName()); // a parent's name in the app is the chosen child's (the leave form's student)
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        // Menu position 0 opens the identity switch.
        a.onItemClick(null, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // This account has two identities, one per child; item 1 is the other child's.
        assertEquals(2, d.getListView().getCount());
        assertEquals("李华的家长", d.getListView().getAdapter().getItem(1).toString());
        d.getListView().performItemClick(null, 1, 1);
        // The switch counts as done only when the kid id, the user type and the name all match the
        // second child.
        await(() -> "st2".equals(mUser.getKidId()) && "1".equals(mUser.getUserType()) && "李华".equals(mUser.getUserName()));
        assertTrue(mUser.isLogin());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
        // 9.9.9 in the stub's record for device 1 is above the installed version, so the check
        // offers an update.
        mServer.store.find("versions", "device", "1").addProperty("version", "9.9.9");
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        // The update check answers in the background, so the dialog fragment shows up later.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("upload_fragment") != null);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("upload_fragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) f.getView().findViewById(R.id.update_tv_version_name)).getText().toString().contains("9.9.9"));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.update_tv_ignore).getVisibility());
        // The width is 280 dp converted to pixels with the screen density, allowing 1 px of
        // difference.
        assertEquals(280 * a.getResources().getDisplayMetrics().density, f.getView().getWidth(), 1); // the layout's width
        f.getView().findViewById(R.id.update_tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent s;
        // Skips other started services until the DownloadService intent is found, leaving null if
        // none was started.
        do s = shadowOf(mApp).getNextStartedService(); while (s != null && !s.getComponent().getClassName().equals(DownloadService.class.getName()));
        assertNotNull(s);
        // The download URL comes from the stub's record and does not follow the raised version.
        assertEquals(mServer.url() + "/files/app/xxt-2.3.7.apk", s.getStringExtra("download_url"));
    }

    @Test
    public void aForcedUpdateComparesVersionsByNumberedPartsAndOffersNoIgnoreEvenWithAnOlderVersionIgnored() throws Exception {
        // As strings, 2.10.0 would sort below 2.3.7; compared part by part, 10 > 3, so it is the
        // newer version.
        mServer.store.find("versions", "device", "1").addProperty("version", "2.10.0"); // newer than the installed 2.3.7
        // Against the installed 2.3.7, the third parts give 10 > 7, so the installed version is
        // below the oldest allowed and the update is forced.
        mServer.store.find("versions", "device", "1").addProperty("oldestVersion", "2.3.10"); // so is the oldest allowed
        ReflectionHelpers.setStaticField(com.braritor.xxt.home.constant.UpdateIgnoreManager.class, "mManager", null);
        // A version marked as ignored must not hide a forced update.
        com.braritor.xxt.home.constant.UpdateIgnoreManager.getInstance(mApp).setKeyIgnore("2.1.0");
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        await(() -> a.getSupportFragmentManager().findFragmentByTag("upload_fragment") != null);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("upload_fragment");
        shadowOf(Looper.getMainLooper()).idle();
        // A forced update offers neither the ignore text nor the cancel icon.
        assertEquals(View.GONE, f.getView().findViewById(R.id.update_tv_ignore).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.update_iv_cancel).getVisibility());
        // Drops the singleton again, so the ignore setting is not read from it by later tests.
        ReflectionHelpers.setStaticField(com.braritor.xxt.home.constant.UpdateIgnoreManager.class, "mManager", null);
    }

    @Test
    public void parentCirclePushMarksTheClassTabsEntryWithADot() throws Exception {
        login("13800000002", "st1", "1");
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        tab(a, 2);
        settle(); // the tab's own count of new messages (none yet) is read first: were it late, it would hide the dot
        PushServerStandIn.sendMessage(null, null, "{type:'家长圈',receiverId:'c1'}", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        View badge = ((ViewGroup) a.findViewById(R.id.class_iv_discover).getParent()).getChildAt(1); // BadgeView's frame
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The dot is 10 dp across, converted with the density, and it is square.
        assertEquals(10 * a.getResources().getDisplayMetrics().density, badge.getWidth(), 1);
        assertEquals(badge.getWidth(), badge.getHeight());
    }

    @Test
    public void logoutGoesBackToLogin() throws Exception {
        login("13800000001", "t1", "0");
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        // Logout clears the login flag at once, before the login screen starts.
        a.findViewById(R.id.main_tv_logout).performClick();
        assertFalse(mUser.isLogin());
        assertEquals(LoginActivity.class.getName(), next(a));
    }
}
