/*
 * Web screen for course registration. startActivity builds the page URL from the logged-in account
 * and passes the title and URL as extras. initWebViewSetting builds on the base settings: it
 * enables JavaScript, DOM storage and database storage, turns off cache use and accepts
 * third-party cookies. The back button, bound by the generated ViewBinder, closes the activity,
 * and initViews hides the right title icon.
 */
package com.braritor.xxt.home.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

public class H5CourseRegistrationActivity extends CommonWebViewProgressActivity {

    private static final String TAG = H5CourseRegistrationActivity.class.getSimpleName();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, H5CourseRegistrationActivity.class);
        intent.putExtra("title", "选课报名");
        UserManager userManager = UserManager.getInstance(context);
        // The account from UserManager is appended to the query string exactly as returned, with
        // no URI encoding.
        String url = "http://www.course-signup.example?account=" + userManager.getUserAcount();
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Bound by the generated ViewBinder's debounced listener on the left title button.
     */
    @Override
    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }


    @Override
    protected void initWebViewSetting(WebSettings settings) {
        // The base settings are applied first, so every setting below overrides whatever the base
        // chose.
        super.initWebViewSetting(settings);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each request go to the network instead of reading the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Called here so the WebView accepts cookies from other domains while the page loads.
        setAcceptThirdPartyCookies();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mIvRight comes from the base class; this screen has no right-hand action.
        mIvRight.setVisibility(View.GONE);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setAcceptThirdPartyCookies() {
        // The CookieManager method only exists from API 21; older devices skip it and keep the
        // default cookie policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
        }
    }
}
