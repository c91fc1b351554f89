/*
 * Downloads the logged-in user's contacts on an IntentService worker thread and saves them. The
 * overall progress is recorded as a state in ContactsManager (0 not synced, 1 syncing, 2 done).
 * Teachers fetch one contact list per class on a two-thread pool and get a progress event per
 * class. Parents fetch a single list through Bolts tasks. A volatile kill flag set in onDestroy is
 * checked between steps, so a stopped service abandons work. When the sync ends, the final state
 * is posted as a SyncContactsEvent.
 */
package com.braritor.xxt.common.contacts.component;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.SyncContactsEvent;
import com.braritor.xxt.common.contacts.UpdateSyncContactsEvent;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.api.ContactApi;
import com.braritor.xxt.login.bean.contact.WholeContactBean;
import com.braritor.xxt.login.dao.ContactSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName: ContactsSyncService<br>
 * @Description: 运行在子线程,高校地同步班级通讯录<br>
 */
public class ContactsSyncService extends IntentService {
    private static final String TAG = "ContactsSyncService";
    /**
     * This flag is written in onDestroy and read by the IntentService worker and the pool threads.
     * volatile makes the write visible to those threads without locking.
     */
    private volatile boolean mIsKilled;

    /**
     * A running instance is stopped first, which resets the state to 0 and sets its kill flag. A
     * fresh start request is then sent either way.
     */
    public static void killAndReStartService(Context context) {
        if (isAlive(context)) {
            Log.d(TAG, "存活,执行自杀");
            forceKill(context);
        }
        Intent intent = new Intent(context, ContactsSyncService.class);
        context.startService(intent);
    }

