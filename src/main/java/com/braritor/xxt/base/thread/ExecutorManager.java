/*
 * Gives the app one shared entry point to a ThreadPoolManager: the single instance forwards task
 * adds, removals and stop-all calls to it, and named getters map each kind of pool to its
 * ThreadPoolConst type code.
 */
package com.braritor.xxt.base.thread;

import com.evsatro.mothership.android.thread.constant.ThreadPoolConst;
import com.evsatro.mothership.android.thread.manager.BaseThreadPool;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.android.thread.manager.ThreadPoolManager;

/**
 *
 * 全局的线程池管理类
 *
 */

public class ExecutorManager  {
    /**
     * Static, but assigned only in the private constructor, which runs once to build the holder's
     * instance.
     */
    private static ThreadPoolManager mManager;

    public static ExecutorManager getInstance() {
        return ThreadPoolManagerHolder.threadPoolManager;
    }

    private ExecutorManager() {
        mManager=new ThreadPoolManager();
    }
    public BaseThreadPool getThreadPool(int type){
        return  mManager.getThreadPool(type);
    }
    public void addTask(Tasker tasker){
        mManager.addTask(tasker);
    }
    public void removeTask(Tasker tasker){
        mManager.removeTask(tasker);
    }

    public void stopAllTask() {

        mManager.stopAllTask();
    }

    /**
     * Each named getter passes one fixed ThreadPoolConst code to getThreadPool.
     */
    public BaseThreadPool getSimpleHttpThreadPool() {
        return getThreadPool(ThreadPoolConst.THREAD_TYPE_SIMPLE_HTTP);
    }

    public BaseThreadPool getWorkThreadPool() {
        return getThreadPool(ThreadPoolConst.THREAD_TYPE_WORK);
    }
    public BaseThreadPool getFileThreadPool() {
        return getThreadPool(ThreadPoolConst.THREAD_TYPE_FILE_HTTP);
    }
    public BaseThreadPool getOtherThreadPool() {
        return getThreadPool(ThreadPoolConst.THREAD_TYPE_OTHERS);
    }



    /**
     * Holder idiom: the JVM initializes this class, and so builds the instance, only on the first
     * getInstance call.
     */
    private static class ThreadPoolManagerHolder {
        public static ExecutorManager threadPoolManager = new ExecutorManager();
    }
}
