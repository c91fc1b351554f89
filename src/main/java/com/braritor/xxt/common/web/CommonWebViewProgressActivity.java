/*
 * A web page screen on top of BaseWebViewProgressActivity. startActivity puts a title and URL into
 * intent extras. initVariables reads them back, initViews shows the title, and loadData loads the
 * URL into the base class's web view. The layout and the view ids come from the get…Id overrides.
 * A subclass may override getJsBridge to expose an object to page scripts, and may use mIvRight
 * for its own title-bar button.
 */
package com.braritor.xxt.common.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseWebViewProgressActivity;
import com.braritor.xxt.common.web.javascript.JavaScriptBridge;
import com.braritor.xxt.common.web.javascript.JsCodeConstants;

/**
 * 通用网页：标题栏显示"title"，加载"url"，进度条跟随加载进度
 */
public class CommonWebViewProgressActivity extends BaseWebViewProgressActivity {

    /**
     * Extra keys written by startActivity and read back in initVariables; the two must agree.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    /**
     * 标题栏右侧按钮，默认隐藏
     */
    @Bind(R.id.titlebar_imgbtn_right)
    protected ImageView mIvRight;

    protected String mTitle;
    protected String mUrl;

    /**
     * Always opens this class itself, so a subclass needs its own launcher to be started with
     * these extras.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebViewProgressActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_web_progress;
    }

    @Override
    protected int getWebViewParentLayoutId() {
        return R.id.web_webview_parent;
    }

    @Override
    protected int getWebViewId() {
        return R.id.web_webview;
    }

    @Override
    protected int getProgressBarId() {
        return R.id.web_progress;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mUrl = getIntent().getStringExtra(KEY_URL);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mTitle is set in initVariables, so this shows the title only when that has already run.
        mTvTitle.setText(mTitle);
    }

    /**
     * 子类给出JS桥时，以JsCodeConstants.JS_CODE_NAME的名字注入到网页
     */
    @Override
    protected void initWebViewSetting(WebSettings settings) {
        super.initWebViewSetting(settings);
        JavaScriptBridge bridge = getJsBridge();
        // The default getJsBridge returns null, so a plain page gets no script interface.
        if (bridge != null) {
            getWebView().addJavascriptInterface(bridge, JsCodeConstants.JS_CODE_NAME);
        }
    }

    protected JavaScriptBridge getJsBridge() {
        return null;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // mUrl comes from initVariables, so this must run after it.
        getWebView().loadUrl(mUrl);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }
}
