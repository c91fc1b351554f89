/*
 * Handles image messages by downloading the original image first and only then parsing, storing
 * and notifying, so nothing is saved when the download fails.
 */
package com.braritor.xxt.push.im.strategy;

import android.content.Context;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.push.im.uilts.IMParser;

import java.io.File;

public class ImageContentStrategy extends IMBaseStrategy {
    private static final String TAG = ImageContentStrategy.class.getSimpleName();

    @Override
    public void handleMessage(final Context context, final Message msg) {
        final ImageContent imageContent = (ImageContent) msg.getContent();
        Log.d(TAG, "开始下载原图");
        // handleMessage returns at once and the callback runs later, so the message is not yet
        // stored when the call returns.
        imageContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int responseCode, String responseMessage, File file) {
                // A non-zero code or a missing file counts as failure, and the message is logged
                // and dropped without being stored.
                if (responseCode != 0 || file == null) {
                    Log.d(TAG, "下载原图失败;结果是code=" + responseCode + "+错误信息是:" + responseMessage);
                    return;
                }
                Log.d(TAG, "下载原图完成;结果是code=" + responseCode + "+错误信息是:" + responseMessage + " 路径是:" + file.getAbsolutePath());
                // Parsing waits until the file exists, so the bean carries its local path before
                // doAfterParse inserts it.
                IMMessageBean imMessageBean = IMParser.parseImageContent(context, msg);
                //在目标消息对象中设置图片存在本地的路径,以便界面直接读取
                imMessageBean.setImageLocalPath(file.getAbsolutePath());
                doAfterParse(context, imMessageBean);
            }
        });
    }
}
