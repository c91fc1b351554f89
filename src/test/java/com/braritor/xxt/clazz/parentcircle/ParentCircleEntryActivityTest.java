/*
 * Runs the class-circle screens against a local SchoolServer started for each test, with both host
 * URLs pointed at it. setUp reopens ButterKnife's static click guard. tearDown stops the server,
 * resets RxJava hooks and clears the static singletons, so that no test inherits another's user,
 * bus subscribers or database. Each test logs in on the server, sets role, child and class on
 * UserManager, and opens ParentCircleEntryActivity; parentList does this for the parent of st1 in
 * class c1. Views are read once waitFor sees the asynchronous loads bound, and server.store is
 * checked for what was written.
 */
package com.braritor.xxt.clazz.parentcircle;

import static com.braritor.xxt.clazz.homework.HomeworkTestBase.countIoWork;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.firstList;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.settle;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.text;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.clazz.parentcircle.detail.ParentCircleDetailActivity;
import com.braritor.xxt.clazz.parentcircle.newmessage.ParentCircleNewsMsgActivity;
import com.braritor.xxt.clazz.parentcircle.common.data.source.local.ParentCircleLocalStore;
import com.braritor.xxt.clazz.parentcircle.personalhistory.PersonalPostHistoryActivity;
import com.braritor.xxt.clazz.parentcircle.saveimage.LongClickToSaveImageActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.PushServerStandIn;
import stub.server.SchoolServer;