    /**
     * The check scans all running services and matches only on this class's name.
     */
    public static boolean isAlive(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager
                .getRunningServices(Integer.MAX_VALUE)) {

            if (serviceInfo.service.getClassName().equals(
                    ContactsSyncService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The state is reset to 0 before stopping, because the killed run may not get to write a final
     * state itself.
     */
    public static void forceKill(Context context) {
        if (isAlive(context)) {
            // 0: 未同步
            ContactsManager.getInstance(context).setState(0);
            Intent intent = new Intent(context, ContactsSyncService.class);
            context.stopService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Android creates services through this no-arg constructor. TAG becomes the worker thread's
     * name.
     */
    public ContactsSyncService() {
        super(TAG);
    }

    public ContactsSyncService(String name) {
        super(name);
    }

    /**
     * The steps run in this order on the worker thread. The state moves to 1, then the contacts
     * load, then the state becomes 2 or 0 and the event is posted.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        doBeforeSync();
        boolean isTrue = doSyncing();
        doAfterSync(isTrue);
        stopSelf();

    }

    /**
     * Success needs both a true load result and no kill since the load. For example, a load that
     * returned true after onDestroy still ends in state 0.
     */
    private void doAfterSync(boolean isTrue) {
        // 状态变更和发送通知
        if ((!checkKilled()) && isTrue) {
            Log.i(TAG, "onHandleIntent: 获取联系人成功");
            ContactsManager.getInstance(this).setState(2);
        } else {
            Log.i(TAG, "onHandleIntent: 获取联系人失败");
            ContactsManager.getInstance(this).setState(0);
        }
        // The state is read back from ContactsManager instead of being passed directly, so the
        // event carries whatever value was stored.
        int state = ContactsManager.getInstance(this).getState();
        Log.i(TAG, "onHandleIntent: 发送事件通知");
        EventBus.getInstance().post(new SyncContactsEvent(state));
    }

    private boolean doSyncing() {
        boolean isTrue;
        if (checkKilled()) {
            isTrue = false;
        } else {
            isTrue = loadContacts(this);
        }
        return isTrue;
    }

    private void doBeforeSync() {
        if (!checkKilled()) {
            //修改状态+生成通知
            ContactsManager.getInstance(this).setState(1);
            Log.i(TAG, "onHandleIntent: 开始同步");
            generateCommonNotification(this, "【通讯录】", "同步通讯录中...");
        }
    }

    private Notification generateCommonNotification(Context context, String title, String content) {
        NotificationCompat.Builder builderN = new NotificationCompat.Builder(context);
        builderN.setContentTitle(title).setContentText(content)
                .setSmallIcon(R.mipmap.app_logo_icon)
                .setLargeIcon(BitmapHelper.drawableToBitmap(context.getResources().getDrawable(R.mipmap.app_logo_icon)))
                .setAutoCancel(false).setDefaults(Notification.DEFAULT_ALL);
        return builderN.build();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any work still running sees this flag at its next checkKilled call and stops early.
        mIsKilled = true;
        Log.d(TAG, getClass().getSimpleName() + "死亡");
    }

    /**
     * 加载通讯录入口方法
     *
     * @param context
     * @return 加载通讯录是否成功
     */
    public boolean loadContacts(Context context) {
        // The application context is what gets passed to UserManager and the savers that run on
        // the pool threads.
        Context appContext = context.getApplicationContext();
        boolean isTrue;
        boolean isTeacher = UserManager.getInstance(appContext).isTeacher();
        if (isTeacher) {
            Log.d(TAG, "登录者为老师,加载老师通讯录");
            isTrue = loadContactsForTec(appContext);
        } else {
            Log.d(TAG, "登录者为家长,加载家长通讯录");
            isTrue = loadContactsForPar(appContext);
        }
        return isTrue;
    }

    /**
     * One task per class is submitted to a two-thread pool. A latch with one count per class
     * blocks this thread until every task has finished. The method returns true once all tasks
     * have been waited for, even if some classes failed. An empty class list returns true without
     * any network call.
     */
    private boolean loadContactsForTec(final Context context) {
        List<String> classList = getTeacherClasses(context);
        if (!Check.isEmpty(classList)) {
            final int totalNum = classList.size();
            final CountDownLatch countDownLatch = new CountDownLatch(totalNum);
            ExecutorService executor = Executors.newFixedThreadPool(2);
            for (int i = 0; i < classList.size(); i++) {

                final String classId = classList.get(i);
                final int currentNum = i + 1;
                // A kill during submission returns false without waiting. Tasks already submitted
                // still run, but they stop at their own kill checks.
                if (checkKilled()) {
                    Log.d(TAG, "Service已经被杀死,停止获取通讯录");
                    executor.shutdown();
                    return false;
                }
                // Progress is posted when a class is submitted, not when its fetch finishes.
                EventBus.getInstance().post(new UpdateSyncContactsEvent(currentNum, totalNum));
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, String.format("获取班级id为%s的通讯录", classId));
                        try {
                            // The kill flag is checked again after the network call, so a fetch
                            // that completes after a kill is not saved.
                            if (checkKilled()) {
                                return;
                            } else {
                                WholeContactBean bean = ContactApi.loadContactsForTec(classId);
                                if (checkKilled()) {
                                    return;
                                } else {
                                    ContactSaver.saveAllContact(context, bean);

                                }
                            }
                        } catch (ServerException e) {
                            e.printStackTrace();
                            Log.e(TAG, "网络获取班级通讯录失败,失败的班级id是:" + classId);
                        } finally {
                            // The countdown happens in finally, so a failed or skipped class still
                            // releases the latch and the await cannot hang on it.
                            countDownLatch.countDown();
                        }

                    }
                });

            }
            // shutdown lets the queued tasks finish but accepts no new ones.
            executor.shutdown();
            try {
                // If the wait is interrupted, the method still returns true.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Taught classes come first, followed by the head-teacher class if one is set. For example,
     * taught classes a and b plus head class c give [a, b, c]. A head class that is also taught
     * appears twice and is fetched twice.
     */
    private List<String> getTeacherClasses(Context context) {
        List<String> classList = new ArrayList<>();
        UserManager manager = UserManager.getInstance(context);
        // 校验任教班级通讯录
        List<Clazz> classes = manager.getTeacheClazz();
        for (Clazz c : classes) {
            classList.add(c.getId());
        }
        // 检验班主任所带班级的通讯录
        if (manager.isHeadTeacher()) {
            String headClazz = manager.getLeadingClassForTec();
            if (!Check.isEmpty(headClazz)) {
                classList.add(headClazz);
            }
        }
        return classList;
    }

    /**
     * 网络获取到通讯录数据,并且写入数据库
     *
     * @param context
     */
    private boolean loadContactsForPar(final Context context) {
        // The fetch runs on the HTTP pool and the save on the work pool. waitForCompletion blocks
        // this thread until both finish. The result is false when the fetch or save fails, or the
        // wait is interrupted.
        boolean isSuccess;
        try {
            Task<Boolean> result = Task.call(new Callable<WholeContactBean>() {
                @Override
                public WholeContactBean call() throws Exception {
                    return ContactApi.loadContactsForPar();
                }
            }, ExecutorManager.getInstance().getSimpleHttpThreadPool()).continueWith(
                    new Continuation<WholeContactBean, Boolean>() {
                        @Override
                        public Boolean then(Task<WholeContactBean> task) throws Exception {
                            if (task.isFaulted() || checkKilled()) {
                                return false;
                            } else {
                                Log.d(TAG, "查询家长通讯录Api成功,准备保存数据");
                                return ContactSaver.saveAllContact(context, task.getResult());
                            }
                        }
                    }, ExecutorManager.getInstance().getWorkThreadPool());
            result.waitForCompletion();
            // When the fetch or the save throws, the task is faulted and getResult is null.
            // Boolean.TRUE.equals turns that null into false.
            isSuccess = Boolean.TRUE.equals(result.getResult());
        } catch (InterruptedException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Every check is logged, then the current flag is returned.
     */
    private boolean checkKilled() {
        if (mIsKilled) {
            Log.d(TAG, "已经被杀死");
        } else {
            Log.d(TAG, "还没死");
        }
        return mIsKilled;
    }
}
