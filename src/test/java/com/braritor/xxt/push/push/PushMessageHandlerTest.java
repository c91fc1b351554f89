/*
 * Feeds JSON pushes through sendMessage to the push receiver and checks the branches of
 * PushMessageHandler. The branches are school messages, school column articles, pushes with no
 * type or for another receiver, and contacts refresh. teacher() starts SchoolServer, points both
 * host constants at it and sets a logged-in teacher t1. forget() stops the server, nulls the
 * static self-typed fields of UserManager and PushMessageHandler, and clears the DAO holders, so
 * each test starts with new singletons.
 */
package com.braritor.xxt.push.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.message.main.SchMessageMainActivity;
import com.braritor.xxt.push.push.strategy.contacts.RefreshContactsService;
import com.evsatro.mothership.dao.MSDaoHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import cn.jpush.android.api.PushServerStandIn;
import stub.server.SchoolServer;

/** Pushes as the push service delivers them to MyPushReceiver, handed to the strategy of their type. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private UserManager user;
    private SchoolServer mServer;

    @Before
    public void teacher() throws Exception {
        mServer = SchoolServer.start();
        // Both host constants point at the local server so any request a strategy makes reaches
        // it.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        user = UserManager.getInstance(app);
        user.setTeacher(true);
        user.setLogin(true);
        user.setUserId("t1");
    }

    @After
    public void forget() throws Exception {
        mServer.stop();
        // A static field whose type is the class itself is treated as the singleton and set to
        // null.
        for (Class<?> c : new Class<?>[]{UserManager.class, PushMessageHandler.class}) {
            for (Field f : c.getDeclaredFields())
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        }
        MSDaoHolder.removeAll();
    }

    /**
     * Each push idles the main looper once, so work the receiver posts there runs before the test
     * checks.
     */
    private void push(String json) throws Exception {
        PushServerStandIn.sendMessage(null, null, json, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schoolMessageToMeIsStoredOnceAndNotifiesWithTheMessageList() throws Exception {
        ContactsBean sender = new ContactsBean();
        sender.setDbKey("t2");
        sender.setUserId("t2");
        sender.setUserName("李老师");
        user.getDaoManager().insert(sender);
        // The JSON is lenient, with unquoted names and single-quoted values; studentId is a single
        // space.
        String json = "{type:'2',messageId:'m9',envelopeId:'en9',senderId:'t2',receiverId:'t1',studentId:' ',"
                + "content:'明天开会',sendTime:'2026-12-17 08:00',kindId:'1'}";
        // The same push is sent twice; the assertions below expect a single stored row.
        push(json);
        push(json);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Handling runs off the main thread, so the loop waits up to 100 rounds of 50 ms for
        // notification id 2, idling the looper each round.
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(2) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra pause gives the duplicate push time to finish, so a second stored row would
        // show up in the count.
        Thread.sleep(300);
        List<SchMessageBean> stored = user.getDaoManager().loadAll(SchMessageBean.class);
        assertEquals(1, stored.size());
        assertEquals("李老师", stored.get(0).getSenderName());
        // The notification's PendingIntent keeps the intent it fires, which must open the school
        // message list.
        Intent tap = shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent();
        assertEquals(SchMessageMainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void eachSchoolColumnNotificationOpensItsOwnColumn() throws Exception {
        // Column pushes name the school as receiver, so the current school is set to s1 to match
        // them.
        SchoolInfoManager.getInstance(app).setSchoolInfo("s1", "实验小学");
        push("{type:'校园新闻',receiverId:'s1',content:'a1'}");
        push("{type:'教育热讯',receiverId:'s1',content:'a2'}");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Notification 1 belongs to the first column push; its type extra stays 1 after the second
        // push, so each column keeps its own intent.
        Intent news = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(1, news.getIntExtra("type", 0)); // the news list, not the later push's column
    }

    @Test
    public void schoolMessageForSomeoneElseIsDropped() throws Exception {
        // receiverId t7 is not the logged-in t1, so nothing is stored; the sleep covers handling
        // off the main thread.
        push("{type:'我的短信',messageId:'m1',envelopeId:'e1',senderId:'t2',receiverId:'t7',studentId:' ',content:'x'}");
        Thread.sleep(300);
        assertEquals(0, user.getDaoManager().loadAll(SchMessageBean.class).size());
    }

    @Test
    public void pushWithoutTypeIsDropped() throws Exception {
        // A push with no type reaches no strategy, so no notification is posted.
        push("{messageId:'m2',senderId:'t2',receiverId:'t1',content:'x'}");
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void contactsRefreshStartsOnlyForANewerChange() throws Exception {
        // markUpdate(5000) sets the last contacts change time that type 10 pushes are compared
        // against.
        ContactsManager.getInstance(app).markUpdate(5000);
        // 4000 is older than 5000, so no refresh service starts.
        push("{type:'10',content:'4000'}");
        assertNull(shadowOf(app).getNextStartedService());
        // 6000 is newer, so RefreshContactsService starts and 6000 becomes the stored last update
        // time.
        push("{type:'10',content:'6000'}");
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(RefreshContactsService.class.getName(), started.getComponent().getClassName());
        assertEquals(6000, ContactsManager.getInstance(app).getLastUpdateTime());
    }
}
