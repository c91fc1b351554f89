/*
 * Shows a full-screen eye-rest prompt over the current activity with a one-minute countdown, then
 * closes it. A background TimeTask queues one delayed message per second to EyeHandler. EyeHandler
 * updates the time label on its own thread and calls close when the count reaches zero. close
 * removes the fragment and stops further ticks. The window is dimmed while the dialog shows and
 * restored when it is dismissed.
 */
package com.braritor.xxt.common.protect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.protect.dialog.FullScreenDialogFragment;

import java.lang.ref.WeakReference;

/**
 * 护眼dialog
 */
public class EyeProtectDialog {
    private FullScreenDialogFragment mDialogFragment;
    private static final String TAG = "EYE_PROTECT_TAG";
    private TextView mTvTime;
    /**
     * EyeHandler holds this dialog only through a WeakReference, so queued messages do not keep
     * the dialog reachable; the task below posts its ticks to this same handler.
     */
    private EyeHandler mHandler = new EyeHandler(this);
    private TimeTask mTask = new TimeTask(mHandler);
    private ActivityCollector mCollector;
    private Activity mCurrActivity;


    public EyeProtectDialog(ActivityCollector collector) {
        mCollector = collector;
    }

    @SuppressLint("SetTextI18n")
    public void showDialogFragment() {

        // The activity is captured here and reused by close, so the fragment is removed from the
        // same FragmentManager that showed it.
        mCurrActivity = mCollector.getCurrActivity();
        View v = LayoutInflater.from(mCurrActivity).inflate(R.layout.dialog_common_eye_protect, null);
        ImageView ivClose = (ImageView) v.findViewById(R.id.eye_protect_iv_close);
        mTvTime = (TextView) v.findViewById(R.id.eye_protect_tv_time);
        // The label starts at one minute, and the first tick lowers it to 00:59.
        mTvTime.setText("01:00");
        // 开启倒计时任务
        new Thread(mTask).start();

        // 显示dialog
        mDialogFragment = (FullScreenDialogFragment) mCurrActivity
                .getFragmentManager().findFragmentByTag(TAG);
        // If a fragment is already registered under TAG in this activity, it is shown again rather
        // than a duplicate being added.
        if (mDialogFragment != null) {
            mCurrActivity.getFragmentManager().beginTransaction()
                    .show(mDialogFragment).commit();
        } else {
            mDialogFragment = FullScreenDialogFragment.newInstance(v);
            // The dimming callbacks are attached only when the fragment is first created.
            mDialogFragment.addOnShowCallback(() -> setAlpha(0.5f));
            mDialogFragment.addOnDismissCallback(() -> setAlpha(1));
            mDialogFragment.show(mCurrActivity.getFragmentManager(), TAG);
        }

        // 关闭dialog
        ivClose.setOnClickListener(v1 -> close());

    }

    /**
     * 设置当前窗口的alpha
     */
    private void setAlpha(float alpha) {
        // Reads the collector's current activity at call time, which can differ from mCurrActivity
        // if another activity has resumed since the dialog was shown.
        Window window = mCollector.getCurrActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        window.setAttributes(attributes);
    }

    /**
     * 关闭护眼
     */
    private void close() {
        // Removes the fragment, so the next prompt shows a new one, and stops the task so no
        // further ticks are queued.
        mCurrActivity.getFragmentManager().beginTransaction().remove(mDialogFragment).commit();
        mTask.stop();
        // Also drops ticks that are already queued but not yet delivered, since stop only keeps
        // new ones from being sent.
        mHandler.removeCallbacksAndMessages(null);
    }


    private static class EyeHandler extends Handler {
        private WeakReference<EyeProtectDialog> mDialog;

        EyeHandler(EyeProtectDialog dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // The dialog may already have been collected, in which case the tick is ignored.
            if (mDialog.get() != null) {
                int what = msg.what;
                switch (what) {
                    // what is the number of seconds left; 0 sets the label to zero and closes the
                    // dialog.
                    case 0:
                        mDialog.get().mTvTime.setText("00:00");
                        mDialog.get().close();
                        break;
                    default:
                        // Single digits get a leading zero; for example, what 7 shows 00:07 and
                        // what 12 shows 00:12.
                        if (what < 10) {
                            mDialog.get().mTvTime.setText("00:0" + what);
                        } else {
                            mDialog.get().mTvTime.setText("00:" + what);
                        }
                }
            }
        }
    }


    private static class TimeTask implements Runnable {

        private EyeHandler handler;
        /**
         * Set by close and read by the worker loop in run.
         */
        private boolean stop = false;

        TimeTask(EyeHandler handler) {
            this.handler = handler;
        }

        void stop() {
            this.stop = true;
        }

        @Override
        public void run() {
            // Trace: the first pass sends 59 with a 1000 ms delay and then sleeps 1 s. The labels
            // therefore run from 00:59 down to 00:00 about once a second, and message 0 arrives
            // roughly 60 s after start and closes the dialog.
            int time = 59;
            while (time >= 0 && !stop) {
                handler.sendEmptyMessageDelayed(time, 1000);
                time--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps counting until time passes zero
                    // or stop is set.
                    e.printStackTrace();
                }
            }
        }
    }
}
