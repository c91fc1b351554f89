/*
 * Gives list screens the same presenter wiring as MSBaseMvpActivity, on top of MSBaseListActivity.
 * init makes the presenter through onCreatePresenter and runs its onCreate. The resume, pause and
 * destroy callbacks are forwarded while the presenter exists. Destroy detaches the view first,
 * then calls the presenter's onDestroy.
 */
package com.evsatro.mothership.component.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.evsatro.mothership.component.activity.MSBaseListActivity;

public abstract class MSBaseMvpListActivity<P extends MSBaseContract.BasePresenter> extends MSBaseListActivity {

    protected P mPresenter;

    /**
     * Final so the presenter exists and has run onCreate before the subclass init.
     */
    @Override
    protected final void init(Bundle savedInstanceState) {
        mPresenter = onCreatePresenter();
        mPresenter.onCreate();
        init(mPresenter, savedInstanceState);
    }

    /**
     * Must not return null, since init uses the result at once.
     */
    protected abstract P onCreatePresenter();

    protected abstract void init(P presenter, Bundle savedInstanceState);

    public P getPresenter() {
        return mPresenter;
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter.onDestroy();
        }
    }
}
