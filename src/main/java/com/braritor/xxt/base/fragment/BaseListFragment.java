/*
 * Base for lazily created list fragments, mirroring BaseFragment on top of MSBaseListFragment. It
 * binds ButterKnife views in init and unbinds them when the lazy view is destroyed, and it passes
 * the fragment to LeakCanary's RefWatcher after onDestroy when one exists. It keeps a single
 * progress dialog through showLoading and dismissLoading. Subclasses share static HTTP, work and
 * UI executors.
 */
package com.braritor.xxt.base.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import bolts.Task;

import butterknife.ButterKnife;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.MSBaseListFragment;
import com.evsatro.mothership.utils.Check;
import com.squareup.leakcanary.RefWatcher;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.YXYApplication;

import java.util.concurrent.Executor;

abstract public class BaseListFragment extends MSBaseListFragment {
    /**
     * Built from BaseFragment, so log lines from this class carry that class's name as their tag.
     */
    private static final String TAG = BaseFragment.class.getSimpleName();
    private DialogFragment mLoadingDialog;
    /**
     * Static, so these executors are fetched once per class load and shared by every subclass.
     */
    protected static Executor sHTTPExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
    protected static Executor sWorkExecutor = ExecutorManager.getInstance().getWorkThreadPool();
    protected static Executor sUIExecutor = Task.UI_THREAD_EXECUTOR;

    /**
     * Final, so subclasses cannot override the lazy view creation.
     */
    @Override
    final protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this, getContentView());
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d(TAG, "onResumeLazy");
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Releases views bound in init when the lazy view goes away.
        ButterKnife.unbind(this);
        Log.d(TAG, "onDestroyViewLazy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = YXYApplication.getRefWatcher();
        // No leak watch is set up when the application has no RefWatcher.
        if (!Check.isNull(refWatcher)) {
            refWatcher.watch(this);
        }
    }

    protected void showLoading(String msg){
        boolean isDestroy;
        // isDestroyed needs API 17 or higher; below that, isFinishing is the nearest check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isDestroy = getActivity().isDestroyed();
        } else {
            isDestroy = getActivity().isFinishing();
        }

        // Only one dialog at a time; repeated calls keep the first message, and nothing is shown
        // for a dead activity.
        if (mLoadingDialog == null && !isDestroy) {
            mLoadingDialog = DialogFragmentHelper.showProgress(getChildFragmentManager(), msg, true);

        }
    }

    protected void dismissLoading(){
        // Resetting to null allows a later showLoading to show a new dialog.
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
