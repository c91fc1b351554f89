/*
 * Checks that GlobalErrorHandler, once initialised, turns a network failure left unobserved in a
 * bolts Task into a toast on the main thread. The host is pointed at a local port that was just
 * released. A request then runs in the background until it faults, and the test hands the fault to
 * the bolts unobserved-exception handler itself.
 */
package com.braritor.xxt.common.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.api.CommonUserApi;

import java.net.ServerSocket;

import bolts.Task;
import bolts.UnobservedTaskException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlobalErrorHandlerTest {

    @Test
    public void unreachableServerBecomesTheTipToast() throws Exception {
        int port;
        // Binding port 0 yields a free port; closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppConstant.HOST_SEC_URL = "http://127.0.0.1:" + port;
        GlobalErrorHandler.init(RuntimeEnvironment.getApplication());

        Task<?> task = Task.callInBackground(() -> CommonUserApi.getUserInfoByUserId("t1"));
        task.waitForCompletion();
        assertTrue(task.isFaulted());
        // What bolts does with a faulted task that nobody observed.
        Task.getUnobservedExceptionHandler().unobservedException(task, new UnobservedTaskException(task.getError()));
        // Runs the toast that the handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected text is the tip shown when the server gives no response.
        assertEquals("发生错误(服务器无响应)", ShadowToast.getTextOfLatestToast());
    }
}
