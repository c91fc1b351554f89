/*
 * Hands out the thread pool manager by asking SingletonFactory for the ThreadPoolManager class and
 * returning it as IThreadPoolManager.
 */
package com.evsatro.mothership.android.thread;

import com.evsatro.mothership.android.thread.interfaces.IThreadPoolManager;
import com.evsatro.mothership.android.thread.manager.ThreadPoolManager;
import com.evsatro.mothership.utils.SingletonFactory;

public class ThreadPoolFactory {


    public static IThreadPoolManager getThreadPoolManager(){
        return SingletonFactory.getInstance(ThreadPoolManager.class);

    }

}
