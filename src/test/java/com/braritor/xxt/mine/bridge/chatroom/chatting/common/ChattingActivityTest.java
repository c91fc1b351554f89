/*
 * Runs a teacher's one-to-one chat screen against IMServerStandIn behind JMessageClient. Both
 * users are registered, the teacher logs in, the permissions are granted, and ChattingActivity is
 * built for receiver st3. The test sends text with an emoji code, receives a reply sent as st3,
 * and feeds a photo and a voice recording straight into the chat fragment's callbacks. Each
 * message is checked in the conversation and in the list, and the test ends by opening the photo
 * viewer.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.mine.bridge.chatroom.ChattingRoomDisplayActivity;
import com.seldaro.imagepicker.ImageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.im.android.api.IMServerStandIn;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/** A teacher's private chat with a child's parent through the IM stand-in: text with emoji, a reply, a photo, a voice. */
@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest extends HomeworkTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns every message in the single conversation with user, received ones included: after
     * the photo the indexes are text 0, reply 1, photo 2, and voice 3.
     */
    private static List<Message> sentTo(String user) {
        return JMessageClient.getSingleConversation(user).getAllMessage();
    }

    @Test
    public void privateChatSendsTextPhotoAndVoiceAndShowsTheReply() throws Exception {
        login(null);
        // Register and login results are not checked; the callback only satisfies the API.
        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
            }
        };
        JMessageClient.register("t1", "t1", ignore);
        JMessageClient.register("st3", "st3", ignore);
        JMessageClient.login("t1", "t1", ignore);
        // Grants the permissions ChattingActivity lists, so the screen can go on without a
        // permission prompt.
        shadowOf(app).grantPermissions(ChattingActivity.PERMISSIONS);
        Activity a = Robolectric.buildActivity(ChattingActivity.class,
                ChattingActivity.newIntent(app, "陈晨", "st3", null)).setup().get();
        RecyclerView rv = a.findViewById(R.id.chatting_rv_msg);
        ((EditText) a.findViewById(R.id.input_ed_msg)).setText("你好#[face_03.png]#");
        a.findViewById(R.id.input_iv_send).performClick();
        // The sent text is at position 1 of two list rows.
        TextView sent = row(rv, 2, 1).findViewById(R.id.chatting_tv_message);
        assertEquals(1, ((Spanned) sent.getText()).getSpans(0, sent.length(), ImageSpan.class).length); // the emoji drawn
        // The stored message keeps the raw emoji code; only the displayed text turns it into an
        // image.
        assertEquals("你好#[face_03.png]#", ((TextContent) sentTo("st3").get(0).getContent()).getText());

        IMServerStandIn.sendAs("st3", ConversationType.single, "t1", new TextContent("老师好"));
        // The reply is read right after sendAs with no wait, as the third row.
        assertEquals("老师好", text(row(rv, 3, 2), R.id.chatting_tv_message));

        BaseChattingFragment f = (BaseChattingFragment) ((android.support.v4.app.FragmentActivity) a)
                .getSupportFragmentManager().findFragmentById(R.id.fake_fl_container);
        // A real 40×30 PNG is written so the path handed to the fragment points to a decodable
        // image.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        ArrayList<ImageBean> chosen = new ArrayList<>();
        chosen.add(new ImageBean(photo.getPath()));
        // The selected images travel as an ArrayList of ImageBean under CommonImagePicker's key,
        // with request code 0x111.
        f.onActivityResult(0x111, Activity.RESULT_OK, // as the gallery answers
                new Intent().putParcelableArrayListExtra(CommonImagePicker.KEY_SELECTED_IMAGES_BEAN, chosen));
        // Sending the photo finishes later, so the test waits until the conversation holds three
        // messages.
        waitFor(() -> sentTo("st3").size() == 3);
        assertEquals(ImageContent.class, sentTo("st3").get(2).getContent().getClass());

        File voice = new File(app.getCacheDir(), "voice.amr");
        // An empty file is enough for the voice path; the duration of 3 is passed in and stored as
        // given.
        new FileOutputStream(voice).close();
        f.onRecordSuccess(voice.getPath(), 3); // as the recorder reports a finished recording
        assertEquals(3, ((VoiceContent) sentTo("st3").get(3).getContent()).getDuration());

        // The photo is at position 3 of five rows, and tapping its image starts the viewer.
        row(rv, 5, 3).findViewById(R.id.chatting_iv_img).performClick();
        Intent display = shadowOf(a).getNextStartedActivity();
        assertEquals(ChattingRoomDisplayActivity.class.getName(), display.getComponent().getClassName());
        // The viewer is built from the captured intent; its indicator shows one of one image.
        Activity page = Robolectric.buildActivity(ChattingRoomDisplayActivity.class, display).setup().get();
        assertEquals("1/1", ((TextView) page.findViewById(R.id.indicator)).getText().toString());
    }
}
