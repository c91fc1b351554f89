/*
 * Base for screens that show a web page. init runs initVariables, initViews, initListener,
 * initWebviewSetting and loadData in that order, so each subclass hook can rely on the earlier
 * ones, such as views being found before listeners are set. Subclasses give the view ids and the
 * page to load. The WebView follows the activity's resume and pause, the back key steps back
 * through web history first, and onDestroy detaches and destroys the WebView.
 */
package com.braritor.xxt.school.common.webview;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.braritor.xxt.base.component.BaseActivity;

public abstract class BaseWebViewActivity extends BaseActivity {
    /**WebView 的父布局*/
    private ViewGroup mViewGroup;
    protected WebView mWebview;
    protected ProgressBar mProgressBar;
    /**Title文字*/
    protected TextView mTvTitle;
    /**返回键（ImageButton实际上是继承自ImageView的）*/
    private ImageButton mImgBtnBack;
    /**分享键*/
    protected ImageButton mImgBtnShare;
    /**WebView 内部图片点击放大*/
    protected boolean isDisplayImageDetail;
    

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The order matters: subclasses read Intent fields in initVariables that later hooks use,
        // and initWebviewSetting reads isDisplayImageDetail, which initVariables sets.
        initVariables();
        initViews();
        initListener();
        initWebviewSetting();
        loadData();
    }

    protected void initVariables(){
        isDisplayImageDetail = true;
    }

    protected void initViews() {
        mViewGroup = (ViewGroup) findViewById(getWebViewParentLayoutId());
        mWebview = (WebView) findViewById(getWebViewId());
        mProgressBar = (ProgressBar) findViewById(getProgressBarId());
        mTvTitle = (TextView) findViewById(getTitleTvId());
        mImgBtnBack = (ImageButton) findViewById(getBackImgBtnId());
        mImgBtnShare = (ImageButton) findViewById(getShareImgBtnId());

        // Both buttons are made visible here, so a subclass that hides one must do so after
        // calling super.initViews.
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnShare.setVisibility(View.VISIBLE);

    }

    protected void initListener() {

        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//单纯的Activity点击返回相当于单纯finish
            }
        });

        mImgBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    protected void initWebviewSetting() {
        initDefaultWebviewSettings();
    }

    private void initDefaultWebviewSettings() {
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The interface is added before any page loads, so the page's script can find it under the
        // name imagelistner.
        if (isDisplayImageDetail) {
            mWebview.addJavascriptInterface(new JavascriptInterface(mWebview.getContext()), "imagelistner");
        }
        mWebview.setWebViewClient(new DefaultWebViewClient());
        mWebview.setWebChromeClient(new DefaultWebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; the activity handles the key only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from Honeycomb on. resumeTimers and pauseTimers
        // run on every version and act on timers shared by all WebViews in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onResume();
        }
        mWebview.resumeTimers();//恢复web视图的Timers
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onPause();
        }
        mWebview.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is taken out of its parent before it is destroyed, and the field is cleared
        // afterwards.
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }

        if (mWebview != null) {
            //先加载空白页，再停止加载并销毁WebView
            mWebview.loadUrl("about:blank");
            mWebview.stopLoading();
            // Clearing both clients stops page callbacks from reaching this activity during
            // teardown.
            mWebview.setWebChromeClient(null);
            mWebview.setWebViewClient(null);
            mWebview.destroy();
            mWebview = null;
        }
    }

    //别在这采用abstract，本来就是void设置不同页面不同
    protected void share() {

    }

    protected abstract void loadData();
    /**
     * Each id must exist in the layout from getContentViewId. If the back or share button is not
     * found, initViews fails when it calls setVisibility.
     */
    protected abstract int getWebViewParentLayoutId();
    protected abstract int getWebViewId();
    protected abstract int getProgressBarId();
    protected abstract int getTitleTvId();
    protected abstract int getBackImgBtnId();
    protected abstract int getShareImgBtnId();

    /**
     * When isDisplayImageDetail is set, an object is exposed to the page's JavaScript as
     * "imagelistner" before the first load, and on every finished page load the click script is
     * injected again.
     */
    class DefaultWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The click script is injected again after each finished load, because scripts added
            // to the previous page do not carry over to a new one.
            if (isDisplayImageDetail) {
                JavascriptListener.addImageClickListner(view);
            }
        }
    }

    class DefaultWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //Bugly 的 JavaScript 异常监控
            CrashReport.setJavascriptMonitor(view, true);

            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden. Any lower value shows it again, so a new navigation brings
            // it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完成时就不显示了
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }
    }
}
