/*
 * Drives YXYApplication's private checkDataBaseVersion and generateRequest through reflection
 * against a local stub school server. setUp clears the UserManager and LoginConfigManager
 * singletons and points both host constants at the stub, so each test starts from fresh state. The
 * version test fakes the installed versionName before each check. The re-login test first logs in
 * through LoginGuide.switchIdentities, then asks the application for the request it would replay.
 */
package com.braritor.xxt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.LoginConfigManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.LoginGuide;
import com.evsatro.mothership.dao.MSDaoHolder;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.SchoolServer;

/** The application's rules: the database reset of old versions, the session re-login request. */
@RunWith(RobolectricTestRunner.class)
public class YXYApplicationTest {
    /**
     * A new server is started in setUp and stopped in tearDown; its url() replaces both host
     * constants.
     */
    private SchoolServer mServer;
    private YXYApplication mApp;
    private UserManager mUser;

    @Before
    public void setUp() throws Exception {
        // A new application each test: the app's singletons start again from its preferences.
        ReflectionHelpers.setStaticField(UserManager.class, "userManager", null);
        ReflectionHelpers.setStaticField(LoginConfigManager.class, "sLoginConfigManager", null);
        mServer = SchoolServer.start();
        // Both constants get the same URL, so a request built from either host points at the stub.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        mApp = (YXYApplication) RuntimeEnvironment.getApplication();
        mUser = mApp.getUserManager();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    private void checkWith(String versionName) {
        // Overwrites the versionName that the shadow package manager reports for this app, then
        // runs the private check so that it reads that name.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionName = versionName;
        ReflectionHelpers.callInstanceMethod(mApp, "checkDataBaseVersion");
    }

    @Test
    public void versionsUpTo200LogOutAndKeepOnlyTheCurrentDatabase() {
        DaoManager current = mUser.getDaoManager();
        mUser.setLogin(true);
        // Registers the current DaoManager under a second name, so the test can see whether the
        // check drops databases other than the current one.
        MSDaoHolder.put("other.db", current);
        // 2.3.7 lies above 2.0.0, so the check leaves both the login flag and the extra holder
        // entry alone.
        checkWith("2.3.7");
        assertTrue(mUser.isLogin());
        assertSame(current, MSDaoHolder.get("other.db"));
        // 2.0.0 falls in the range that logs out and removes every held database except the
        // current user's.
        checkWith("2.0.0");
        assertFalse(mUser.isLogin());
        assertNull(MSDaoHolder.get("other.db"));
        assertSame(current, MSDaoHolder.get(current.getDbName()));
    }

    private Request reLogin(String account, String kid, String type) throws Exception {
        // A one-element array lets the lambda store the result; null means the login has not
        // answered yet.
        Boolean[] ok = {null};
        LoginGuide.switchIdentities(mApp, account, "123456", kid, type).subscribe(b -> ok[0] = b);
        // Polls up to 300 times, each time advancing the main looper 20 ms and sleeping 10 ms of
        // real time, so background work can finish and post back.
        for (int i = 0; i < 300 && ok[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(ok[0]);
        // Reads the request that the application would send to log in again, built from the
        // identity just stored.
        return ReflectionHelpers.callInstanceMethod(mApp, "generateRequest");
    }

    private static String fields(Request r) {
        FormBody b = (FormBody) r.body();
        StringBuilder sb = new StringBuilder();
        // Joins name=value pairs in body order with single spaces, for example account=13800000001
        // password=123456.
        for (int i = 0; i < b.size(); i++) sb.append(b.name(i)).append('=').append(b.value(i)).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void reLoginRequestCarriesTheParentsChildButNotTheTeachers() throws Exception {
        // Type 0 with kid t1 is a teacher login; the rebuilt form carries only the account and the
        // password.
        Request tec = reLogin("13800000001", "t1", "0");
        assertEquals(mServer.url() + "/school/user/login.action", tec.url().toString());
        assertEquals("account=13800000001 password=123456", fields(tec));

        Request par = reLogin("13800000002", "st2", "parent");
        // The type passed as parent comes back as userType=1, and the chosen child st2 is sent as
        // student_id.
        assertEquals("account=13800000002 password=123456 student_id=st2 userType=1", fields(par));
        // Sends the request for real, to check that the stub accepts it and answers for that
        // child.
        String answer = new OkHttpClient().newCall(par).execute().body().string();
        assertTrue(answer, answer.contains("\"student_id\":\"st2\""));
    }
}
