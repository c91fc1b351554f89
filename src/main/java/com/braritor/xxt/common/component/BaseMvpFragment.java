package com.braritor.xxt.common.component;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;

import butterknife.ButterKnife;

import com.evsatro.mothership.component.mvp.MSBaseMvpFragment;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;

/**
 * Base for MVP fragments with a BaseContract presenter: binds views and shows a loading dialog.
 */
public abstract class BaseMvpFragment<P extends BaseContract.BasePresenter> extends MSBaseMvpFragment<P> {

    private DialogFragment mLoadingDialog;

    /**
     * Subclasses must call super so views are bound; onDestroyViewLazy unbinds them.
     */
    @Override
    @CallSuper
    protected void init(P presenter, Bundle savedInstanceState) {
        ButterKnife.bind(this, getContentView());
    }

    @CallSuper
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        ButterKnife.unbind(this);
    }

    public void showSingletonToast(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * 显示loading框; while one is shown, further calls are ignored.
     */
    protected void showLoading(final String msg) {
        boolean isDestroy = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN
                ? getActivity().isDestroyed() : getActivity().isFinishing();
        if (mLoadingDialog == null && !isDestroy) {
            mLoadingDialog = DialogFragmentHelper.showProgress(getChildFragmentManager(), msg, true);
        }
    }

    /**
     * 关闭loading框
     */
    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