/** The class circle from the class tab's entry, for a parent and a teacher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ParentCircleEntryActivityTest {

    private SchoolServer server;
    private UserManager user;
    /**
     * The entry page opened by parentList; tests read its next started intent and use its comment
     * bar.
     */
    private Activity entry;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // Both the main and the secondary host point at this server, so requests to either reach
        // it.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = server.url();
        user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // ButterKnife's click guard is static; a test before may have left it shut
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        countIoWork();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Clears any scheduler or error hooks a test installed, so they do not carry over.
        io.reactivex.plugins.RxJavaPlugins.reset();
        // the repository is a process-wide singleton over the test before's user and database
        java.lang.reflect.Field r = com.braritor.xxt.clazz.parentcircle.common.data.repository.ParentCircleRepository.class.getDeclaredField("INSTANCE");
        r.setAccessible(true);
        r.set(null, null);
        // the screens of the test before stay subscribed to the global bus and would write into this test's database
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The UserManager singleton is dropped here, after the repository and bus, so the next
        // test gets a fresh instance for its own user.
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("userManager");
        f.setAccessible(true);
        f.set(null, null);
        // the school read back by the next test is the app's own again
        java.lang.reflect.Field s = SchoolInfoManager.class.getDeclaredField("mSchManager");
        s.setAccessible(true);
        s.set(null, null);
        MSDaoHolder.removeAll();
    }

    /**
     * Logs the account in on the server synchronously, with the password all accounts here share,
     * then sets the matching user id on UserManager.
     */
    private void login(String account, String userId) throws Exception {
        new PostFormBuilder().url(server.url() + "/school/user/login.action")
                .addParams("account", account).addParams("password", "123456").build().doSceneSync();
        user.setUserId(userId);
    }

    private static RecyclerView list(View root) {
        return ((MultiRecyclerViewLayout) root.findViewById(R.id.parent_circle_rv_layout)).getMultiRecyclerView();
    }

    /**
     * Reads the author name on a bound row; the holder must already exist, which is why callers
     * wait for it first.
     */
    private static String name(RecyclerView rv, int row) {
        return text(rv.findViewHolderForAdapterPosition(row).itemView, R.id.parent_circle_tv_user_name);
    }

    @Test
    public void parentSeesTheChildsClassNewestFirstWithTheHornThatFolds() throws Exception {
        login("13800000002", "p1");
        user.setTeacher(false);
        user.setKidId("st1");
        user.setClazzId("c1");
        Activity a = Robolectric.setupActivity(ParentCircleEntryActivity.class);
        RecyclerView rv = list(a.getWindow().getDecorView());
        // The two posts of c1 arrive asynchronously; the second holder must also be bound before
        // its text is read.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        // Newest first: the later post's author is at row 0.
        assertEquals("李强", name(rv, 0));
        assertEquals("王芳", name(rv, 1));
        assertEquals("今天的语文课上，同学们一起朗读了《春晓》，大家读得很有感情！",
                text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.expandable_text));

        // the whole school's horn and class c1's, not c2's
        ViewPager horn = a.findViewById(R.id.parent_circle_vp_horn);
        // The pager's adapter is set only after the horn load, hence the null check before
        // counting pages.
        waitFor(() -> horn.getAdapter() != null && horn.getAdapter().getCount() == 2);
        assertEquals("　　本周五下午举行全校运动会，请同学们穿运动服到校。", text(horn.getChildAt(0), R.id.horn_tv_detail));
        // The head toggles the pager: one tap hides it and the next shows it again.
        a.findViewById(R.id.horn_rl_head).performClick();
        assertEquals(View.GONE, horn.getVisibility());
        a.findViewById(R.id.horn_rl_head).performClick();
        assertEquals(View.VISIBLE, horn.getVisibility());
    }

    @Test
    public void teacherGetsATabPerClassOpenOnTheGivenClass() throws Exception {
        login("13800000001", "t1");
        user.setTeacher(true);
        user.setTeacheClazz(new ArrayList<>(Arrays.asList(new Clazz("c1", "一年级(1)班", "g1", "g1"),
                new Clazz("c2", "二年级(1)班", "g2", "g2"))));
        // KEY_CLASS_ID picks the opening tab; c2 is the second of the teacher's two classes, so
        // the pager must start on page 1.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ParentCircleEntryActivity.class)
                .putExtra(ParentCircleEntryActivity.KEY_CLASS_ID, "c2");
        Activity a = Robolectric.buildActivity(ParentCircleEntryActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.parent_circle_teacher_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem hands back the fragment the adapter made for page 1, whose view holds
        // that class's list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView rv = list(page.getView());
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("周末带孩子去了科技馆，收获很多。", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.expandable_text));

        // The send button starts the post page with the open tab's class id and name as extras.
        a.findViewById(R.id.titlebar_tv_send).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals("c2", post.getStringExtra("class_id_key"));
        assertEquals("二年级(1)班", post.getStringExtra("class_name_key"));
    }

    /**
     * Logs in as p1, the parent of st1 in class c1, opens the entry page into entry, and returns
     * its list once both posts are bound.
     */
    private RecyclerView parentList() throws Exception {
        login("13800000002", "p1");
        user.setTeacher(false);
        user.setKidId("st1");
        user.setClazzId("c1");
        entry = Robolectric.setupActivity(ParentCircleEntryActivity.class);
        RecyclerView rv = list(entry.getWindow().getDecorView());
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        return rv;
    }

    /**
     * Item count of a list in the activity, or 0 while its adapter is unset, so that waitFor can
     * poll before the load.
     */
    private static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void parentCommentsPraisesAndTakesBackThePraiseInTheDetail() throws Exception {
        // each comment and praise reloads the list, which rewrites the praise cache on the io scheduler:
        // the detail opens, and its praise menu is read and clicked, once that work has ended
        // (a read of the menu only opens its popup, so the settle before a read also holds for the click after it)
        RecyclerView rv = parentList();
        settle();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_circle_tv_user_name).performClick();
        // The tap only records the detail intent; the test builds the detail activity from it.
        Activity d = Robolectric.buildActivity(ParentCircleDetailActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // The post already carries two comments and two praises.
        waitFor(() -> rows(d, R.id.ac_parent_circle_comment_listview) == 2 && rows(d, R.id.ac_parent_circle_parise_gridview) == 2);

        ((TextView) d.findViewById(R.id.parent_circle_et_content)).setText("");
        // An empty comment is refused with a toast.
        d.findViewById(R.id.parent_circle_btn_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        ((TextView) d.findViewById(R.id.parent_circle_et_content)).setText("孩子很喜欢这首诗");
        d.findViewById(R.id.parent_circle_btn_send).performClick();
        waitFor(() -> rows(d, R.id.ac_parent_circle_comment_listview) == 3);
        // The new reply is stored fourth, at index 3 of the server's replies.
        assertEquals("孩子很喜欢这首诗", server.store.list("replies").get(3).get("content").getAsString());

        // the earlier praise given as the child: the menu takes it back, then gives it again
        settle();
        // The label reads as cancel because the child's earlier praise still stands.
        TextView label = praiseMenu(d);
        assertEquals("取消", label.getText().toString());
        ((View) label.getParent()).performClick();
        settle();
        assertEquals("赞", praiseMenu(d).getText().toString());
        // After the cancel, the first stored praise is t2's, so the child's entry was removed.
        assertEquals("t2", server.store.list("praises").get(0).get("praiserId").getAsString());
        ((View) praiseMenu(d).getParent()).performClick();
        settle();
        assertEquals("取消", praiseMenu(d).getText().toString());
        // The new praise is stored third, again under the child's id st1 and not the parent's p1.
        assertEquals("st1", server.store.list("praises").get(2).get("praiserId").getAsString());
    }

    @Test
    public void aNewPostShiftsTheRowsAndItsCommentShowsUnderIt() throws Exception {
        RecyclerView rv = parentList();
        // A copy of pc2 with a new id and a later time becomes the newest post.
        com.google.gson.JsonObject post = server.store.find("posts", "id", "pc2").deepCopy();
        post.addProperty("id", "pc9");
        post.addProperty("createTime", "2026-12-16 08:00:00");
        server.store.add("posts", post);
        // Posting the upload-success event is what makes the entry page reload here.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent(null));
        // Waits for the third post to be bound at row 0, recognised by its send time.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null
                && "2026-12-16 08:00:00".equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.parent_circle_tv_send_time)));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(rv.getWidth(), row.getWidth()); // the row takes the list's width
        // The row's button opens a popup, and its comment entry opens the entry page's comment bar
        // for this post.
        row.findViewById(R.id.parent_circle_bt_comment_or_praise).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment_layout).performClick();
        ((TextView) entry.findViewById(R.id.parent_circle_et_content)).setText("读书真好");
        entry.findViewById(R.id.parent_circle_btn_send).performClick();
        RecyclerView comments = row.findViewById(R.id.parent_circle_rv_comments);
        // The comment line ends with a colon and the text, with the author in front of it.
        waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null
                && text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.discuss_text).endsWith(":读书真好"));
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void parentDeletesOwnPostAndAPostDeletedElsewhereLeavesTheCache() throws Exception {
        RecyclerView rv = parentList();
        // The parent's own post is at row 0, and its delete asks for confirmation in an
        // AlertDialog.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_circle_tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server marks pc2 deleted instead of removing it, and the list drops to the other
        // author's post.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && server.store.find("posts", "id", "pc2").has("deleted")
                && rv.findViewHolderForAdapterPosition(0) != null && "王芳".equals(name(rv, 0)));

        // the teacher deletes pc1 on another device: the next visit drops it from the cache too
        server.store.find("posts", "id", "pc1").addProperty("deleted", true);
        // A local store over the same user reads the cache directly; before the next visit it
        // still holds one post.
        ParentCircleLocalStore cache = new ParentCircleLocalStore(user);
        assertEquals(1, cache.fetchPostList("c1", 10, null).size());
        // A new entry page reloads from the server, which now reports pc1 deleted, so the cache
        // empties.
        Robolectric.setupActivity(ParentCircleEntryActivity.class);
        waitFor(() -> cache.fetchPostList("c1", 10, null).isEmpty());
    }

    @Test
    public void theAuthorsHistoryShowsEachPostUnderItsMonthAndDay() throws Exception {
        RecyclerView rv = parentList();
        // Tapping the avatar opens that author's post history.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_circle_iv_user_avatar).performClick();
        Activity h = Robolectric.buildActivity(PersonalPostHistoryActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        RecyclerView posts = firstList(h.getWindow().getDecorView());
        waitFor(() -> posts.getAdapter().getItemCount() == 2 && posts.findViewHolderForAdapterPosition(1) != null);
        View row = posts.findViewHolderForAdapterPosition(1).itemView;
        // Each history row shows its post's month and day in separate fields.
        assertEquals("12", text(row, R.id.item_post_history_tv_month));
        assertEquals("10", text(row, R.id.item_post_history_tv_day));
        assertEquals("王芳", text(posts.findViewHolderForAdapterPosition(0).itemView, R.id.personal_post_history_tv_user_name));
    }

    @Test
    public void aPhotoOfAPostOpensFullAndALongPressSavesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rv = parentList();
        RecyclerView album = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_circle_rv_sent_images);
        // The second image must be bound in the post's album before it is tapped.
        waitFor(() -> album.findViewHolderForAdapterPosition(1) != null);
        album.findViewHolderForAdapterPosition(1).itemView.performClick();
        LongClickToSaveImageActivity a = Robolectric.buildActivity(LongClickToSaveImageActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        // The viewer opens on the tapped image, the second of two.
        assertEquals("2 / 2", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.item_photo_pager_iv).getParent().getParent();
        waitFor(() -> pager.getChildCount() == 2 && pager.getChildAt(0).findViewById(R.id.item_photo_pager_iv).getVisibility() == View.VISIBLE
                && pager.getChildAt(1).findViewById(R.id.item_photo_pager_iv).getVisibility() == View.VISIBLE);
        // Files are counted before and after the save, so exactly one new file must appear.
        File dir = new File(AppConstant.SAVE_PATH);
        int before = dir.list() == null ? 0 : dir.list().length;
        // The long press is called directly for index 1, and its popup's save action writes the
        // image.
        a.onItemLongClick(1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_tv_save).performClick();
        waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, dir.list().length);
        for (int k = 0; k < 2; k++) // the viewer still draws its photos
            assertFalse(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) pager.getChildAt(k)
                    .findViewById(R.id.item_photo_pager_iv)).getDrawable()).getBitmap().isRecycled());
    }

    /**
     * Builds a type-13 push whose content describes a message on post pc1 from who: type 1 with
     * reply text shows as a comment, type 2 as a praise. pushSet names st1 as the receiver. The
     * content string is put into a Gson object, so it is escaped as one string value.
     */
    private static String msg(String who, String name, int type, String reply, String time) {
        String c = "{postContext:'今天的语文课',replyContext:'" + reply + "',createTime:'" + time + "',postId:'pc1',postPic:'',type:"
                + type + ",userId:'" + who + "',userName:'" + name + "',userPic:'/pic/" + who + ".png',classId:'c1',pushSet:['st1']}";
        com.google.gson.JsonObject push = new com.google.gson.JsonObject();
        push.addProperty("type", "13");
        push.addProperty("content", c);
        return push.toString();
    }

    @Test
    public void pushedCommentAndPraiseOpenAsNewMessagesNewestFirstAndAreMarkedRead() throws Exception {
        RecyclerView rv = parentList();
        java.lang.reflect.Field h = com.braritor.xxt.push.push.PushMessageHandler.class.getDeclaredField("mPushMessageHandler");
        h.setAccessible(true);
        h.set(null, null); // holds the application of the test before
        // The first push must show as one new message before the next two are sent.
        PushServerStandIn.sendMessage(null, null, msg("t1", "李老师", 1, "读得真好", "2026-12-17 08:00:00"), null, null);
        // one push after the other, as they come: each reloads the list, and the reloads would race
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null && rv.getAdapter().getItemCount() == 3
                && "1条新消息".equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.parent_circle_new_msg_tv_msg_counts)));
        PushServerStandIn.sendMessage(null, null, msg("t2", "王芳", 2, "", "2026-12-17 09:00:00"), null, null);
        PushServerStandIn.sendMessage(null, null, msg("st1", "李强", 1, "自己的", "2026-12-17 10:00:00"), null, null); // not shown
        // Only two count, because the third push comes from the child's own account.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null
                && "2条新消息".equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.parent_circle_new_msg_tv_msg_counts)));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_circle_ll_new_msg_go).performClick();
        Activity m = Robolectric.buildActivity(ParentCircleNewsMsgActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        RecyclerView msgs = m.findViewById(R.id.parent_circle_new_msg_rv_recycler_view);
        waitFor(() -> msgs.getAdapter().getItemCount() == 3 && msgs.findViewHolderForAdapterPosition(1) != null);
        // Newest first: the later praise is at row 0 and the earlier comment at row 1.
        View praise = msgs.findViewHolderForAdapterPosition(0).itemView, comment = msgs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("王芳", text(praise, R.id.parent_circle_new_msg_tv_user_name));
        assertEquals(View.VISIBLE, praise.findViewById(R.id.parent_circle_new_msg_iv_praise).getVisibility());
        assertEquals("读得真好", text(comment, R.id.parent_circle_new_msg_tv_comment));
        assertEquals("今天的语文课", text(comment, R.id.parent_circle_new_msg_tv_post_content));
        // Two messages are stored, without the own-account push, and opening this page has marked
        // both read.
        java.util.List<ParentCircleNewMsgBean> stored = user.getDaoManager().loadAll(ParentCircleNewMsgBean.class);
        assertEquals(2, stored.size());
        for (ParentCircleNewMsgBean b : stored) assertTrue(b.getIsRead());
    }

    @Test
    public void aLongPressOnAPostsTextCopiesIt() throws Exception {
        RecyclerView rv = parentList();
        // A long press on the text opens a dialog whose first item copies it.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.expandable_text).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("今天的语文课上，同学们一起朗读了《春晓》，大家读得很有感情！", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSchoolWithoutCommentsShowsNoSendBarInAPostsDetail() throws Exception {
        // The school is set before the entry page opens, so the detail page reads it.
        SchoolInfoManager.getInstance(RuntimeEnvironment.getApplication()).setSchoolInfo("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4", "实验小学");
        RecyclerView rv = parentList();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_circle_tv_user_name).performClick();
        Activity d = Robolectric.buildActivity(ParentCircleDetailActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, d.findViewById(R.id.parent_circle_ll_comment).getVisibility());
    }

    @Test
    @Config(qualifiers = "h900dp") // a taller screen: three posts are bound at once
    public void collapsingTheFirstPostScrollsBackToItsTop() throws Exception {
        RecyclerView rv = parentList();
        // Two copies of pc2 with eight-line text and times a minute apart go on top, so the
        // collapse toggle appears on the first post.
        for (int k = 0; k < 2; k++) {
            com.google.gson.JsonObject post = server.store.find("posts", "id", "pc2").deepCopy();
            post.addProperty("id", "pc9" + k);
            post.addProperty("context", "一\n二\n三\n四\n五\n六\n七\n八");
            post.addProperty("createTime", "2026-12-16 08:0" + k + ":00");
            server.store.add("posts", post);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent(null));
        waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(2) != null);
        rv.scrollBy(0, 100); // the first post's top leaves the screen
        View toggle = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collapse_expand);
        toggle.performClick(); // 全文
        toggle.performClick(); // 收起
        shadowOf(Looper.getMainLooper()).idle();
        // Collapsing scrolls the list back until the first post's top is at 0 again.
        assertEquals(0, rv.findViewHolderForAdapterPosition(0).itemView.getTop());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "h900dp") // real text sizes: the second post is bound too
    public void anotherUsersPostWithoutAnAvatarShowsTheDefaultAvatar() throws Exception {
        server.store.find("posts", "id", "pc1").addProperty("picUrl", ""); // the app takes the contact's avatar
        user.setTeacher(false);
        user.setKidId("st1"); // the parent's database is the child's
        ContactsBean teacher = new ContactsBean();
        teacher.setDbKey("t1");
        teacher.setUserId("t1"); // a contact without an avatar
        // The contact is stored without a picture, so the avatar falls back to the default image.
        user.getDaoService().insert(teacher);
        ImageView avatar = parentList().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_circle_iv_user_avatar);
        // Waits until the image loader has no pending URI for the view, so its final drawable is
        // in place.
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(avatar) == null);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // The centre pixel is read, away from the avatar's edges.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // pc_avatar_default's light blue, as the loader's RGB_565 keeps it
        assertEquals(0x90 >> 3, Color.red(centre) >> 3);
        // Only the top five bits are compared, since RGB_565 keeps five bits of red and blue;
        // green is left out.
        assertEquals(0xF9 >> 3, Color.blue(centre) >> 3);
    }

    /**
     * Opens the comment-or-praise popup of the detail's post and returns its praise label;
     * clicking the label's parent gives or takes back the praise.
     */
    private static TextView praiseMenu(Activity d) {
        d.findViewById(R.id.parent_circle_bt_comment_or_praise).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return menu.findViewById(R.id.parent_circle_tv_praise_text);
    }
}
