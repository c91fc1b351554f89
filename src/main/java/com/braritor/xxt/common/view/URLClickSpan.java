/*
 * A link span that, on click, opens its URL in the app's progress web view activity under a fixed
 * page title, instead of the default URLSpan handling.
 */
package com.braritor.xxt.common.view;

import android.text.style.URLSpan;
import android.view.View;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

/**
 * 自定义消息中的链接的点击事件
 */
public class URLClickSpan extends URLSpan {
    private static final String TAG = URLClickSpan.class.getSimpleName();
    private String mUrl;

    public URLClickSpan(String url) {
        super(url);
        mUrl = url;

    }

    @Override
    public void onClick(View widget) {


        Log.d(TAG, "onLoadMoreMsgClick");
        CommonWebViewProgressActivity.startActivity(widget.getContext(), "网页浏览", mUrl);

    }
}
