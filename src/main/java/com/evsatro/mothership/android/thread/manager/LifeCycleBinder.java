/*
 * Keeps a list of tasks for each lifecycle event code and cancels them when that event is posted.
 * postLifeEvent cancels the list and then drops it, so each registration fires once and a repeated
 * post does nothing until tasks are registered again.
 */
package com.evsatro.mothership.android.thread.manager;

import android.util.SparseArray;

import com.evsatro.mothership.android.thread.interfaces.ILifeCycleBinder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LifeCycleBinder implements ILifeCycleBinder {


    /**
     * Each event is its own bit, but lists are keyed by the exact int, so a combined value such as
     * CREATE|START (3) is a separate key that posting START alone never reaches.
     */
    public static final int CREATE = 0x0001;
    public static final int START = 0x0002;
    public static final int RESUME = 0x0004;
    public static final int PAUSE = 0x0008;
    public static final int STOP = 0x0010;
    public static final int DESTORY = 0x0020;

    private SparseArray<List<Tasker>> mTaskers = new SparseArray<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityLife {

    }


    @Override
    public void registerTask(Tasker tasker, int event) {
        List<Tasker> cadidates = mTaskers.get(event);
        if (cadidates == null) {
            cadidates = new ArrayList<>();
        }
        // Duplicates are not checked, so a task added twice is cancelled twice, and List.remove in
        // unregisterTask drops only one of its entries.
        cadidates.add(tasker);
        mTaskers.put(event, cadidates);
    }

    @Override
    public void postLifeEvent(int event) {
        List<Tasker> candidates = mTaskers.get(event);
        if (candidates != null) {
            for (Tasker tasker : candidates) {
                tasker.cancel();
            }

            mTaskers.remove(event);

        }

    }

    @Override
    public void unregisterTask(Tasker tasker, int event) {
        List<Tasker> candidates = mTaskers.get(event);
        if (candidates != null) {
            candidates.remove(tasker);
        }

    }
}
