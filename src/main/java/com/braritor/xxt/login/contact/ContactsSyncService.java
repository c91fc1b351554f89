/*
 * Downloads the address book for the logged-in user on the IntentService worker thread and saves
 * it locally. Progress goes out through ContactsManager state and EventBus. Each run sets state 1,
 * loads and saves the contacts, then sets 2 on success or 0 on failure and posts a
 * SyncContactsEvent with that state. Teachers get one request per class, spread over a two-thread
 * pool, while parents get a single request. onDestroy raises mIsKilled, and each stage checks it,
 * so a stopped service ends with state 0.
 */
package com.braritor.xxt.login.contact;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.SyncContactsEvent;
import com.braritor.xxt.common.contacts.UpdateSyncContactsEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.error.exception.ServerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 获取通讯录IntentService
 */
public class ContactsSyncService extends IntentService {

    private static final String TAG = "ContactsSyncService";

    /**
     * 是否被杀死
     */
    private volatile boolean mIsKilled;

    public static void start(Context context) {
        Intent starter = new Intent(context, ContactsSyncService.class);
        context.startService(starter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Android creates services through the public no-argument constructor; the string names the
     * worker thread.
     */
    public ContactsSyncService() {
        super("ContactsSyncService");
    }

    public ContactsSyncService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        doBeforeSync();
        boolean success = doSyncing();
        doAfterSync(success);
        stopSelf();
    }

    private void doAfterSync(boolean success) {
        // A kill overrides the loading result, so a run stopped after its contacts loaded still
        // ends in state 0.
        success = checkKilled() ? false : success;
        if (success) {
            Log.i(TAG, "onHandleIntent: 获取联系人成功");
            // 2: 同步成功
            ContactsManager.getInstance(this).setState(2);
        } else {
            Log.i(TAG, "onHandleIntent: 获取联系人失败");
            // 0: 未同步
            ContactsManager.getInstance(this).setState(0);
        }
        // The state is read back from ContactsManager so the event carries exactly what was
        // stored.
        int state = ContactsManager.getInstance(this).getState();
        Log.i(TAG, "onHandleIntent: 发送事件通知");
        EventBus.getInstance().post(new SyncContactsEvent(state));
    }

    private boolean doSyncing() {
        return checkKilled() ? false : loadContacts(this);
    }

    private void doBeforeSync() {
        if (!checkKilled()) {
            // 1: 同步中
            ContactsManager.getInstance(this).setState(1);
            Log.i(TAG, "onHandleIntent: 开始同步");
            generateCommonNotification(this, "【通讯录】", "同步通讯录中...");
        }
    }

    private Notification generateCommonNotification(Context context, String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.app_logo_icon)
                .setLargeIcon(BitmapHelper.drawableToBitmap(context.getResources().getDrawable(R.mipmap.app_logo_icon)))
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_ALL);
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag lets the running stages notice the stop at their next checkKilled call.
        mIsKilled = true;
        Log.d(TAG, getClass().getSimpleName() + "死亡");
    }

    public boolean loadContacts(Context context) {

        // The application context replaces the service here, so the pool tasks and the saver hold
        // that context rather than the service.
        context = context.getApplicationContext();
        boolean isTeacher = UserManager.getInstance(context).isTeacher();
        boolean isLoadSuccess = false;
        if (isTeacher) {
            Log.d(TAG, "登录者为老师,加载老师通讯录");
            isLoadSuccess = loadContactsForTec(context);
        } else {
            Log.d(TAG, "登录者为家长,加载家长通讯录");
            isLoadSuccess = loadContactsForPar(context);
        }
        return isLoadSuccess;
    }


    /**
     * Returns false only when a kill is seen while tasks are being queued. Failed class requests
     * are logged and still give true, and so does an empty class list. With three classes the
     * latch starts at 3. Each task counts it down in finally, even on an early return or a
     * ServerException, and await returns once all three have finished.
     */
    private boolean loadContactsForTec(Context context) {
        List<String> allClassList = getTeacherClasses(context);
        if (!Check.isEmpty(allClassList)) {

            int totalNum = allClassList.size();


            CountDownLatch countDownLatch = new CountDownLatch(totalNum);
            // Two threads, so at most two class requests run at the same time.
            ExecutorService executor = Executors.newFixedThreadPool(2);
            for (int i = 0; i < allClassList.size(); i++) {
                String classId = allClassList.get(i);
                int currentNum = i + 1;

                if (checkKilled()) {
                    Log.d(TAG, "Service已经被杀死,停止获取通讯录");
                    // shutdown still lets queued tasks run. They see the kill flag, return early
                    // and count down, while this method returns without waiting for them.
                    executor.shutdown();
                    return false;
                }

                //发事件,通知UI进度
                EventBus.getInstance().post(new UpdateSyncContactsEvent(currentNum, totalNum));

                executor.execute(() -> {
                    Log.i(TAG, String.format("获取班级id为%s的通讯录", classId));
                    try {
                        if (checkKilled()) {
                            return;
                        }
                        WholeContactBean bean = ContactApi.loadContactsForTec(classId);

                        // A second check after the request skips saving when the service was
                        // stopped during the call.
                        if (checkKilled()) {
                            return;
                        }
                        ContactSaver.saveAllContact(context, bean);
                    } catch (ServerException e1) {
                        e1.printStackTrace();
                        Log.e(TAG, "网络获取班级通讯录失败,失败的班级id是:" + classId);
                    } finally {
                        countDownLatch.countDown();
                    }
                });
            }

            executor.shutdown();

            try {
                // Blocks the IntentService thread until every task has counted down. If
                // interrupted, it only prints the trace and then reports true.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Collects the ids of the teacher's classes and appends the leading class for a head teacher.
     * A leading class that is also in the teaching list appears twice, so it is fetched twice.
     */
    private List<String> getTeacherClasses(Context context) {
        List<String> allClassList = new ArrayList<>();
        UserManager userManager = UserManager.getInstance(context);
        List<Clazz> clazzList = userManager.getTeacheClazz();


        for (Clazz clazz : clazzList) {
            allClassList.add(clazz.getId());
        }
        //班主任获取班主任自己的班级
        if (userManager.isHeadTeacher()) {
            String leadingClass = userManager.getLeadingClassForTec();
            if (!Check.isEmpty(leadingClass)) {
                allClassList.add(leadingClass);
            }
        }
        return allClassList;
    }

    /**
     * Returns false when the request throws ServerException or the service was killed in the
     * meantime; otherwise returns ContactSaver's result.
     */
    private boolean loadContactsForPar(Context context) {
        boolean isLoadSuccess = false;
        try {
            WholeContactBean wholeContactBean = ContactApi.loadContactsForPar();
            if (!checkKilled()) {
                Log.d(TAG, "查询家长通讯录Api成功,准备保存数据");
                isLoadSuccess = ContactSaver.saveAllContact(context, wholeContactBean);
            }
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return isLoadSuccess;
    }

    /**
     * 判断Service有没有被杀死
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
