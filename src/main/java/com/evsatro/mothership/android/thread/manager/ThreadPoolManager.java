package com.evsatro.mothership.android.thread.manager;

import android.util.SparseArray;

import com.evsatro.mothership.android.thread.constant.ThreadPoolConst;
import com.evsatro.mothership.android.thread.interfaces.IThreadPoolManager;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Holds one pool per type (ThreadPoolConst.THREAD_TYPE_*), made on first use. Taskers run in the
 * pool of their own type.
 */
public class ThreadPoolManager implements IThreadPoolManager {

    private final SparseArray<BaseThreadPool> mPools = new SparseArray<>();

    @Override
    public synchronized BaseThreadPool getThreadPool(int type) {
        BaseThreadPool pool = mPools.get(type);
        if (pool == null || pool.isShutdown()) {
            int cpu = Runtime.getRuntime().availableProcessors();
            switch (type) {
                case ThreadPoolConst.THREAD_TYPE_SIMPLE_HTTP:
                    pool = new BaseThreadPool("simple-http", 2 * cpu + 1, 2 * cpu + 1);
                    break;
                case ThreadPoolConst.THREAD_TYPE_FILE_HTTP:
                    pool = new BaseThreadPool("file-http", 3, 3);
                    break;
                case ThreadPoolConst.THREAD_TYPE_OTHERS:
                    pool = new BaseThreadPool("others", 2, 2);
                    break;
                default:
                    pool = new BaseThreadPool("work", cpu + 1, cpu + 1);
                    break;
            }
            mPools.put(type, pool);
        }
        return pool;
    }

    /**
     * An exception thrown by the tasker is thrown again on the pool thread, where it reaches the
     * uncaught exception handler as it would from a plain Runnable.
     */
    @Override
    public <T> void addTask(Tasker<T> tasker) {
        FutureTask<Void> future = new FutureTask<Void>(tasker, null) {
            @Override
            protected void done() {
                try {
                    get();
                } catch (ExecutionException e) {
                    throw new RuntimeException(e.getCause());
                } catch (InterruptedException | CancellationException ignored) {
                }
            }
        };
        tasker.setFuture(future);
        getThreadPool(tasker.getType()).execute(future);
    }

    /**
     * Returns true when the tasker was still waiting in its pool's queue and is now taken out.
     */
    @Override
    public <T> boolean removeTask(Tasker<T> tasker) {
        return getThreadPool(tasker.getType()).remove(tasker.getFuture());
    }

    /**
     * Stops every pool, interrupting running taskers; pools are made again on later use.
     */
    @Override
    public synchronized void stopAllTask() {
        for (int i = 0; i < mPools.size(); i++) {
            mPools.valueAt(i).shutdownNow();
        }
        mPools.clear();
    }
}
