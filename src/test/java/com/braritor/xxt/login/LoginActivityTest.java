/*
 * Drives the login screen under Robolectric against a fresh local SchoolServer for each test.
 * setUp clears three app singletons, points both host constants at the server, and builds a
 * LoginActivity through setup(). The login helper fills both fields, clicks the button and drains
 * the main looper, so toasts from local checks can be asserted at once. Answers that come back
 * from the server are polled with await. The first test checks three refusals and that no session
 * is kept; the second checks a teacher session, the start of HomeActivity and the start of the
 * contacts sync service.
 */
package com.braritor.xxt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.LoginConfigManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.IMPushHelper;
import com.braritor.xxt.home.activity.HomeActivity;
import com.braritor.xxt.login.contact.ContactsSyncService;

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
import org.robolectric.shadows.ShadowToast;

import stub.server.SchoolServer;

/** Login with account and password: empty fields, a wrong password, then the teacher's login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private SchoolServer mServer;
    private LoginActivity mLogin;

    @Before
    public void setUp() throws Exception {
        // A new application each test: the app's singletons start again from its preferences.
        ReflectionHelpers.setStaticField(UserManager.class, "userManager", null);
        ReflectionHelpers.setStaticField(LoginConfigManager.class, "sLoginConfigManager", null);
        ReflectionHelpers.setStaticField(IMPushHelper.class, "sIMPushHelper", null);
        mServer = SchoolServer.start();
        // Both host constants are overwritten before the activity is built, so requests made from
        // its creation on already go to this test's server.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // setup() takes the activity through create, start and resume, with an ARG_TYPE extra of
        // LOGIN, before any test touches it.
        mLogin = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("ARG_TYPE", "LOGIN")).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /**
     * Each round moves the main looper's clock 20 ms ahead and sleeps 10 ms of real time so
     * background replies can post back; 300 rounds give at most about 3 s of real time, and the
     * final assert turns a timeout into a failure.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * idle() runs only tasks already due on the main looper, so checks made on the click are
     * visible right away, while server replies still need await.
     */
    private void login(String account, String password) {
        ((EditText) mLogin.findViewById(R.id.username_edit)).setText(account);
        ((EditText) mLogin.findViewById(R.id.password_edit)).setText(password);
        mLogin.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        // An empty account is refused with the account-format toast, read immediately with no
        // wait.
        login("", "123456");
        assertEquals("账号不规范！", ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused as malformed, again without a server round trip.
        login("13800000001", " ");
        assertEquals("密码不规范！", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password reaches the server, so its mismatch toast has to be
        // awaited.
        login("13800000001", "654321");
        await(() -> "账号密码不匹配，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no session stored, and the login screen stays open.
        assertFalse(UserManager.getInstance(mLogin).isLogin());
        assertFalse(mLogin.isFinishing());
    }

    @Test
    public void teacherLogsInSyncsContactsAndOpensHome() throws Exception {
        login("13800000001", "123456");
        // The login screen finishing is the signal that the server accepted the account.
        await(mLogin::isFinishing);
        UserManager user = UserManager.getInstance(mLogin);
        assertTrue(user.isLogin());
        assertTrue(user.isTeacher());
        assertEquals("t1", user.getUserId());
        // The first activity started from the login screen must be HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(mLogin).getNextStartedActivity().getComponent().getClassName());
        // The service start is read from the application's shadow, and its first recorded service
        // must be the contacts sync.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ContactsSyncService.class.getName(), sync.getComponent().getClassName());
    }
}
