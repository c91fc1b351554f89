/*
 * Checks that SyncOfflineMessageHelper.sync picks up a school message that SchoolServer keeps in
 * its offlineMessages store for t1. The sync stores the message and the server's copy is removed.
 * The test logs OkHttpCore in through a SessionInterceptor with an in-memory cookie jar and sets a
 * logged-in teacher t1 with t2 as a contact. It sets the push alias to t1 before syncing. tearDown
 * resets the alias, rebuilds the OkHttpCore config, nulls the UserManager singleton and clears the
 * DAO holders.
 */
package com.braritor.xxt.push.push.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.braritor.im.push.PushHelper;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.CookieJarHelper;
import com.braritor.xxt.common.net.SessionInterceptor;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.core.OkHttpCore;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.TagAliasCallback;
import stub.server.SchoolServer;

/** A school message kept by the server while the push did not reach the device arrives at the sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncOfflineMessageHelperTest {
    private SchoolServer mServer;
    /**
     * Alias callback that ignores its result; both setAlias calls use it.
     */
    private final TagAliasCallback mNoReply = (code, alias, tags) -> { };

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        PushHelper.setAlias(RuntimeEnvironment.getApplication(), "", mNoReply);
        OkHttpCore.getConfigBuilder().build();
        Field instance = UserManager.class.getDeclaredField("userManager");
        instance.setAccessible(true);
        instance.set(null, null);
        MSDaoHolder.removeAll();
    }

    @Test
    public void keptMessageIsPushedStoredAndNoLongerKept() throws Exception {
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // The interceptor's login request posts the teacher account to the server's login action,
        // and the memory cookie jar keeps the session for later requests.
        OkHttpCore.getConfigBuilder().cookieJar(CookieJarHelper.createMemoryCookieJar())
                .interceptors(Collections.singletonList(new SessionInterceptor() {
                    @Override
                    public Request getLoginRequest() {
                        return new Request.Builder().url(AppConstant.HOST_SEC_URL + "/school/user/login.action")
                                .post(new FormBody.Builder().add("account", "13800000001").add("password", "123456").build())
                                .build();
                    }
                })).build();
        Application app = RuntimeEnvironment.getApplication();
        UserManager user = UserManager.getInstance(app);
        user.setTeacher(true);
        user.setLogin(true);
        user.setUserId("t1");
        ContactsBean sender = new ContactsBean();
        sender.setDbKey("t2");
        sender.setUserId("t2");
        sender.setUserName("李老师");
        user.getDaoManager().insert(sender);
        JsonObject kept = new JsonObject();
        // The kept entry addresses t1 and carries the push body as a JSON string, in the same
        // lenient form a push delivers.
        kept.addProperty("to", "t1");
        kept.addProperty("message", "{type:'2',messageId:'m9',envelopeId:'en4',senderId:'t2',receiverId:'t1',"
                + "studentId:' ',content:'下午开会',sendTime:'2026-12-17 08:00',kindId:'1'}");
        mServer.store.add("offlineMessages", kept);
        // The alias matches the kept entry's "to" field, so the sync finds that message for this
        // device.
        PushHelper.setAlias(app, "t1", mNoReply);

        SyncOfflineMessageHelper.sync(app);
        List<SchMessageBean> stored = null;
        // The sync finishes off the main thread, so the test polls up to 100 times at 50 ms,
        // idling the looper, until a row is stored.
        for (int i = 0; i < 100 && (stored == null || stored.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored = user.getDaoManager().loadAll(SchMessageBean.class);
        }
        assertEquals("下午开会", stored.get(0).getContent());
        // An empty server list shows the sync removed what it took, so the message would not
        // arrive twice.
        assertEquals(0, mServer.store.list("offlineMessages").size());
    }
}
