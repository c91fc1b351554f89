/*
 * Drives a subclass-supplied ProgressBar from the WebView's loading progress. initViews finds the
 * bar once the superclass has set up its views. initWebViewSetting then installs a WebChromeClient
 * that sends each progress change to onProgress, which moves the bar and hides it at 100.
 */
package com.evsatro.mothership.component.activity.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Web screen whose ProgressBar follows page loading and hides when the page is loaded.
 */
public abstract class MSWebProgressActivity extends MSWebActivity {

    private ProgressBar mProgressBar;

    /**
     * Layout id of the ProgressBar; if no view has this id, mProgressBar stays null and onProgress
     * does nothing.
     */
    protected abstract int getProgressBarId();

    @Override
    protected void initViews() {
        super.initViews();
        mProgressBar = (ProgressBar) findViewById(getProgressBarId());
    }

    @Override
    protected void initWebViewSetting(WebSettings settings) {
        super.initWebViewSetting(settings);
        // Installing a chrome client replaces any earlier one on this WebView.
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                onProgress(view, newProgress);
            }
        });
    }

    protected void onProgress(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // Example: progress 40 keeps the bar shown at 40 and 100 hides it; a later load that
            // reports lower progress shows it again.
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
