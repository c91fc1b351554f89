/*
 * Defines the two sides of the send-message screen. The View gives the presenter a Context and the
 * receiver generators it holds, and the Presenter builds and sends a message from text, photo
 * paths and a type code.
 */
package com.braritor.xxt.mine.message.teach.send;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.message.teach.utils.GroupMessageGenerator;
import com.braritor.xxt.mine.message.teach.utils.SingleMessageGenerator;

import java.util.List;

public interface SendMessageContract {

    interface View extends BaseContract.BaseView<Presenter> {
        Context obtainContext();

        GroupMessageGenerator getGroupMessageGenerator();

        SingleMessageGenerator getSingleMessageGenerator();
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Without an access modifier this method is package-private, so only code in this package,
         * such as SendMessageActivity, can call it.
         */
        abstract void sendMessage(String msgContent, List<String> uriList, int msgType);
    }
}
