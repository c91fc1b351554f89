/*
 * Checks the IM receiver through JMessageClient under Robolectric. Teacher t1 is logged in beside
 * a registered t2, a message is sent as t2, and the main looper is idled so the receiver's work
 * completes. The group test expects one stored IMMessageBean with the group id and sender, and one
 * notification titled with the sender's contact name. The image test expects nothing stored once
 * the received image's local file is gone. forget() clears the UserManager singleton and the DAO
 * holders after each test.
 */
package com.braritor.xxt.push.im.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.IMServerStandIn;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

/** IM messages, taken by the receiver the app registers at start, are stored and notify when their chat is not open. */
@RunWith(RobolectricTestRunner.class)
public class IMMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forget() throws Exception {
        // UserManager keeps its instance in the static field userManager; nulling it by reflection
        // makes the next getInstance build a fresh user.
        Field instance = UserManager.class.getDeclaredField("userManager");
        instance.setAccessible(true);
        instance.set(null, null);
        MSDaoHolder.removeAll();
    }

    @Test
    public void groupMessageIsStoredWithItsGroupAndNotifiesFromTheSender() {
        UserManager user = UserManager.getInstance(app);
        user.setTeacher(true);
        user.setUserId("t1");
        // The sender is stored as a contact so the notification title can show the name instead of
        // the id t2.
        ContactsBean sender = new ContactsBean();
        sender.setDbKey("t2");
        sender.setUserId("t2");
        sender.setUserName("李老师");
        sender.setIsTeacher("1");
        user.getDaoManager().insert(sender);
        BasicCallback ok = t1LoggedInBesideT2();
        // A one-element array lets the anonymous callback hand the new group id back to the test.
        final long[] group = new long[1];
        JMessageClient.createGroup("一年级1班", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int code, String msg, long groupId) {
                group[0] = groupId;
            }
        });
        // The create-group result is read only after idling the main looper, so group[0] holds the
        // id before members are added.
        shadowOf(Looper.getMainLooper()).idle();
        JMessageClient.addGroupMembers(group[0], Collections.singletonList("t2"), ok);

        // t2 must already be a group member, or the group message would not reach t1's receiver.
        IMServerStandIn.sendAs("t2", ConversationType.group, String.valueOf(group[0]), new TextContent("明天见"));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one row shows the message was stored once, keyed to the group and not to a
        // single chat.
        List<IMMessageBean> stored = user.getDaoManager().loadAll(IMMessageBean.class);
        assertEquals(1, stored.size());
        assertEquals(group[0], (long) stored.get(0).getGroupId());
        assertEquals("t2", stored.get(0).getSenderUserId());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("李老师", shadowOf(shown.get(0)).getContentTitle());
    }

    @Test
    public void imageWhoseDownloadFailsIsSkippedWithoutACrash() throws Exception {
        UserManager user = UserManager.getInstance(app);
        user.setTeacher(true);
        user.setUserId("t1");
        t1LoggedInBesideT2();
        File photo = new File(app.getFilesDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        // The image message arrives first and its local file is deleted before the looper runs.
        // When the receiver handles it, the image is missing and the message must be skipped
        // without throwing.
        IMServerStandIn.sendAs("t2", ConversationType.single, "t1", new ImageContent(photo));
        ImageContent received = (ImageContent) JMessageClient.getSingleConversation("t2").getLatestMessage().getContent();
        new File(received.getLocalPath()).delete(); // the original image's download fails
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, user.getDaoManager().loadAll(IMMessageBean.class).size());
    }

    /**
     * Registers both users and logs in as t1; the returned callback ignores every result and is
     * reused for the group membership call.
     */
    private static BasicCallback t1LoggedInBesideT2() {
        BasicCallback ok = new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
            }
        };
        JMessageClient.register("t1", "pw", ok);
        JMessageClient.register("t2", "pw", ok);
        JMessageClient.login("t1", "pw", ok);
        return ok;
    }
}
