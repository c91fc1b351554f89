/*
 * Contract for a thread pool manager: look up a pool by a type code, add or remove a task, and
 * stop every task.
 */
package com.evsatro.mothership.android.thread.interfaces;

import com.evsatro.mothership.android.thread.manager.BaseThreadPool;
import com.evsatro.mothership.android.thread.manager.Tasker;

/**
 * 线程池管理接口
 */
public interface IThreadPoolManager {

    BaseThreadPool getThreadPool(int type);

    <T> void addTask(Tasker<T> tasker);

    <T> boolean removeTask(Tasker<T> tasker);

    void stopAllTask();
}
