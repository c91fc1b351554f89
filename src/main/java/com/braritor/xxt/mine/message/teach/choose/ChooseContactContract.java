/*
 * Pairs the choose-contact screen with its presenter. The view offers loading, toasts, dialogs,
 * the shared contacts store and setup hooks; the presenter loads contacts and validates the final
 * selection.
 */
package com.braritor.xxt.mine.message.teach.choose;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.message.teach.common.manager.ContactsManager;

public interface ChooseContactContract {
    interface View extends BaseContract.BaseView<Presenter> {

        /**
         * 显示加载
         */
        void showLoad(String content);

        void dismissLoad();

        /**
         * 获得通讯录重要管理器
         */
        ContactsManager getContactManager();

        /**
         * 返回context
         */
        Context obtainContext();

        void initViews();

        void initListener();

        void Toast(String content);

        void showDialogTips(String conetnt);


    }

    abstract class Presenter extends BaseContract.BasePresenter<ChooseContactContract.View> {
        public Presenter(Context context, ChooseContactContract.View view) {
            super(context, view);
        }

        /**
         * The implementation calls initViews and then initListener on the view once contacts are
         * available.
         */
        abstract void onLoadAllContacts();

        /**
         * Returns true when the selection was accepted and the screen may close.
         */
        abstract boolean makeSure();

    }
}
