/*
 * Routes errors to the user as short toasts. init keeps the application context and installs a
 * task handler that, for each unobserved failure, posts a DismissDialogEvent, passes the task's
 * error to handleError and logs it. init must run before any toast is shown, because the toast
 * uses the stored context.
 */
package com.braritor.xxt.common.error;

import android.content.Context;
import android.widget.Toast;

import bolts.Task;
import bolts.UnobservedTaskException;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.error.exception.TipsException;
import com.braritor.xxt.common.event.DismissDialogEvent;

public class GlobalErrorHandler {

	private static final String TAG = GlobalErrorHandler.class.getSimpleName();

	private static Context sApplicationContext;

	public static void init(Context applicationContext) {
		sApplicationContext = applicationContext.getApplicationContext();

		Task.setUnobservedExceptionHandler(new Task.UnobservedExceptionHandler() {
			@Override
			public void unobservedException(Task<?> t, UnobservedTaskException e) {
				EventBus.getInstance().post(new DismissDialogEvent());
				handleError(t.getError());
				Log.d(TAG, "发生异常: task = " + t.toString() + " exception = " + e);
			}
		});
	}

	/**
	 * Only a TipsException shows a toast; any other exception is just printed, and null is
	 * ignored.
	 */
	public static void handleError(Exception e) {
		if (e == null)
			return;
		e.printStackTrace();
		if (e instanceof TipsException) {
			TipsException ex = (TipsException) e;
			String tips = ex.getTips();
			handleError(tips);
		}
	}

	public static void handleError(String tips) {
		showToast("发生错误(" + tips + ")");
	}

	private static void showToast(final String msg) {
		// Toasts must be created on the UI thread, and the task handler may run on another thread.
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(sApplicationContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
