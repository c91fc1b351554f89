/*
 * Sends a school message in a started Android service, choosing a group or a single-message path
 * from the bean, with the network work on background pools. Before sending, the bean is marked
 * "0", stored through the DAO, and announced with a MsgSendingEvent. Afterwards, failure stores it
 * as "2", while success deletes the stored record and posts the event again. Compressed image
 * copies are tracked per bean in mFilesToClean from the moment the photo list is built until a
 * result arrives. Each result reschedules a delayed check that stops the service once
 * SendMsgNotifyManager holds no tracked notifications.
 */
package com.braritor.xxt.mine.message.teach.send.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.HandlerUtil;
import com.evsatro.mothership.utils.TimeUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CompressImagesHelper;
import com.braritor.xxt.mine.message.common.api.MessageApi;
import com.braritor.xxt.mine.message.common.event.MsgSendingEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class SendMessageService extends Service{

    private static final String KEY_MSG_BEAN = "key_msg_bean";
    /**
     * Delay in milliseconds (15 s) between the latest send result and the stop check.
     */
    private static final int TIME = 15000;
    private static final String TAG = SendMessageService.class.getSimpleName();
    /**
     * Keyed by identity, not equals, so two beans with equal fields keep separate entries;
     * synchronized because pool threads write it and either pool or UI threads remove from it.
     */
    private final Map<SchMessageBean, List<String>> mFilesToClean =
            Collections.synchronizedMap(new IdentityHashMap<SchMessageBean, List<String>>());

    /**
     * Posted on the main handler; this run schedules no retry, so the service stops only if a
     * later result posts it again or the system ends it.
     */
    public class StopSelfRunnable implements Runnable {

        @Override
        public void run() {
            Log.d(TAG,TAG+"判断是否自杀");
            if (!SendMsgNotifyManager.getInstance().isHasMoreWaitingNotification()) {
                Log.d(TAG,TAG+"自杀完毕");
                SendMessageService.this.stopSelf();
            } else {
                Log.d(TAG,TAG+"还有任务,不自杀");
            }
        }
    }

    /**
     * One shared instance so removeCallbacks can cancel a pending check before a new one is
     * posted.
     */
    private Runnable mStopSelfRunnable = new StopSelfRunnable();


    public static void startService(Context ctx, SchMessageBean bean) {
        Intent intent = new Intent(ctx, SendMessageService.class);
        // The bean travels as an extra and is read back with getParcelableExtra, so it must be
        // Parcelable.
        intent.putExtra(KEY_MSG_BEAN, bean);
        ctx.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Parcelable parcelable = intent.getParcelableExtra(KEY_MSG_BEAN);
        if (parcelable != null) {
            final SchMessageBean msgBean = (SchMessageBean) parcelable;
            // Only the exact string "1" selects the group path; any other value is sent as a
            // single message.
            boolean isGroup = msgBean.getIsGroup().equals("1");
            if (isGroup) {
                onHandleGroupMsg(msgBean);
            } else {
                onHandleSingleMsg(msgBean);
            }
        }
        // Not sticky: a service killed while idle is not recreated just to run again with a null
        // intent.
        return START_NOT_STICKY;
    }

    private void onHandleGroupMsg(final SchMessageBean bean) {
        final String receiversIdStr = bean.getReceiversId();
        final String groupTypeStr = bean.getGroupTypes();
        final String senderUserId = UserManager.getInstance(this).getUserId();
        final String content = bean.getContent();
        final String type = bean.getMessageType();

        // Runs on the calling thread before the pool task, so the pending record and event exist
        // before any network call.
        doBeforeSendMsg(bean);
        ExecutorService httpExe = ExecutorManager.getInstance().getSimpleHttpThreadPool();
        httpExe.execute(new Runnable() {

            @Override
            public void run() {
                String messageId;
                try {
                    Log.d(TAG, "当前组别id：" + receiversIdStr);
                    // getPhotoUrl is evaluated once here, so compression happens once on the pool
                    // thread even when the send is retried.
                    messageId = doSendGroupMessage(type, senderUserId,
                            receiversIdStr, groupTypeStr, content, getPhotoUrl(bean));
                    if (messageId == null) {
                        throw new Exception("校园通知发送失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    doSendMsgError(bean);
                    return;
                }

                doSendMsgSuccess(bean, true, messageId);
            }
        });

    }

    /**
     * Tries up to 10 times with a 1 s pause after each null id, so a full failure sleeps about 10
     * s and then throws; an interrupted sleep also throws and leads to the error path.
     */
    private String doSendGroupMessage(String type, String senderUserId,
            String groupId, String groupType, String content,
            List<String> fileList) throws Exception {
        final int maxTryNum = 10;
        String messageId = null;
        for (int i = 0; i < maxTryNum; i++) {
            // Maps this group-type label to "department" before the API call; after the first pass
            // the check no longer matches.
            if(groupType.equals("学生分组")){
                    groupType = "department";
            }
            messageId = MessageApi.sendGroupMessage(type, senderUserId, groupId,
                groupType, content, fileList);
            if (messageId != null) {
                break;
            }
            Thread.sleep(1000);
        }
        if (messageId == null) {
             throw new Exception();
        }
        return messageId;
    }

    /**
     * Uses a Bolts chain: the send runs on the HTTP pool, and the continuation runs on the UI
     * thread and picks success or error from the returned id.
     */
    private void onHandleSingleMsg(final SchMessageBean bean) {
        doBeforeSendMsg(bean);
        final String type = bean.getMessageType();
        String studentIdsStr = bean.getParentKidIds();
        // Missing kid ids are sent as an empty string.
        if (studentIdsStr == null) {
             studentIdsStr = "";
        }
        final String fStudentIdsStr = studentIdsStr;
        final String receiversIdStr = bean.getReceiversId();
        final String senderUserId = UserManager.getInstance(this).getUserId();
        final String content = bean.getContent();
        final ExecutorManager executorManager = ExecutorManager.getInstance();
        ExecutorService httpExe = executorManager.getSimpleHttpThreadPool();
        ExecutorService workThreadPool = executorManager.getWorkThreadPool();
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String messageId = MessageApi.sendSingleMessage(
                        type + "", fStudentIdsStr, receiversIdStr,
                        senderUserId, content, getPhotoUrl(bean));
                return messageId;
            }
        }, httpExe).continueWith(new Continuation<String, String>() {
            @Override
            public String then(Task<String> task) throws Exception {
                // continueWith runs even when the call task faulted; its result is then null, so a
                // thrown exception also ends in doSendMsgError.
                String messageId = task.getResult();
                if (!Check.isEmpty(messageId)) {
                    doSendMsgSuccess(bean, false, messageId);
                } else {
                    doSendMsgError(bean);
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Compresses the comma-separated paths and uploads them against messageId, then deletes the
     * compressed copies; if compression returns null the originals are uploaded and nothing is
     * deleted, and with no urls the result stays true.
     */
    private boolean doSendMsgImages(String messageId, SchMessageBean bean) {
        boolean result = true;
        String urlStr = bean.getUrls();
        if (!Check.isEmpty(urlStr)) {
            String[] paths = urlStr.split(",");
            Log.d(TAG, Arrays.toString(paths));
            if (paths.length != 0) {
                List<String> filePaths = Arrays.asList(paths);
                List<String> compressedFiles = CompressImagesHelper.compress(filePaths);
                boolean isNeedToClean = true;
                if (compressedFiles == null) {
                    compressedFiles = filePaths;
                    isNeedToClean = false;
                }
                result = MessageApi.sendMessageImages(messageId, compressedFiles);
                if (isNeedToClean) {
                    CompressImagesHelper.clearCacheFiles(compressedFiles);
                }
            }

        }
        return result;
    }

    /**
     * Returns null when there are no urls. A string of separators only, such as ",", splits into
     * an empty array, hence the length check. Compressed copies are recorded per bean and are
     * used for cleanup on success.
     */
    private List<String> getPhotoUrl(SchMessageBean bean) {
        List<String> list = null;
        String urlStr = bean.getUrls();
        if (!Check.isEmpty(urlStr)) {
            String[] paths = urlStr.split(",");
            Log.d(TAG, Arrays.toString(paths));
            if (paths.length != 0) {
                List<String> filePaths = Arrays.asList(paths);
                List<String> compressedFiles = CompressImagesHelper.compress(filePaths);
                // Originals are used as-is and are not recorded, so success cleanup only ever
                // deletes compressed copies.
                if (compressedFiles == null) {
                    compressedFiles = filePaths;
                } else {
                    mFilesToClean.put(bean, compressedFiles);
                }
                list = compressedFiles;

            }

        }
        return list;
    }

    private void doBeforeSendMsg(SchMessageBean bean) {
        // State "0" with the current time; the event lets the UI show the pending local record.
        bean.setSendingState("0");
        bean.setSendTime(TimeUtil.dateToString(new Date()));
        UserManager.getInstance(this).getDaoManager().insert(bean);
        //刷新界面
        EventBus.getInstance().post(new MsgSendingEvent(bean));
    }

    private void doSendMsgError(SchMessageBean bean) {
        mFilesToClean.remove(bean);
        // State "2" with a fresh time is stored again, so the failed message stays visible
        // locally.
        bean.setSendingState("2");
        bean.setSendTime(TimeUtil.dateToString(new Date()));
        UserManager.getInstance(this).getDaoManager().insert(bean);

        //刷新界面，将本地保存的记录显示出来
        EventBus.getInstance().post(new MsgSendingEvent(bean));
        tryKillSelf();
    }

    private void doSendMsgSuccess(SchMessageBean bean, boolean isGroup, String messageId) {
        // remove returns the list at most once, so each set of copies is deleted only once even if
        // results race.
        List<String> filesToClean = mFilesToClean.remove(bean);
        if (filesToClean != null) {
            CompressImagesHelper.clearCacheFiles(filesToClean);
        }

        bean.setSendingState("1");
        bean.setSendTime(TimeUtil.dateToString(new Date()));
        DaoManager daoManager = UserManager.getInstance(this).getDaoManager();
        // On success the locally stored record is deleted rather than updated.
        daoManager.delete(bean);

        //刷新界面,隐藏本地保存发送的记录
        EventBus.getInstance().post(new MsgSendingEvent(bean));
        tryKillSelf();
    }

    private void tryKillSelf() {
        // Cancelling before posting means only the latest result's 15 s countdown survives.
        HandlerUtil.HANDLER.removeCallbacks(mStopSelfRunnable);
        HandlerUtil.runOnUiThreadDelay(mStopSelfRunnable,TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending check so stopSelf is not called after the service is destroyed.
        HandlerUtil.HANDLER.removeCallbacks(mStopSelfRunnable);
    }
}
