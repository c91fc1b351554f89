/*
 * Exposes a single method to page JavaScript that opens ShowImageActivity for a clicked image URL.
 * JsCodeConstants.JS_CODE_IMG is the script that calls it.
 */
package com.braritor.xxt.common.web.javascript;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.common.web.article.ShowImageActivity;

/**
 * Desc:h5的java的交互接口
 */

public class JavaScriptBridge {

    private Context mContext;

    public JavaScriptBridge(Context context) {
        // Holding the application context keeps the bridge from retaining the activity that
        // created it.
        mContext = context.getApplicationContext();
    }

    @JavascriptInterface
    public void onClickImageUrl(String imgUrl) {
        // WebView calls JavascriptInterface methods on a background thread, not the UI thread;
        // this log prints which thread it is.
        Log.d(getClass().getSimpleName(), "点击 Thread = " + Thread.currentThread());

        Intent intent = new Intent(mContext, ShowImageActivity.class);
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ShowImageActivity.KEY_URL, imgUrl);
        mContext.startActivity(intent);
    }

}
