/*
 * Starts a background pull of offline messages when a user is logged in. sync checks the login
 * state, then hands off to a Bolts Task that calls OfflineMessageApi.notifyOfflineMessage on the
 * simple HTTP thread pool and logs the result. The caller is not blocked and gets no result back.
 */
package com.braritor.xxt.push.push.offline;

import android.content.Context;

import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.dao.UserManager;

import java.util.concurrent.Callable;

/**
 * 拉取离线消息功能辅助类
 */
public class SyncOfflineMessageHelper {

    private final static String TAG = SyncOfflineMessageHelper.class.getSimpleName();

    /**
     * 开始同步离线消息
     */
    public static void sync(Context context){
        boolean isLogin = UserManager.getInstance(context).isLogin();
        Log.d(TAG,"用户是否登录:"+isLogin);
        // With no logged-in user, no request is made.
        if ( isLogin){
            Log.d(TAG,"开始拉取后台离线消息");
            doSyncInternal(context);
        }
    }


    /**
     * 实际的拉取过程
     */
    private static Task<Boolean> doSyncInternal(Context context) {
        final UserManager manager = UserManager.getInstance(context);
        ExecutorManager.getInstance().getSimpleHttpThreadPool();
        return syncOfflineMessage();
    }


    /**
     * 同步离线消息
     */
    private static Task<Boolean> syncOfflineMessage(){
        // Task.call runs the callable on the given executor, which keeps the blocking network call
        // off the calling thread.
        return Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean isSuccess =  OfflineMessageApi.notifyOfflineMessage();
                Log.d(TAG,"拉取结果是:"+isSuccess);
                return isSuccess;
            }
        },ExecutorManager.getInstance().getSimpleHttpThreadPool());
    }

}
