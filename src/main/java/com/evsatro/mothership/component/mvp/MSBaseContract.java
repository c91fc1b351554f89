package com.evsatro.mothership.component.mvp;

import android.content.Context;

/**
 * The MVP pair: a view and a presenter that holds it until detachView.
 */
public interface MSBaseContract {

    interface BaseView<P extends BasePresenter> {
    }

    abstract class BasePresenter<V extends BaseView> {

        protected Context mContext;
        private V mView;

        public BasePresenter(Context context, V view) {
            mContext = context;
            mView = view;
        }

        /**
         * The view, or after detachView the default view.
         */
        public V getView() {
            return mView != null ? mView : getDefaultView();
        }

        /**
         * What getView gives once the view is detached; null unless a presenter gives a view.
         */
        protected V getDefaultView() {
            return null;
        }

        public Context getContext() {
            return mContext;
        }

        public Context getApplicationContext() {
            return mContext.getApplicationContext();
        }

        public void detachView() {
            mView = null;
            onDetachView();
        }

        /**
         * Called once the view is detached.
         */
        protected void onDetachView() {
        }

        public void onCreate() {
        }

        public void onResume() {
        }

        public void onPause() {
        }

        public void onDestroy() {
        }
    }
}
