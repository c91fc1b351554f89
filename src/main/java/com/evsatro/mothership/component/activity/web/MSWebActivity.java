package com.evsatro.mothership.component.activity.web;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsatro.mothership.component.activity.MSBaseActivity;

/**
 * Screen around a WebView of its layout. init runs initVariables, initViews,
 * initWebViewSetting and loadData in that order; back goes back in the page history first.
 */
public abstract class MSWebActivity extends MSBaseActivity {

    private WebView mWebView;

    @Override
    protected void init(Bundle savedInstanceState) {
        initVariables();
        initViews();
        initWebViewSetting(mWebView.getSettings());
        loadData();
    }

    protected abstract int getWebViewParentLayoutId();

    protected abstract int getWebViewId();

    protected void initVariables() {
    }

    protected void initViews() {
        mWebView = (WebView) findViewById(getWebViewId());
    }

    /**
     * Links open inside this WebView.
     */
    protected void initWebViewSetting(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    protected void loadData() {
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The WebView is taken out of its parent before it is destroyed, so it leaks no window.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) findViewById(getWebViewParentLayoutId());
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
