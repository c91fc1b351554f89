/*
 * Handles home-school pushes by only confirming receipt of the envelope with the push's student
 * id, showing or storing nothing.
 */
package com.braritor.xxt.push.push.strategy.mine;

import android.content.Context;

import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

/**
 * 家校通消息
 */
public class HomeBridgeMessageStrategy extends BaseMessageStrategy {
    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        //仅仅确认收到消息即可
        String envelopeId = pushBean.getEnvelopeId();
        confirmReceiver(context, envelopeId, pushBean.getStudentId());
    }
}
