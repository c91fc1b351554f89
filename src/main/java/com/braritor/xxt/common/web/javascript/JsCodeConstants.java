/*
 * JavaScript snippets meant to be loaded into a WebView: one appends a read-count footer and one
 * routes image clicks to the Java bridge.
 */
package com.braritor.xxt.common.web.javascript;

public class JsCodeConstants {

    /**
     * The bridge must be registered under exactly this name, because JS_CODE_IMG calls
     * window.JsAndroidBridge.onClickImageUrl.
     */
    public static final String JS_CODE_NAME = "JsAndroidBridge";

    /**
     * Contains a %s placeholder that must be filled with String.format before loading. The script
     * appends a right-aligned read-count block to the end of body.
     */
    public static final String HTML_CODE_READ = "javascript:(function(){var body = document.getElementsByTagName('body')[0];\n" +
            "body.innerHTML += '<div style=\"position:relative; padding-top:20px\"><div style=\"position:absolute; bottom:5px;right:20px;color:gray\">阅读量：%s</div></div>';" +
            "})()";

    /**
     * Adds an onclick to each img present when the script runs; images inserted later get no
     * handler.
     */
    public static final String JS_CODE_IMG = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); " +
            "for(var i=0;i<objs.length;i++)  " +
            "{    objs[i].onclick=function()      " +
            "{          window." + JS_CODE_NAME + ".onClickImageUrl(this.src);      " +
            "}  }})()";
}
