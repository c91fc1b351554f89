/*
 * Gives the paged list fragment the same presenter lifecycle wiring as MSBaseMvpFragment. The
 * presenter exists and has had onCreate before the subclass's init, and so before the recycler
 * view is built. Resume and pause follow both the fragment lifecycle and page visibility.
 */
package com.evsatro.mothership.component.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.evsatro.mothership.component.fragment.MSBaseListFragment;

public abstract class MSBaseMvpListFragment<P extends MSBaseContract.BasePresenter> extends MSBaseListFragment {
    private static final String TAG = MSBaseMvpListActivity.class.getSimpleName();
    protected P mPresenter;

    /**
     * Runs inside the list fragment's view setup ahead of initMultiLayout, so getAdapter and
     * getLayoutManager can use the presenter. A null presenter fails at the onCreate call.
     */
    @Override
    protected final void init(Bundle savedInstanceState) {
        mPresenter = onCreatePresenter();
        mPresenter.onCreate();
        init(mPresenter, savedInstanceState);
    }

    protected abstract P onCreatePresenter();

    protected abstract void init(P presenter, Bundle savedInstanceState);

    /**
     * Final here, so subclasses cannot replace the getter.
     */
    public final P getPresenter() {
        return mPresenter;
    }

    @CallSuper
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @CallSuper
    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // A page shown again while the fragment stays resumed; otherwise onResumeLazy resumes it.
        if (mPresenter != null && isResumed()) {
            mPresenter.onResume();
        }
    }

    @CallSuper
    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Hiding the page pauses the presenter even while the fragment itself stays resumed.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @CallSuper
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @CallSuper
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (mPresenter != null) {
            // onDestroy is called before detachView, the reverse of the order in
            // MSBaseMvpFragment.
            mPresenter.onDestroy();
            mPresenter.detachView();
        }
    }
}
