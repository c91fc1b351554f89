/*
 * Makes each image in the page report its address to native code when tapped.
 */
package com.braritor.xxt.school.common.webview;

import android.webkit.WebView;

/**
 * 给网页中每张图片加上点击监听，点击时把图片地址交给imagelistner.openImage
 */
public class JavascriptListener {

    public static void addImageClickListner(WebView webView) {
        // Only images already in the page get a handler, so this belongs after loading; images
        // added later get none.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){"
                + "window.imagelistner.openImage(this.src);}}})()");
    }
}
