/*
 * Collects share fields in one ShareParams and, on show, lists every ShareSDK platform by name in
 * a dialog; picking one attaches a success toast and shares through that platform. share copies
 * the fields, lets the optional callback change the copy for the chosen platform, applies the SSO
 * choice, then hands it over. The copy is taken when a platform is picked, so setters called up to
 * then take effect.
 */
package com.braritor.xxt.sdkshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享:列出可分享的平台,选中后把内容(经 {@link ShareContentCustomizeCallback} 按平台改写)交给该平台
 */
public class OnekeyShare {

    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private ShareContentCustomizeCallback mCustomizeCallback;
    private boolean mDisableSSO;

    /**
     * 授权时不用客户端的单点登录
     */
    public void disableSSOWhenAuthorize() {
        mDisableSSO = true;
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setUrl(String url) {
        mParams.setUrl(url);
    }

    public void setImagePath(String imagePath) {
        mParams.setImagePath(imagePath);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void show(final Context context) {
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is a row index in names, built in the same order as platforms.
                Platform platform = platforms[which];
                // Set each time a platform is picked, so the toast uses this dialog's context.
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
                share(platform);
            }
        }).show();
    }

    /**
     * 每次分享用一份内容的副本,平台的改写不影响下一次
     */
    void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams(mParams.toMap());
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        // The flag is passed on every share, so false is sent too when disableSSOWhenAuthorize was
        // never called.
        platform.SSOSetting(mDisableSSO);
        platform.share(params);
    }
}
