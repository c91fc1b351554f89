/*
 * Builds a ThreadPoolExecutor over an unbounded queue whose daemon threads are named name-1,
 * name-2 and so on.
 */
package com.evsatro.mothership.android.thread.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.evsatro.mothership.android.thread.constant.ThreadPoolConst;

/**
 * A pool of daemon threads named after its type; idle threads beyond the core ones end after
 * KEEP_ALIVE_TIME.
 */
public class BaseThreadPool extends ThreadPoolExecutor {

    public BaseThreadPool(final String name, int coreSize, int maxSize) {
        // Threads beyond coreSize start only when the queue refuses a task, which this unbounded
        // LinkedBlockingQueue never does, so extra work waits in the queue.
        super(coreSize, maxSize, ThreadPoolConst.KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, name + "-" + mCount.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        // Core threads also end after the keep-alive idle time, so an unused pool holds no
        // threads.
        allowCoreThreadTimeOut(true);
    }
}
