package com.evsatro.mothership.android.thread.manager;

import com.evsatro.mothership.android.thread.ThreadPoolFactory;
import com.evsatro.mothership.android.thread.constant.ThreadPoolConst;
import com.evsatro.mothership.android.thread.interfaces.ILifeCycleBinder;
import com.evsatro.mothership.utils.HandlerUtil;

import java.util.concurrent.FutureTask;

/**
 * A background job: doInBackground runs in the pool of its type, then onPostExecute gets the
 * result on the main thread. A cancelled tasker (also through a bound life event) never reaches
 * onPostExecute.
 */
public abstract class Tasker<T> implements Runnable {

    private final int mType;
    private volatile boolean mCanceled;
    private volatile FutureTask<?> mFuture;
    private ILifeCycleBinder mBinder;
    private int mEvent;

    public Tasker() {
        this(ThreadPoolConst.THREAD_TYPE_WORK);
    }

    /**
     * type is one of ThreadPoolConst.THREAD_TYPE_*.
     */
    public Tasker(int type) {
        mType = type;
    }

    protected abstract T doInBackground();

    protected void onPostExecute(T result) {
    }

    public int getType() {
        return mType;
    }

    /**
     * Cancels this tasker when the binder posts event.
     */
    public Tasker<T> bindLifeCycle(ILifeCycleBinder binder, int event) {
        mBinder = binder;
        mEvent = event;
        binder.registerTask(this, event);
        return this;
    }

    public void start() {
        ThreadPoolFactory.getThreadPoolManager().addTask(this);
    }

    public void cancel() {
        mCanceled = true;
        FutureTask<?> future = mFuture;
        if (future != null) {
            future.cancel(false);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    void setFuture(FutureTask<?> future) {
        mFuture = future;
    }

    FutureTask<?> getFuture() {
        return mFuture;
    }

    @Override
    public void run() {
        if (mCanceled) {
            return;
        }
        final T result = doInBackground();
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBinder != null) {
                    mBinder.unregisterTask(Tasker.this, mEvent);
                }
                if (!mCanceled) {
                    onPostExecute(result);
                }
            }
        });
    }
}
