/*
 * Checks that a SessionInterceptor installed in the shared OkHttpCore logs in again and repeats a
 * request when the stub server reports a lost session. setUp rebuilds the core with an in-memory
 * cookie jar and an interceptor whose login request posts fixed teacher credentials to the stub.
 * tearDown stops the server and calls build on the config builder again.
 */
package com.braritor.xxt.common.net;

import static org.junit.Assert.assertEquals;

import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.api.CommonUserApi;
import com.evsatro.mothership.network.core.OkHttpCore;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class SessionInterceptorTest {

    private SchoolServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        // Both hosts point at the stub, so the API call and the login request share its cookies.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // The OkHttp core as YXYApplication sets it up: memory cookies and the re-login interceptor.
        OkHttpCore.getConfigBuilder()
                .cookieJar(CookieJarHelper.createMemoryCookieJar())
                .interceptors(Collections.singletonList(new SessionInterceptor() {
                    // The interceptor asks this method for the login request it sends before
                    // repeating the original call.
                    @Override
                    public Request getLoginRequest() {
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
    public void logsInAgainWhenTheSessionIsGone() throws Exception {
        // No session yet: the server answers code 500, the interceptor logs in and asks again.
        assertEquals("王芳", CommonUserApi.getUserInfoByUserId("t1").getName());
        // Drops the server's sessions, so the held cookie no longer counts and the second call has
        // to log in again.
        mServer.expireSessions();
        assertEquals("teacher", CommonUserApi.getUserInfoByUserId("t1").getUserType());
    }
}
