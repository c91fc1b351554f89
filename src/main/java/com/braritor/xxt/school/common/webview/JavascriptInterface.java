/*
 * Opens ShowImageActivity with the tapped image's address, using the context given at
 * construction.
 */
package com.braritor.xxt.school.common.webview;

import android.content.Context;

import com.braritor.xxt.common.web.article.ShowImageActivity;

/**
 * 以"imagelistner"注入网页的对象：网页中的图片被点击时打开图片预览
 */
public class JavascriptInterface {

    private Context mContext;

    public JavascriptInterface(Context context) {
        mContext = context;
    }

    /**
     * Without this annotation, page script cannot call the method on newer Android versions.
     */
    @android.webkit.JavascriptInterface
    public void openImage(String imageUrl) {
        ShowImageActivity.startActivity(mContext, imageUrl);
    }
}
