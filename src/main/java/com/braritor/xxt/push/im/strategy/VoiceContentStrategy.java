/*
 * Handles voice messages by downloading the voice file first, then parsing, storing and notifying
 * only in the download callback. A failed download is dropped and nothing is stored.
 */
package com.braritor.xxt.push.im.strategy;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;

import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.push.im.uilts.IMParser;

import java.io.File;

public class VoiceContentStrategy extends IMBaseStrategy {
    private static final String TAG = VoiceContentStrategy.class.getSimpleName();

    @Override
    public void handleMessage(final Context context, final Message msg) {
        final VoiceContent voiceContent = (VoiceContent) msg.getContent();
        Log.d(TAG, "handleMessage: 开始下载" + System.currentTimeMillis());
        voiceContent.downloadVoiceFile(msg, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int responseCode, String responseMessage, File file) {
                // The log guards against a null file because it runs before the failure check.
                com.evsatro.mothership.android.Log.d(TAG, "下载语音完成" + System.currentTimeMillis() + ";结果是code=" + responseCode + "+错误信息是:" + responseMessage + " 路径是:" + (file == null ? null : file.getAbsolutePath()));
                // A non-zero code or a missing file ends the callback with nothing stored. Unlike
                // the image strategy, the downloaded path is not set on the bean here.
                if (responseCode != 0 || file == null) {
                    return;
                }
                IMMessageBean imMessageBean = IMParser.parseVoiceContent(context, msg);
                doAfterParse(context, imMessageBean);
            }
        });
    }

}
