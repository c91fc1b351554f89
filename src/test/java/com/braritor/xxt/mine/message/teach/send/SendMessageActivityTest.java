/*
 * Walks a teacher through SendMessageActivity from an empty form to a delivered notice. The test
 * taps send first with no contact and then with no content, reading each toast. It then posts a
 * ChoseGroupCompletedEvent for one class group, writes a JPEG into the cache dir and adds it to
 * the chosen photo fragment, sets the text and taps send. The recorded SendMessageService intent
 * is run by hand, and the server store is polled for the message and the offline pushes.
 */
package com.braritor.xxt.mine.message.teach.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.message.teach.common.ChoseGroupCompletedEvent;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teach.send.service.SendMessageService;
import com.google.gson.JsonObject;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import com.braritor.xxt.base.bus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teacher picks a class group, writes a notice with a photo and sends it through the service. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest extends HomeworkTestBase {

    @Before
    public void setUp() throws Exception {
        // Logs in through the base class before each test.
        login(null);
    }

    @Test
    public void groupNoticeWithAPhotoReachesTheServerAndThePushesAfterTheEmptyFieldToasts() throws Exception {
        Activity a = Robolectric.setupActivity(SendMessageActivity.class);
        // With nothing chosen, send stops at the contacts check before reaching the content check.
        a.findViewById(R.id.titlebar_tv_send).performClick();
        assertEquals("请添加联系人", ShadowToast.getTextOfLatestToast());

        // The posted group carries an empty member list, so the two pushes checked later do not
        // come from members listed here.
        EventBus.getInstance().post(new ChoseGroupCompletedEvent(Collections.singletonList(
                new GroupContactsBean("c1", "class", "一年级(1)班", new ArrayList<ContactsBean>()))));
        // Drains the main looper so work posted for the event runs before send is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.titlebar_tv_send).performClick();
        assertEquals("请编辑通知内容", ShadowToast.getTextOfLatestToast());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed as JPEG at quality 90 gives a real image file to
            // attach.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChosenPhotoFragment chosen = (ChosenPhotoFragment) ((SendMessageActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.send_msg_fl_container);
        chosen.addItem(new ImageBean(photo.getPath()));
        ((EditText) a.findViewById(R.id.sendMsg_et_msgContent)).setText("明天带水彩笔");
        a.findViewById(R.id.titlebar_tv_send).performClick();
        // Robolectric only records the service start, so the service is built from this intent and
        // its command is run on the next line.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(SendMessageService.class.getName(), service.getComponent().getClassName());
        // Flags 0 and start id 1 for the single command.
        Robolectric.buildService(SendMessageService.class, service).create().startCommand(0, 1);

        // Only sleeps and rechecks, giving up after 1500 rounds of 10 ms; the assertions below
        // then fail if fewer than two pushes were stored.
        for (int i = 0; i < 1500 && server.store.list("offlineMessages").size() < 2; i++) Thread.sleep(10);
        // msg5 is the id the new message is expected to get in the store.
        JsonObject m = server.store.find("messages", "id", "msg5");
        assertEquals("明天带水彩笔", m.get("content").getAsString());
        assertEquals(1, m.getAsJsonArray("photos").size());
        // The pushes to the two parents of class c1 (kept for the offline sync: push is off here).
        for (JsonObject push : server.store.list("offlineMessages")) {
            // Each push payload must hold type 7 and the new message id as adjacent JSON fields,
            // in that order and spacing.
            assertTrue(push.get("message").getAsString().contains("\"type\":\"7\",\"messageId\":\"msg5\""));
        }
        assertEquals(2, server.store.list("offlineMessages").size());
        // The first stored push is the one addressed to st1.
        assertEquals("st1", server.store.list("offlineMessages").get(0).get("to").getAsString());
    }
}
