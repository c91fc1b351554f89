/*
 * Drives the teacher's message screens from SchMessageMainActivity under Robolectric. Each test
 * builds the activity, picks the sent and received tab fragments out of the child fragments of the
 * fragment in the container, and waits with until for their lists to fill. A tap on a row is
 * followed by reading the next started intent from the shadow activity and building the target
 * activity from it by hand. This is how the detail page and the read-state list are reached. The
 * tests share state only through the base class's server store and user, which they edit before
 * building screens.
 */
package com.braritor.xxt.mine.message.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.mine.message.detail.SchMessageDetailsActivity;
import com.braritor.xxt.mine.message.detail.state.SchMsgUserStateListActivity;
import com.braritor.xxt.mine.message.receiver.CommonReceivedFragment;
import com.braritor.xxt.mine.message.sent.TecSendMsgFragment;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A teacher's sent and received tabs, and a sent message's detail with who has read it. */
@RunWith(RobolectricTestRunner.class)
public class SchMessageMainActivityTest extends HomeworkTestBase {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts logged in; the sent and received rows below
        // belong to that user.
        login(null);
    }

    /**
     * Polls done up to 1500 times, draining the main looper and sleeping 10 ms between checks, so
     * it waits about 15 seconds at most. On timeout it returns silently, and the assertion after
     * it is what fails.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits first for the fragment's view and the list layout inside it, then for the adapter to
     * report exactly count rows with the last one bound to a view holder. After that, callers can
     * read any row from 0 to count - 1.
     */
    private static RecyclerView rows(Fragment f, int id, int count) throws Exception {
        until(() -> f.getView() != null && f.getView().findViewById(id) != null);
        RecyclerView rv = ((MultiRecyclerViewLayout) f.getView().findViewById(id)).getMultiRecyclerView();
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                && rv.findViewHolderForAdapterPosition(count - 1) != null);
        return rv;
    }

    /**
     * The row must already be laid out, since the holder lookup gives null for an unbound
     * position; rows waits for that.
     */
    private static String text(RecyclerView rv, int row) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.msg_common_tv_detail)).getText().toString();
    }

    @Test
    public void teacherSeesSentAndReceivedTabsAndWhoReadASentMessage() throws Exception {
        // setupActivity takes the activity through create, start and resume, so the tab fragments
        // exist before the lookup below.
        FragmentActivity a = Robolectric.setupActivity(SchMessageMainActivity.class);
        Fragment tabs = a.getSupportFragmentManager().findFragmentById(R.id.fake_fl_container);
        Fragment sentTab = null, receivedTab = null;
        // Tabs are matched by type, not by position, so their order in the child fragment manager
        // does not matter; a tab that is not found leaves its variable null.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof TecSendMsgFragment) sentTab = f;
            if (f instanceof CommonReceivedFragment) receivedTab = f;
        }
        // Three sent rows are expected, and rows 0 and 2 pin both ends of their order.
        RecyclerView sent = rows(sentTab, R.id.msg_send_mrlv_list, 3);
        assertEquals("合唱团周五下午排练，请带好歌谱。", text(sent, 0));
        assertEquals("本周五下午3点召开家长会，请各位家长准时参加。", text(sent, 2));
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.msg_teacher_vp_pager)).setCurrentItem(1);
        RecyclerView received = rows(receivedTab, R.id.received_mrvl_list, 1);
        assertEquals("请王老师把本周的教研材料发给我。", text(received, 0));

        // The click only records an intent on the shadow activity; the detail activity is then
        // built from that intent.
        sent.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        FragmentActivity d = Robolectric.buildActivity(SchMessageDetailsActivity.class, next).setup().get();
        TextView read = d.findViewById(R.id.details_tv_received), unread = d.findViewById(R.id.details_tv_un_received);
        // The read count arrives asynchronously, so the wait is for any text before one reader and
        // one non-reader are compared.
        until(() -> read.getText().length() > 0);
        assertEquals("1人", read.getText().toString());
        assertEquals("1人", unread.getText().toString());

        // Tapping the read block opens the received-state list. Its title counts one reader, yet
        // its adapter holds two items, so the list has one row besides that reader.
        d.findViewById(R.id.details_ll_received).performClick();
        FragmentActivity list = Robolectric.buildActivity(SchMsgUserStateListActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("已收到消息联系人列表(1)", ((TextView) list.findViewById(R.id.titlebar_tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.msg_rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void readersAreListedInTheOrderTheyReadEvenAroundNoon() throws Exception {
        // Edits envelope en2 in the server store before any screen loads. It gets status 2 and a
        // receive time five minutes past noon, so it joins the earlier reader of the same message.
        com.google.gson.JsonObject en2 = server.store.find("envelopes", "id", "en2");
        en2.addProperty("status", "2");
        en2.addProperty("receiveTime", "2026-12-10 12:05");
        FragmentActivity a = Robolectric.setupActivity(SchMessageMainActivity.class);
        Fragment tabs = a.getSupportFragmentManager().findFragmentById(R.id.fake_fl_container);
        Fragment sentTab = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof TecSendMsgFragment) sentTab = f;
        }
        RecyclerView sent = rows(sentTab, R.id.msg_send_mrlv_list, 3);
        sent.findViewHolderForAdapterPosition(2).itemView.performClick();
        FragmentActivity d = Robolectric.buildActivity(SchMessageDetailsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TextView read = d.findViewById(R.id.details_tv_received);
        until(() -> read.getText().length() > 0);
        d.findViewById(R.id.details_ll_received).performClick();
        FragmentActivity list = Robolectric.buildActivity(SchMsgUserStateListActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        RecyclerView users = list.findViewById(R.id.msg_rv_list);
        // Waiting for row 2 means rows 1 and 2 are both bound. The morning read must come before
        // the one past noon.
        until(() -> users.findViewHolderForAdapterPosition(2) != null);
        assertEquals("2026-12-10 09:12", ((TextView) users.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msg_civ_time)).getText().toString());
        assertEquals("2026-12-10 12:05", ((TextView) users.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.msg_civ_time)).getText().toString());
    }

    @Test
    public void afterTenLocalSentRowsLoadMoreListsNetworkPageOneThenPageTwo() throws Exception {
        // Inserts ten local messages with sending state 2 straight into the user's database; the
        // sent list then shows exactly these ten first.
        for (int i = 0; i < 10; i++) {
            com.braritor.xxt.bean.SchMessageBean b = new com.braritor.xxt.bean.SchMessageBean("local" + i);
            b.setContent("未发出的通知" + i);
            b.setSendTime("2026-12-16 10:0" + i);
            b.setIsReceived("0");
            b.setSendingState("2");
            user.getDaoService().insert(b);
        }
        // Adds eight messages from sender t1 to the server store, so the network holds more rows
        // than the first screen shows.
        for (int i = 1; i <= 8; i++)
            server.store.add("messages", stub.server.Store.obj("id", "more" + i, "senderId", "t1", "kindId", "2",
                    "content", "补充通知" + i, "sendTime", "2026-12-11 0" + i + ":00:00"));
        FragmentActivity a = Robolectric.setupActivity(SchMessageMainActivity.class);
        Fragment tabs = a.getSupportFragmentManager().findFragmentById(R.id.fake_fl_container);
        TecSendMsgFragment sentTab = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
            if (f instanceof TecSendMsgFragment) sentTab = (TecSendMsgFragment) f;
        RecyclerView sent = rows(sentTab, R.id.msg_send_mrlv_list, 10);
        // The first load-more takes the list from 10 to 20 rows and the second from 20 to 21, the
        // network's second page adding one row.
        sentTab.onLoadMore();
        until(() -> sent.getAdapter().getItemCount() == 20);
        sentTab.onLoadMore();
        until(() -> sent.getAdapter().getItemCount() == 21);
        assertEquals(21, sent.getAdapter().getItemCount());
        assertEquals("本周五下午3点召开家长会，请各位家长准时参加。", text(row(sent, 21, 20), R.id.msg_common_tv_detail));
    }
}
