/*
 * Base for the app's fragments, built on MSBaseFragment's lazy view lifecycle. init binds
 * ButterKnife to the content view, onDestroyViewLazy unbinds it, and onDestroy hands the fragment
 * to LeakCanary's RefWatcher when the application supplies one. The loading dialog is shown
 * through the child fragment manager, is skipped when the host activity is gone, and is tracked in
 * one field so show and dismiss work as a pair.
 */
package com.braritor.xxt.common.component;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;

import bolts.Task;

import butterknife.ButterKnife;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.MSBaseFragment;
import com.evsatro.mothership.utils.Check;
import com.squareup.leakcanary.RefWatcher;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.YXYApplication;

import java.util.concurrent.Executor;

/**
 * 项目BaseFragment
 */
public abstract class BaseFragment extends MSBaseFragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Static fields, so every instance of every subclass shares these HTTP, work and UI-thread
     * executors.
     */
    protected static Executor sHTTPExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
    protected static Executor sWorkExecutor = ExecutorManager.getInstance().getWorkThreadPool();
    protected static Executor sUIExecutor   = Task.UI_THREAD_EXECUTOR;

    /**
     * LoadingDialog
     */
    private DialogFragment mLoadingDialog;

    /**
     * Declared final, so subclasses put their setup in init.
     */
    @Override
    protected final void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void init(Bundle savedInstanceState) {
        // Binds against getContentView(), which is where the lazily created views live.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    @CallSuper
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d(TAG, "onResumeLazy");
    }

    @CallSuper
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Unbinding here releases the view references when the lazy view is destroyed, even though
        // the fragment itself may live on.
        ButterKnife.unbind(this);
        Log.d(TAG, "onDestroyViewLazy");
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        // The RefWatcher may be null, and that is checked. Once watched, LeakCanary can report the
        // destroyed fragment if it is still reachable.
        RefWatcher refWatcher = YXYApplication.getRefWatcher();
        if(!Check.isNull(refWatcher)){
            refWatcher.watch(this);
        }
    }

    /**
     * 显示loading框
     */
    protected void showLoading(final String msg) {
        boolean isDestroy;
        // Activity.isDestroyed exists only from API 17, which is what the test for greater than
        // JELLY_BEAN selects. Older versions fall back to isFinishing. Both branches require the
        // fragment to be attached, because getActivity() is dereferenced.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isDestroy = getActivity().isDestroyed();
        } else {
            isDestroy = getActivity().isFinishing();
        }
        // Nothing is shown while a dialog is already tracked or while the host activity is gone.
        if (mLoadingDialog == null && !isDestroy) {
            mLoadingDialog = DialogFragmentHelper.showProgress(
                    getChildFragmentManager(), msg, true);
        }
    }

    /**
     * 关闭loading框
     */
    protected void dismissLoading() {
        // Clearing the field lets the next showLoading open a new dialog. With no dialog open, the
        // call does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
