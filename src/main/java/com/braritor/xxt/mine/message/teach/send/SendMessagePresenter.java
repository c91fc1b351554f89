/*
 * Turns the screen's text, photo list and type code into a SchMessageBean using the generator the
 * view currently holds, then hands the bean to SendMessageService with the view's Context. The
 * single-contact generator takes priority, and the group generator is used whenever the single one
 * is null.
 */
package com.braritor.xxt.mine.message.teach.send;

import android.content.Context;

import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.mine.message.teach.send.service.SendMessageService;

import java.util.List;

public class SendMessagePresenter extends SendMessageContract.Presenter {

    public SendMessagePresenter(Context context, SendMessageContract.View view) {
        super(context, view);
    }

    @Override
    void sendMessage(String msgContent, List<String> uriList, int msgType) {
        SchMessageBean schMessageBean;
        // If both generators were set, the single one would win. The activity's event handlers
        // null the other generator, so only one is set at a time.
        if (getView().getSingleMessageGenerator() != null) {
            schMessageBean = singleMessageBean(msgContent, uriList, msgType);
        } else {
            schMessageBean = groupMessageBean(msgContent, uriList, msgType);
        }
        SendMessageService.startService(getView().obtainContext(), schMessageBean);
    }

    private SchMessageBean groupMessageBean(String msgContent, List<String> uriList, int msgType) {
        return getView().getGroupMessageGenerator().buildMsg(msgContent, uriList, msgType);
    }

    private SchMessageBean singleMessageBean(String msgContent, List<String> uriList, int msgType) {
        return getView().getSingleMessageGenerator().buildMsg(msgContent, uriList, msgType);
    }

}
