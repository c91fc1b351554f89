/*
 * Contract that ties tasks to lifecycle event codes, so that posting an event acts on the tasks
 * registered under it.
 */
package com.evsatro.mothership.android.thread.interfaces;

import com.evsatro.mothership.android.thread.manager.Tasker;

/**
 * 给任务绑定生命周期
 */
public interface ILifeCycleBinder {

    void registerTask(Tasker tasker,int event);
    void unregisterTask(Tasker tasker,int event);
    void postLifeEvent(int event);
}
