package com.braritor.xxt.base.thread;

import com.evsatro.mothership.android.thread.manager.BaseThreadPool;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.android.thread.manager.ThreadPoolManager;

/**
 *
 * 全局的线程池管理类
 *
 */

public class ExecutorManager  {
    private static ThreadPoolManager mManager;

    /**
     * The first call creates the single instance; later calls return the same one.
     */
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
     * Pool type numbers: 0 work, 1 simple HTTP, 2 file, 3 other. Each getter must keep its number.
     */
    public BaseThreadPool getSimpleHttpThreadPool() {
        return getThreadPool(1);
    }

    public BaseThreadPool getWorkThreadPool() {
        return getThreadPool(0);
    }
    public BaseThreadPool getFileThreadPool() {
        return getThreadPool(2);
    }
    public BaseThreadPool getOtherThreadPool() {
        return getThreadPool(3);
    }



    /**
     * The JVM initialises this holder on first access, so the instance is built lazily and only
     * once without explicit locking.
     */
    private static class ThreadPoolManagerHolder {
        public static ExecutorManager threadPoolManager = new ExecutorManager();
    }
}
