/*
 * Plays a video by loading a hosted HTML player page into a WebView, with the video and cover
 * paths passed as query parameters. startActivity puts the paths into Intent extras,
 * doInitVariables reads them back, and loadData builds the page URL from them, so the paths must
 * be read before loadData runs. A WebChromeClient hides the progress bar once loading completes.
 * When the page asks for a custom view, the client swaps the WebView for a full-screen container
 * in landscape, and it restores the portrait layout when that view is hidden.
 */
package com.braritor.xxt.album.common.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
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
 *
 * WebView display html video file
 *
 *
 */
public class CommonVideoWebActivity extends BaseWebViewActivity {


    /**
     * Base address of the player page; generateCompleteUrl appends the video and poster query
     * parameters to it.
     */
    private static final String VIDEO_HTML_URL = AppConstant.HOST_URL + "/school/getVedio/index.html";

    private String mCoverPath;

    private String mVideoPath;

    /**
     * Holds the view the page hands over in onShowCustomView; it stays gone except while that
     * custom view is showing.
     */
    private FrameLayout mFrameLayout;

    /**
     * Visible while the page loads and hidden once progress reaches 100, when the WebView is made
     * visible.
     */
    private ProgressBar mProgressBar;


    /**
     * The extra keys must match the ones doInitVariables reads; the "name" extra is stored
     * alongside the two paths.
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

    private void doInitVariables() {
        Intent intent = getIntent();
        // If there is no Intent, both paths stay null and generateCompleteUrl falls back to
        // about:blank.
        if(intent != null) {
            mVideoPath = intent.getStringExtra("video_path");
            mCoverPath = intent.getStringExtra("cover_path");
        }
    }

    @Override
    protected void initWebViewSetting(WebSettings ws) {
        super.initWebViewSetting(ws);
        doNormalSetting(ws);

        // One client handles both progress and full-screen requests, and it reads mProgressBar and
        // mFrameLayout, so initViews must have found those views first.
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Turns on the crash reporter's JavaScript monitor for this WebView on every
                // progress callback, not only once.
                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    getWebView().setVisibility(View.VISIBLE);
                    // On API 18 and lower, the loaded WebView is also given fresh MATCH_PARENT
                    // RelativeLayout parameters.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        getWebView().setLayoutParams(layoutParams);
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

    private void doNormalSetting(WebSettings ws) {
        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void doOnShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Goes landscape, hides the WebView and puts the page's view into the full-screen
        // container.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置全屏
        getWebView().setVisibility(View.INVISIBLE);
        mFrameLayout.addView(view);
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    private void doOnHideCustomView() {
        // Reverses doOnShowCustomView, and removeAllViews empties the container so a later show
        // starts with only the new custom view.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         * 设置竖屏显示webview
         */
        getWebView().setVisibility(View.VISIBLE);
        mFrameLayout.removeAllViews();
        mFrameLayout.setVisibility(View.GONE);
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The URL depends on the paths set in initVariables; if no video path was given, a blank
        // page loads.
        getWebView().loadUrl(generateCompleteUrl());
    }

    /**
     * Example: videoPath "a.mp4" with coverPath "b.jpg" gives VIDEO_HTML_URL +
     * "?video_src=a.mp4&poster_src=b.jpg". The paths are URL-encoded before being appended.
     */
    private String generateCompleteUrl() {
        // Example: with a null video path the result stays "about:blank" even when a cover path
        // exists, because the cover is only added after a video path.
        String result = "about:blank";
        if(mVideoPath != null) {
            result = VIDEO_HTML_URL + "?video_src=" + Uri.encode(mVideoPath);
            if(mCoverPath != null) {
                result += "&poster_src=" + Uri.encode(mCoverPath);
            }
        }
        return result;
    }
}
