/*
 * Tests the bridge screen for teacher t1 with synced contacts. The @Before logs in, gives the user
 * two classes, points the contact API's static URL at the test server, and runs
 * ContactsSyncService's handler on the test thread. It then registers three IM users and logs t1
 * in. One test checks recent chats: names, last text, and an unread view type that clears on
 * click. The other walks the contacts tab: a class group lists its members sorted by letter and
 * opens a chat, and the teachers group refuses a chat with oneself.
 */
package com.braritor.xxt.mine.bridge.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.login.contact.ContactsSyncService;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.ChattingActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.IMServerStandIn;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

/** The mine tab's home-school bridge for the teacher t1: recent chats and the contacts by group, after the contacts sync. */
@RunWith(RobolectricTestRunner.class)
public class MineBridgeActivityTest extends HomeworkTestBase {

    @Before
    public void teacherWithSyncedContactsInIM() throws Exception {
        login(null);
        user.setTeacheClazz(new ArrayList<>(Arrays.asList(new Clazz("c1", "一年级(1)班", "g1", "g1"),
                new Clazz("c2", "二年级(1)班", "g2", "g2"))));
        java.lang.reflect.Field url = Class.forName("com.braritor.xxt.login.contact.ContactApi").getDeclaredField("GET_CONTACT_URL"); // kept from the class's first use
        url.setAccessible(true);
        // The pattern matches the scheme and host up to the first slash, so only that part is
        // swapped for the test server and the path is kept.
        url.set(null, ((String) url.get(null)).replaceFirst("^http://[^/]+", server.url()));
        // create() plus handleIntent() runs the service's work on the test thread, so contacts are
        // stored before any test body starts.
        Robolectric.buildIntentService(ContactsSyncService.class, new Intent()).create().handleIntent();
        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
            }
        };
        // Each of the three ids must be registered before it can take part in a conversation.
        for (String u : new String[]{"t1", "st1", "kefu001"}) JMessageClient.register(u, u, ignore);
        JMessageClient.login("t1", "t1", ignore);
    }

    @Test
    public void recentChatsMarkUnreadOnesAndNameTheCustomerService() throws Exception {
        IMServerStandIn.sendAs("st1", ConversationType.single, "t1", new TextContent("老师好"));
        IMServerStandIn.sendAs("kefu001", ConversationType.single, "t1", new TextContent("欢迎使用"));
        MineBridgeActivity a = Robolectric.setupActivity(MineBridgeActivity.class);
        RecyclerView rv = a.findViewById(R.id.recent_rv_message);
        int li = text(row(rv, 2, 0), R.id.recent_tv_name).equals("李明") ? 0 : 1; // both came in the same moment
        assertEquals("客服", text(row(rv, 2, 1 - li), R.id.recent_tv_name)); // kefu001, by the app's own name
        assertEquals("老师好", text(row(rv, 2, li), R.id.recent_tv_content));
        // View type 1 marks an unread chat; clicking the row must turn it to 0.
        assertEquals(1, rv.getAdapter().getItemViewType(li)); // unread: the badge
        row(rv, 2, li).performClick();
        assertEquals(0, rv.getAdapter().getItemViewType(li));
        // The chat opened from the recent row is addressed to the sender's id.
        assertEquals("st1", shadowOf(a).getNextStartedActivity().getStringExtra(ChattingActivity.KEY_RECEIVER_ID));
    }

    @Test
    public void aClassGroupListsItsMembersByLetterAndOpensAChat() throws Exception {
        MineBridgeActivity a = Robolectric.setupActivity(MineBridgeActivity.class);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.home_bridge_pager)).setCurrentItem(1); // the contacts tab
        waitFor(() -> a.findViewById(R.id.group_rv_list) != null);
        RecyclerView groups = a.findViewById(R.id.group_rv_list);
        // The groups list has four rows, with the first class at position 2.
        assertEquals("一年级(1)班", text(row(groups, 4, 2), R.id.group_tv_name));
        row(groups, 4, 2).performClick();
        // peek leaves the started intent in place, so next can still take it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        ContactsListActivity members = next(a);
        RecyclerView rv = members.findViewById(R.id.contact_rv_display);
        waitFor(() -> { // frames go by until the sorted members are laid out
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return rv.findViewHolderForAdapterPosition(1) != null;
        });
        // Members are sorted by the initial letter of their names.
        assertEquals("陈晨", text(row(rv, 2, 0), R.id.friends_item_name)); // C before L
        assertEquals("李明", text(row(rv, 2, 1), R.id.friends_item_name));
        row(rv, 2, 1).performClick();
        Intent chat = shadowOf(members).getNextStartedActivity();
        assertEquals("st1", chat.getStringExtra(ChattingActivity.KEY_RECEIVER_ID));
        assertEquals("李明", chat.getStringExtra(ChattingActivity.KEY_CHATTING_NAME));

        row(groups, 4, 1).performClick(); // the teachers, the user among them
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        ContactsListActivity teachers = next(a);
        RecyclerView trv = teachers.findViewById(R.id.contact_rv_display);
        // The order of the two teacher rows is not fixed here, so the user's own row is found by
        // the start of its name.
        for (int i = 0; i < 2; i++)
            if (text(row(trv, 2, i), R.id.friends_item_name).startsWith("王芳")) row(trv, 2, i).performClick();
        // Tapping oneself is refused with a toast instead of starting a chat.
        assertEquals("对不起，不允许和自己聊天", ShadowToast.getTextOfLatestToast());
    }
}
