/*
 * Tracks the app's activities through the Application lifecycle callbacks and runs a prompt
 * callback after a set delay. The singleton is configured with chained setters, registered with
 * init, and started with start. start queues a delayed message on SchedulerHandler whose payload
 * calls PromptCallback.executePrompt. When the process stops being in the foreground, the pending
 * message is removed and the background callback runs. The next started activity then runs the
 * foreground callback and queues a fresh delay.
 */
package com.braritor.xxt.common.protect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 护眼助手类
 */
public class EyeProtector implements Application.ActivityLifecycleCallbacks {

    /**
     * Message what value shared by schedule, cancel and onActivityStopped, so removeMessages
     * clears only prompt messages.
     */
    private static final int EYE_PROTECT_TAG = 53030;
    @SuppressLint("StaticFieldLeak")
    private static volatile EyeProtector instance;

    /**
     * time must be called before start, since getTime switches on unit and a null unit throws.
     */
    private TimeUnit unit;
    private long time;

    private Application application;

    private ActivityCollector collector;

    private SchedulerHandler mHandler;
    private ForegroundCallback mForeCallback;
    private BackgroundCallback mBackCallback;
    private PromptCallback mPromptCallback;
    /**
     * Set when the app goes to the background, so only the first start after that queues a new
     * prompt.
     */
    private boolean isCancel;
    /**
     * Number of activities started but not yet stopped; onActivityStopped never lowers it below
     * zero.
     */
    private int activityCount;
    /**
     * Nothing resets this flag, so the notice sent on creation happens only once for this
     * instance.
     */
    private boolean foregroundNotified;

    private EyeProtector() {
        collector = new ActivityCollector();
        // Built with the no-argument Handler constructor, so it is bound to the Looper of the
        // thread that first calls get.
        mHandler = new SchedulerHandler();
        mForeCallback = new ForegroundCallback.DEFAULT();
        mBackCallback = new BackgroundCallback.DEFAULT();
        mPromptCallback = new PromptCallback.DEFAULT();
    }

    public static EyeProtector get() {
        if (instance == null) {
            synchronized (EyeProtector.class) {
                if (instance == null) {
                    instance = new EyeProtector();
                }
            }
        }
        return instance;
    }

    /**
     * Each setter returns this for chaining; application must be set before init registers the
     * callbacks.
     */
    public EyeProtector application(Application application) {
        this.application = application;
        return this;
    }

    public EyeProtector time(long time, TimeUnit unit) {
        this.time = time;
        this.unit = unit;
        return this;
    }

    /**
     * A null callback leaves the current one in place, which starts as the no-op DEFAULT.
     */
    public EyeProtector addForegroundCallback(ForegroundCallback callback) {
        if (callback != null)
            mForeCallback = callback;
        return this;
    }

    public EyeProtector addBackgroundCallback(BackgroundCallback callback) {
        if (callback != null)
            mBackCallback = callback;
        return this;
    }

    public EyeProtector addPromptCallback(PromptCallback callback) {
        if (callback != null)
            mPromptCallback = callback;
        return this;
    }

    public void init() {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Queues one prompt after the configured delay; calling start again queues another prompt
     * without removing the first.
     */
    public void start() {
        schedule(() -> mPromptCallback.executePrompt(collector), time, unit);
    }


    // ============================ 生命周期实现 ============================

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // activityCount counts started activities. The first create with none started means the
        // app is entering the foreground; later returns are handled in onActivityStarted.
        if (activityCount == 0 && !foregroundNotified) {
            foregroundNotified = true;
            mForeCallback.wllForeground(collector);
        }
        collector.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;

        // 重新回到前台
        if (isCancel) {
            // 执行进入前台后的回调函数
            mForeCallback.wllForeground(collector);

            // 开始任务
            schedule(() -> mPromptCallback.executePrompt(collector), time, unit);

            // Cleared so that later starts while still in the foreground do not queue another
            // prompt.
            isCancel = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The collector's current activity follows the most recently resumed one, which code that
        // calls getCurrActivity, such as EyeProtectDialog, reads.
        collector.setCurrActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Ignores a stop that has no counted start, keeping the count at zero or above.
        if (activityCount == 0) {
            return;
        }
        activityCount--;
        // APP退出前台
        boolean runningForeground = isRunningForeground(activity);

        // Background is decided from the system's process importance, not from activityCount
        // reaching zero.
        if (!runningForeground) {
            // 取消任务
            mHandler.removeMessages(EYE_PROTECT_TAG);

            isCancel = true;

            // 执行进入后台后的回调函数
            mBackCallback.willBackground(collector);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        collector.remove(activity);
    }

    /**
     * 检测程序是否在前台
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assert am != null;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // Returns true only when a running process has this app's process name and foreground
        // importance; an empty list gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Wraps the action as the message payload under EYE_PROTECT_TAG and posts it after the delay,
     * converted to milliseconds.
     */
    private void schedule(Runnable action, long time, TimeUnit unit) {
        long actualTimeMillis = getTime(time, unit);
        Message message = Message.obtain();
        message.what = EYE_PROTECT_TAG;
        message.obj = action;
        mHandler.sendMessageDelayed(message, actualTimeMillis);
    }

    /**
     * Removes any pending prompt but leaves isCancel alone, so the next trip to the background and
     * back still queues a new prompt.
     */
    public void cancel() {
        if (mHandler.hasMessages(EYE_PROTECT_TAG)) {
            mHandler.removeMessages(EYE_PROTECT_TAG);
        }
    }

    /**
     * Supports milliseconds up to hours; for example, 2 MINUTES gives 2*60*1000 = 120000 ms, while
     * finer units such as MICROSECONDS, and DAYS, throw IllegalStateException.
     */
    private static long getTime(long sourceTime, TimeUnit timeUnit) {
        long targetTime;
        switch (timeUnit) {
            case MILLISECONDS:
                targetTime = sourceTime;
                break;
            case SECONDS:
                targetTime = sourceTime * 1000;
                break;
            case MINUTES:
                targetTime = sourceTime * 60 * 1000;
                break;
            case HOURS:
                targetTime = sourceTime * 60 * 60 * 1000;
                break;
            default:
                throw new IllegalStateException("UnSupport timeUnit of " + timeUnit.name());
        }
        return targetTime;
    }


    /**
     * Runs the Runnable carried in each message on the thread of the handler's Looper.
     */
    private static class SchedulerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            // Any other payload throws; a message with a null obj fails here instead with a
            // NullPointerException from getClass.
            if (!(obj instanceof Runnable)) {
                throw new IllegalStateException("UnSupport Scheduler Object type of : " + obj.getClass().getName());
            }
            ((Runnable) obj).run();
        }
    }
}
