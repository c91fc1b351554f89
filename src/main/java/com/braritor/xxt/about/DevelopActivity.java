/*
 * Shows the technical-support screen with a title and a visible back button. Each of its two rows
 * opens the shared web view screen with a fixed title. The page address is built by appending a
 * relative path to AppConstant.HOST_SEC_URL.
 */
package com.braritor.xxt.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

/**
 * 开发者信息界面
 *
 */

public class DevelopActivity  extends BaseActivity {

    // Web页面链接
    private static final String URL_POLICY = "/school/policy.html";// 使用条款和隐私政策
    /**
     * Both paths begin with a slash and are concatenated directly after AppConstant.HOST_SEC_URL.
     * A trailing slash on that constant would therefore give a double slash in the address.
     */
    private static final String URL_ACCOUNT = "/school/account.html";// 用户账号注销说明

    @Bind(R.id.titlebar_tv_title)                       // TextView-顶部标题栏-标题
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)                       // ImageBtn-顶部标题栏-返回键
    ImageButton mIvBack;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DevelopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("技术支持");
        mIvBack.setVisibility(View.VISIBLE);
    }

    /**
     * 进入政策界面
     */
    @OnClick(R.id.develop_tv_policy)
    public void onClickPolicy() {
        CommonWebViewProgressActivity.startActivity(
                this,
                "使用条款和隐私政策",
                AppConstant.HOST_SEC_URL + URL_POLICY
        );
    }

    /**
     * 进入账户界面
     */
    @OnClick(R.id.develop_tv_account)
    public void onClickAccount() {
        CommonWebViewProgressActivity.startActivity(
                this,
                "关于用户账号注销说明",
                AppConstant.HOST_SEC_URL + URL_ACCOUNT
        );
    }

    /**
     * 返回
     */
    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        // Back only finishes this activity, which returns to whatever screen launched it.
        finish();
    }
}
