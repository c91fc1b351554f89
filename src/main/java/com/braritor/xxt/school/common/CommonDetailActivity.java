/*
 * Fixes the layout and view ids that BaseWebViewActivity looks up, so every subclass shows its
 * WebView, progress bar and title bar from activity_webview_detail. Subclasses still supply
 * loadData and, if they need it, share.
 */
package com.braritor.xxt.school.common;

import com.braritor.xxt.R;
import com.braritor.xxt.school.common.webview.BaseWebViewActivity;

public abstract class CommonDetailActivity extends BaseWebViewActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview_detail;
    }

    @Override
    protected int getWebViewParentLayoutId() {
        return R.id.detail_parent;
    }

    @Override
    protected int getWebViewId() {
        return R.id.detail_webview;
    }

    @Override
    protected int getProgressBarId() {
        return R.id.detail_progress;
    }

    @Override
    protected int getTitleTvId() {
        return R.id.titlebar_tv_title;
    }

    @Override
    protected int getBackImgBtnId() {
        return R.id.titlebar_btn_left;
    }

    @Override
    protected int getShareImgBtnId() {
        return R.id.titlebar_imgbtn_right;
    }

}
