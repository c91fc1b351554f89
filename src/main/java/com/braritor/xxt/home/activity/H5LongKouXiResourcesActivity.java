/*
 * Web screen for a learning-resources site whose URL carries the user's type, name and, when
 * present, class name. It extends the base web settings in two ways. File downloads are handed to
 * an external app through ACTION_VIEW. A chrome client moves full-screen video out of the page
 * into a separate frame, switching to landscape on show and back to portrait on hide. initViews
 * must locate that frame and the WebView's parent from the custom layout before any video goes
 * full screen. The mCustomView field marks whether full screen is active.
 */
package com.braritor.xxt.home.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

public class H5LongKouXiResourcesActivity extends CommonWebViewProgressActivity {

    private static final String TAG = H5LongKouXiResourcesActivity.class.getSimpleName();
    //视频播放
    private View mCustomView;
    private FrameLayout mFrameView;
    /**
     * Saved so onHideCustomView can tell the WebView that the full-screen view is gone.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Hidden while the video frame is shown so the page does not draw over or under the video.
     */
    private View mWebParent;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, H5LongKouXiResourcesActivity.class);
        intent.putExtra("title", "学习园地");
        // userName and className are URI-encoded, so "A B" becomes "A%20B"; userType is appended
        // unencoded.
        String url = "http://resources.example?userType=" + UserManager.getInstance(context).getUserType()
                + "&userName=" + Uri.encode(UserManager.getInstance(context).getUserName());
        // The className parameter is added only when the class name is non-empty, so users without
        // a class get a URL with just userType and userName.
        if (!Check.isEmpty(UserManager.getInstance(context).getClazzName())) {
            url += "&className=" + Uri.encode(UserManager.getInstance(context).getClazzName());
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }


    @Override
    protected void initWebViewSetting(WebSettings settings) {
        super.initWebViewSetting(settings);
        // Each download is opened with ACTION_VIEW on its URL instead of being saved by the
        // WebView.
        getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d("aaa", url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no installed app can handle the URL, the download is only logged and
                    // the user sees nothing.
                    Log.w(TAG, "No activity to view download: " + url, e);
                }
            }
        });
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Log.d("aaaa", "全屏了");
                // A second show request while one is active is refused by telling its callback
                // that the view is already hidden.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    mCustomView = view;
                    mCustomView.setVisibility(View.VISIBLE);
                    mCustomViewCallback = callback;
                    // Requires initViews to have set mFrameView and mWebParent, since both are
                    // dereferenced here.
                    mFrameView.addView(mCustomView);
                    mFrameView.setVisibility(View.VISIBLE);
                    mWebParent.setVisibility(View.GONE);
                    mFrameView.bringToFront();
                    // Forces landscape for video; onHideCustomView restores portrait instead of
                    // the previous orientation.
                    H5LongKouXiResourcesActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                super.onHideCustomView();
                // Restores the layout only if a custom view is showing, so an extra hide call does
                // nothing.
                if (mCustomView != null) {
                    mCustomView.setVisibility(View.GONE);
                    mFrameView.removeView(mCustomView);
                    // Cleared before the callback so a later show request is accepted even if the
                    // callback throws.
                    mCustomView = null;
                    mFrameView.setVisibility(View.GONE);
                    mWebParent.setVisibility(View.VISIBLE);
                    try {
                        // Any exception from the WebView's callback is swallowed so the
                        // orientation reset below still runs.
                        mCustomViewCallback.onCustomViewHidden();
                    } catch (Exception ignored) {
                    }

                    H5LongKouXiResourcesActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain web_video and web_webview_parent, which initViews looks up.
        return R.layout.activity_longkouxi_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mIvRight.setVisibility(View.GONE);
        // These lookups depend on getContentViewId's layout, and the full-screen handlers use both
        // views.
        mFrameView = (FrameLayout) findViewById(R.id.web_video);
        mWebParent = findViewById(R.id.web_webview_parent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setAcceptThirdPartyCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
        }
    }
}
