/*
 * Checks the push tags UserAccountManager builds after login. tagsOf starts SchoolServer, logs
 * OkHttpCore in as the given account, initialises the manager and collects the tags its listener
 * reports. The parent account yields tags for both children plus a per-child map. The teacher
 * account yields a smaller set. tearDown stops the server, rebuilds the OkHttpCore config and
 * nulls the static self-typed fields of UserManager and UserAccountManager.
 */
package com.braritor.xxt.push.push.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.CookieJarHelper;
import com.braritor.xxt.common.net.SessionInterceptor;
import com.braritor.xxt.push.push.api.PushApi;
import com.evsatro.mothership.network.core.OkHttpCore;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

/** The push tags made after login from every identity of the login account. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountManagerTest {
    private SchoolServer mServer;

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        OkHttpCore.getConfigBuilder().build();
        for (Class<?> c : new Class<?>[]{UserManager.class, UserAccountManager.class})
            for (Field f : c.getDeclaredFields())
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
    }

    /**
     * Each call starts its own server, which tearDown stops, so each test calls this once.
     */
    private Set<String> tagsOf(final String account) throws Exception {
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // PushApi copies the host when it loads (maybe in an earlier test): point it here.
        Field url = PushApi.class.getDeclaredField("GET_COUNTS_TAGS_URL");
        url.setAccessible(true);
        // The URL is rebuilt from this server's address, so the tag request reaches the current
        // server instead of an earlier one.
        url.set(null, mServer.url() + "/school/jpush/getAllUserTag.action");
        OkHttpCore.getConfigBuilder().cookieJar(CookieJarHelper.createMemoryCookieJar())
                .interceptors(Collections.singletonList(new SessionInterceptor() {
                    @Override
                    public Request getLoginRequest() {
                        return new Request.Builder().url(AppConstant.HOST_SEC_URL + "/school/user/login.action")
                                .post(new FormBody.Builder().add("account", account).add("password", "123456").build())
                                .build();
                    }
                })).build();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUserAcount(account);
        // A TreeSet keeps the tags sorted and merges repeats if the listener fires more than once.
        final Set<String> tags = new TreeSet<>();
        UserAccountManager manager = UserAccountManager.getInstance(RuntimeEnvironment.getApplication());
        manager.init(new UserAccountManager.OnUserAccountInfoChangeListener() {
            @Override
            public void onTagsChange(Set<String> got) {
                tags.addAll(got);
            }
        });
        // Waits up to 100 rounds of 50 ms, idling the looper, until the listener has reported any
        // tag.
        for (int i = 0; i < 100 && tags.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tags;
    }

    @Test
    public void parentIsTaggedByEachChildWithClassGradeAndGroups() throws Exception {
        Set<String> tags = tagsOf("13800000002");
        // The union holds the tags of both children, st1 and st2, with no repeats.
        assertEquals(new TreeSet<>(Arrays.asList("st1", "st2", "s1", "c1", "c2", "s1g1", "s1g2", "sg1", "sg2")), tags);
        // The map keys each child's own tags by child id, so st1 maps only to its five.
        assertEquals(new HashSet<>(Arrays.asList("st1", "s1", "c1", "s1g1", "sg1")),
                UserAccountManager.getInstance(RuntimeEnvironment.getApplication()).getUserIdTagsMap().get("st1"));
    }

    @Test
    public void teacherGetsNoClassOrGroupTags() throws Exception {
        // Five tags for the teacher, none of them the class ids c1 or c2.
        assertEquals(new TreeSet<>(Arrays.asList("t1", "s1", "d1", "s1g1", "s1g2")), tagsOf("13800000001"));
    }
}
