/*
 * Rewrites share parameters per platform just before sending. For ShortMessage it appends a
 * download link to the text and resets the image path. For WechatMoments it folds the text into
 * the title. Other platforms pass through unchanged.
 */
package com.braritor.xxt.sdkshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 自定义各个平台的分享内容
 * 
 */
public class MyShareCustomizeCallbaack implements ShareContentCustomizeCallback {

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) 
    {
        String name = platform.getName();
        if(ShortMessage.NAME.equals(name)) //短信
        {
            final String text = paramsToShare.getText();
            String android = "https://www.school-app.example/school/downloadApp/";
             // No separator is inserted, so the link directly follows the text.
             paramsToShare.setText(text + android );
            paramsToShare.setImagePath("");
        }
        else if(WechatMoments.NAME.equals(name))
        {
            String text = paramsToShare.getText();
            StringBuilder sb = new StringBuilder();
            // A title "A" with text "B" becomes the title "【A】B".
            sb.append("【" + paramsToShare.getTitle());
            sb.append("】" + text);
            paramsToShare.setTitle(sb.toString());
            paramsToShare.setText(text);
        }
        return;
    }

}
