/*
 * Plays a video by loading a hosted HTML player page in a WebView, passing the video path and
 * optional cover path as query parameters. startActivity puts the paths in the intent,
 * initVariables reads them back, and loadData builds the URL from them, so the extras must be read
 * before loading. The chrome client hides the progress bar once the page is loaded. When the page
 * asks for a custom view, the chrome client swaps the WebView for a full-screen frame; when that
 * view is hidden it restores the WebView and portrait orientation.
 */
package com.braritor.xxt.common.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseWebViewActivity;
import com.braritor.xxt.common.constant.AppConstant;

/**
 * 视频播放
 */

public class CommonVideoWebActivity extends BaseWebViewActivity {

    private static final String TAG = "CommonVideoWebActivity";
    private static final String VIDEO_HTML_URL = AppConstant.HOST_URL + "/school/getVedio/index.html";
    private String mVideoPath;
    private String mCoverPath;
    private FrameLayout mFrameLayout;
    private ProgressBar mProgressBar;

    /**
     * The video_path and cover_path keys must match those read in doInitVariables.
     */
    public static void startActivity(Context context, String name, String videoPath, String coverPath) {
        Intent intent = new Intent(context, CommonVideoWebActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("cover_path", coverPath);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_video;
    }

    @Override
    protected int getWebViewParentLayoutId() {
        return R.id.web_video_rl;
    }

    @Override
    protected int getWebViewId() {
        return R.id.web_video_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mFrameLayout = (FrameLayout) findViewById(R.id.web_video_fullScreen);
        mProgressBar = (ProgressBar) findViewById(R.id.web_video_progress);
    }

    @Override
    protected void initVariables() {

        super.initVariables();
        doInitVariables();
    }

    /**
     * The paths stay null if the extras are absent, which makes generateCompleteUrl fall back to a
     * blank page.
     */
    private void doInitVariables() {
        Intent intent = getIntent();

        if (intent != null) {
            mVideoPath = intent.getStringExtra("video_path");
            mCoverPath = intent.getStringExtra("cover_path");
        }
    }

    @Override
    protected void initWebViewSetting(WebSettings settings) {
        super.initWebViewSetting(settings);
        doNormalSetting(settings);
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // JavaScript monitoring for crash reporting is switched on for the view on every
                // progress callback, before the base handling.
                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
                // At 100 the page is done, so the spinner is hidden and the WebView is shown. On
                // API 18 and below the WebView is also forced to fill its RelativeLayout parent.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    getWebView().setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        getWebView().setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                doOnShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                doOnHideCustomView();
            }
        });
    }

    private void doNormalSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * The WebView is made invisible rather than gone while the player's view fills the full-screen
     * frame; doOnHideCustomView empties that frame again.
     */
    private void doOnShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        getWebView().setVisibility(View.INVISIBLE);
        mFrameLayout.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    private void doOnHideCustomView() {
        // Leaving full screen resets the activity to portrait, shows the WebView again and
        // detaches the player view, so the frame is empty for the next show.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWebView().setVisibility(View.VISIBLE);
        mFrameLayout.removeAllViews();
        mFrameLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        Log.d(TAG, "loadData: " + generateCompleteUrl());
        getWebView().loadUrl(generateCompleteUrl());
    }

    /**
     * With no video path the URL is about:blank, and the poster parameter is only added when there
     * is also a video path. Both values are URI-encoded, so a space in a path becomes %20 in the
     * query.
     */
    private String generateCompleteUrl() {
        String url = "about:blank";
        if (mVideoPath != null) {
            url = VIDEO_HTML_URL + "?video_src=" + Uri.encode(mVideoPath);
            if (mCoverPath != null) {
                url += "&poster_src=" + Uri.encode(mCoverPath);
            }
        }
        return url;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
