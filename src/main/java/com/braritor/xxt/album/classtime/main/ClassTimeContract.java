/*
 * Declares the class-time MVP pair: a View typed to its Presenter, whose constructor only forwards
 * context and view.
 */
package com.braritor.xxt.album.classtime.main;

import android.content.Context;

import com.evsatro.mothership.component.mvp.MSBaseContract;

public interface ClassTimeContract {
    interface View extends MSBaseContract.BaseView<Presenter> {
    }

    abstract static class Presenter extends MSBaseContract.BasePresenter<View> {
        public Presenter(Context context, View mView) {
            super(context, mView);
        }
    }
}
