/*
 * Resubmits st1's existing answer to hw1 through the submit presenter of a page opened in modify
 * mode. submitHomework is called twice with the same content but different submission ids. With an
 * id the server has no answer for, the delete of the old answer fails and no upload service is
 * started. With the answer's own id, the delete succeeds, HomeworkSubmitService starts, and
 * running it replaces the stored content.
 */
package com.braritor.xxt.clazz.homework.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.submit.contract.HomeworkSubmitContract;
import com.braritor.xxt.clazz.homework.submit.service.HomeworkSubmitService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Resubmitting deletes the old answer first and sends the new one only when the delete succeeded. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubmitResubmitTest extends HomeworkTestBase {

    @Test
    public void resubmitDeletesThenSubmitsAndARefusedDeleteSendsNothing() throws Exception {
        login("st1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // The stored answer supplies the submission id that the successful resubmit uses.
        HomeworkDetailBean mine = HomeworkApi.fetchMySubmittedHomework("hw1", "st1").blockingFirst();
        // A plain Activity serves only as the context that startModifyActivity starts from.
        Activity from = Robolectric.setupActivity(Activity.class);
        HomeworkSubmitActivity.startModifyActivity(from, "hw1", "语文", "3", mine);
        HomeworkSubmitActivity a = next(from);
        HomeworkSubmitContract.Presenter p = ReflectionHelpers.getField(a, "mPresenter");

        // The server holds no answer under this id, so the delete that comes first fails.
        p.submitHomework("hw1", "语文", "重写", new ArrayList<>(), null, null, new ArrayList<>(), "hs-none");
        // An absence cannot be polled for, so the main looper is drained fifty times over about
        // 500 ms to let the failed delete come back before asserting.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Nothing was started, so the refused delete sent nothing.
        assertNull(shadowOf(app).getNextStartedService());

        p.submitHomework("hw1", "语文", "重写", new ArrayList<>(), null, null, new ArrayList<>(), mine.getHomeworkSubmitId());
        // peek leaves the intent queued so that getNextStartedService below can take it.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(HomeworkSubmitService.class, started).create().startCommand(0, 1);
        waitFor(a::isFinishing);
        assertEquals("重写", HomeworkApi.fetchMySubmittedHomework("hw1", "st1").blockingFirst().getContent());
    }
}
