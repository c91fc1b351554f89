/*
 * Parses a text message and stores and announces it at once, with no download step.
 */
package com.braritor.xxt.push.im.strategy;

import android.content.Context;

import cn.jpush.im.android.api.model.Message;

import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.push.im.uilts.IMParser;

public class TextContentStrategy extends IMBaseStrategy {

    @Override
    public void handleMessage(Context context, Message msg) {
        IMMessageBean imMessageBean = IMParser.parseTextContent(context, msg);
        doAfterParse(context, imMessageBean);
    }
}
