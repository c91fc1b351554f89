/*
 * Follows a teacher publishing homework from the list's upload button. The upload page loads the
 * teacher's subject asynchronously. Submitting is refused first for empty content and then for a
 * missing class, and each refusal is read through toast(). Select-all and confirm in the class
 * dialog fill the selected-class label, and the final submit starts HomeworkUploadService, which
 * the test runs itself. The result is read back from today's main list for teacher t1.
 */
package com.braritor.xxt.clazz.homework.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.main.HomeworkMainActivity;
import com.braritor.xxt.clazz.homework.upload.service.HomeworkUploadService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher publishes from the list's add button: content first, then classes, to every class he teaches it in. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkUploadActivityTest extends HomeworkTestBase {

    /**
     * Toasts can be shown by queued main-looper work, so the looper is drained before the latest
     * toast is read.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void teacherPublishesToTheChosenClasses() throws Exception {
        login(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeworkMainActivity main = Robolectric.setupActivity(HomeworkMainActivity.class);
        main.findViewById(R.id.homework_main_iv_upload).performClick();
        HomeworkUploadActivity a = next(main);
        TextView subject = a.findViewById(R.id.homework_upload_tv_name);
        // The subject arrives from a load, so the label is polled until it is not empty.
        waitFor(() -> subject.getText().length() > 0);
        assertEquals("语文", subject.getText().toString());

        a.findViewById(R.id.homework_upload_tv_submit).performClick();
        assertEquals("作业内容不能为空", toast());
        ((EditText) a.findViewById(R.id.homework_upload_et_content)).setText("预习第五课");
        ((Spinner) a.findViewById(R.id.homework_upload_spinner_limit)).setSelection(2);
        // With content now present, the next refusal is for the missing class.
        a.findViewById(R.id.homework_upload_tv_submit).performClick();
        assertEquals("请选择该作业的班级", toast());

        a.findViewById(R.id.homework_upload_ll_clazz).performClick();
        // The class dialog is shown by queued work, so the looper is drained before
        // getLatestDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_homework_select_clazz_tv_all_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_homework_select_clazz_tv_confirm).performClick();
        // The two classes are joined by a full-width comma and a space.
        assertEquals("一年级(1)班， 二年级(1)班", ((TextView) a.findViewById(R.id.homework_upload_tv_selected_clazz)).getText().toString());
        a.findViewById(R.id.homework_upload_tv_submit).performClick();
        // The page only starts the upload service; the test takes the recorded intent and delivers
        // the start command by hand.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(HomeworkUploadService.class, started).create().startCommand(0, 1);
        waitFor(a::isFinishing);

        // The main list is fetched by day in yyyy-MM-dd form, and the new homework is looked up
        // under the day it was published.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        List<HomeworkBean> day = HomeworkApi.fetchMainList(today, "t1", true).blockingFirst().get(0).getOneDayData();
        // The test expects two entries for the day, with the new content at index 0 and
        // requirements "2" on the entry at index 1.
        assertEquals(2, day.size());
        assertEquals("预习第五课", day.get(0).getContent());
        assertEquals("2", day.get(1).getRequirements());
    }
}
