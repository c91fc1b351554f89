/*
 * Base for lazily created fragments: it binds ButterKnife views in init and unbinds them when the
 * lazy view is destroyed, and it hands the fragment to LeakCanary's RefWatcher after onDestroy
 * when the application provides one. It keeps at most one progress dialog at a time through
 * showLoading and dismissLoading. Subclasses share three static executors, for HTTP calls,
 * background work and the UI thread.
 */
package com.braritor.xxt.base.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import bolts.Task;

import butterknife.ButterKnife;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.MSBaseFragment;
import com.evsatro.mothership.utils.Check;
import com.squareup.leakcanary.RefWatcher;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.YXYApplication;

import java.util.concurrent.Executor;

abstract public class BaseFragment extends MSBaseFragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    private DialogFragment mLoadingDialog;
    /**
     * Static, so these executors are fetched once when the class loads and are shared by every
     * subclass instance.
     */
    protected static Executor sHTTPExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
    protected static Executor sWorkExecutor = ExecutorManager.getInstance().getWorkThreadPool();
    protected static Executor sUIExecutor = Task.UI_THREAD_EXECUTOR;

    /**
     * Final, so subclasses cannot replace the lazy view creation.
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
        // Drops the view references bound in init so they do not outlive the destroyed view.
        ButterKnife.unbind(this);
        Log.d(TAG, "onDestroyViewLazy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = YXYApplication.getRefWatcher();
        // getRefWatcher may return null, and then no leak watch is set up.
        if (!Check.isNull(refWatcher)) {
            refWatcher.watch(this);
        }
    }

    protected void showLoading(String msg){
        boolean isDestroy;
        // Activity.isDestroyed exists only from API 17, so older versions fall back to
        // isFinishing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isDestroy = getActivity().isDestroyed();
        } else {
            isDestroy = getActivity().isFinishing();
        }

        // A call made while a dialog is held is ignored, without updating the message, and no
        // dialog is shown once the activity is gone.
        if (mLoadingDialog == null && !isDestroy) {
            mLoadingDialog = DialogFragmentHelper.showProgress(getChildFragmentManager(), msg, true);

        }
    }

    protected void dismissLoading(){
        // Clearing the field lets the next showLoading create a fresh dialog.
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
