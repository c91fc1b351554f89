/*
 * Drives the feedback form through a refused empty email, a failed upload and a successful upload
 * with photos. Each case is checked by its toast, by whether the activity finishes, and by what
 * the SchoolServer stored under feedbacks. Every test gets a new server, and the host constants
 * are repointed before the activity is built so its requests reach it. Native graphics mode lets
 * Bitmap.compress write real image bytes. Waits for network outcomes poll the main looper in
 * bounded loops, because results only show once posted work has run.
 */
package com.braritor.xxt.about.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.google.gson.JsonObject;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.SchoolServer;

/** Feedback: an empty field is refused before sending; text and photos reach the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    private SchoolServer mServer;
    private FeedbackActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // setup() carries the activity through create, start and resume, so its views and photo
        // fragment exist before anything is typed.
        mActivity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // butterknife's debounce is static: let it re-enable
        mServer.stop();
    }

    private void type(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    /**
     * Writes a real 64x48 JPEG at quality 90 under AppConstant.SAVE_PATH and returns its path, so
     * the chosen photos are decodable files. Parent folders are created first, so a missing folder
     * does not cause a FileNotFoundException.
     */
    private String photo(String name) throws Exception {
        File file = new File(AppConstant.SAVE_PATH, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void emptyEmailIsRefusedAndNothingIsSent() {
        type(R.id.feed_et_phone, "13800000002");
        type(R.id.feed_et_content, "很好用");
        mActivity.findViewById(R.id.feed_btn_submit).performClick();
        // Phone and content are filled and only email is left empty, so only the email check can
        // refuse. Idling lets the toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(mServer.store.list("feedbacks").isEmpty());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void failedUploadKeepsThePageOpen() throws Exception {
        // Port 0 picks a free local port. Closing the socket at the end of the try leaves that
        // port with no listener, so connections to the secure host are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            AppConstant.HOST_SEC_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        type(R.id.feed_et_phone, "13800000002");
        type(R.id.feed_et_email, "parent@school.example");
        type(R.id.feed_et_content, "希望增加作业提醒");
        mActivity.findViewById(R.id.feed_btn_submit).performClick();
        String error = "网络请求超时,意见反馈不成功.请重试.";
        // String.valueOf turns the null returned before any toast into "null", so the comparison
        // cannot throw. The loop ends when the failure toast appears or after 200 turns of 25 ms,
        // about 5 seconds, and the assertion below then reports the timeout.
        for (int i = 0; i < 200 && !error.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void textAndPhotosAreStoredOnTheServer() throws Exception {
        // The picker fragment lives in feed_fl_container. addItem fills it directly, with no
        // picker screen involved.
        ChosenPhotoFragment chosen = (ChosenPhotoFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.feed_fl_container);
        chosen.addItem(new ImageBean(photo("fb1.jpg")));
        chosen.addItem(new ImageBean(photo("fb2.jpg")));
        chosen.addItem(new ImageBean(photo("fb3.jpg")));
        // A long press on the third chosen photo asks, and "yes" takes it off.
        RecyclerView grid = (RecyclerView) chosen.getView();
        // Measuring and laying out the grid by hand makes it bind view holders, so
        // findViewHolderForAdapterPosition(2) has a row to long-press.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal runs on this idle. It leaves two photos, the count the server must later
        // store.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chosen.getChosenPhotoList().size());
        type(R.id.feed_et_phone, "13800000002");
        type(R.id.feed_et_email, "parent@school.example");
        type(R.id.feed_et_content, "希望增加作业提醒");
        mActivity.findViewById(R.id.feed_btn_submit).performClick();
        // A successful send finishes the activity, so finishing is the wait condition. The wait is
        // bounded at 200 turns of 25 ms.
        for (int i = 0; i < 200 && !mActivity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(mActivity.isFinishing());
        assertEquals("感谢您的意见反馈,祝您生活愉快!谢谢!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = mServer.store.list("feedbacks");
        assertEquals(1, stored.size());
        assertEquals("希望增加作业提醒", stored.get(0).get("content").getAsString());
        // Only the photos still chosen are sent: two of the three added.
        assertEquals(2, stored.get(0).getAsJsonArray("photos").size());
    }
}
