/*
 * Hosts the about screen, where each row opens another screen, starts a share or logs the user
 * out; the generated view binder supplies the click bindings. Sharing first asks for storage write
 * permission through MSPermissions, with this fragment as the callback. onGrantedAll then runs the
 * share, and onDenied shows a toast instead. Page analytics start in onResumeLazy and end in
 * onPauseLazy under the same page name, so each start is paired with an end.
 */
package com.braritor.xxt.about;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.OnClick;

import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.braritor.im.chat.helper.login.IMLoginHelper;
import com.braritor.xxt.R;
import com.braritor.xxt.about.feedback.FeedbackActivity;
import com.braritor.xxt.about.help.HelpActivity;
import com.braritor.xxt.about.setting.SettingActivity;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.dao.LoginConfigManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.ShareSDKHelper;
import com.braritor.xxt.login.LoginGuide;
import com.braritor.xxt.mine.common.MineCommonApi;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于界面
 *
 */

public class AboutFragment extends BaseFragment implements MSPermissionCallback {

    private static final int CODE_REQUEST_SHARE = 1;
    //Fragment页面需要使用的权限
    public static final String[] PERMISSIONS = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        MobclickAgent.onPageStart("关于页面");
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        MobclickAgent.onPageEnd("关于页面");
    }

    /**
     * 进入帮助界面
     */
    @OnClick(R.id.about_tv_help)
    public void onClickHelp(){
        HelpActivity.startActivity(getActivity());
    }

    /**
     * 进入设置界面
     */
    @OnClick(R.id.about_tv_setting)
    public void onClickSetting(){
        SettingActivity.startActivity(getActivity());
    }

    /**
     * 进入反馈界面
     */
    @OnClick(R.id.about_tv_feedback)
    public void onClickFeedback(){
        FeedbackActivity.startActivity(getActivity());
    }

    /**
     * 分享
     */
    @OnClick(R.id.about_tv_share)
    public void onClickShare(){
        // Does not share here. The request result arrives later in onGrantedAll or onDenied, and
        // only onGrantedAll goes on to share.
        MSPermissions.request(getActivity(), PERMISSIONS, this);
    }

    /**
     * 真正的分享逻辑
     */
    private void shareInternal(){

        String shareTitle = "优校云分享";// 分享标题
        String shareUrl = "https://www.app-host.example/school/downloadApp/";// 下载链接
        String shareImgPath = null; // 图片路径
        String shareContent = "优校云是一个基于移动互联网的智慧教育互动平台。一站式" +
                "的信息管理；便捷的通讯平台；活跃的家校互动；独一的成长记录；高效的移动办公；大量的教育" +
                "热讯，丰富的云端资源";// 分享内容
        // Any exception from the share helper becomes a failure toast instead of propagating out
        // of the permission callback.
        try {
            ShareSDKHelper.share(getActivity(), shareTitle, shareUrl, shareImgPath, shareContent);
        } catch (Exception e) {
            showToast("分享失败");
        }

    }

    /**
     * 进入开发者信息界面
     */
    @OnClick(R.id.about_tv_developer)
    public void onClickDeveloper(){
        DevelopActivity.startActivity(getActivity());
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.about_tv_exit)
    public void onClickExit() {
        // Logout clears state in a fixed sequence: the stored login flag and password, the
        // remembered login password and remember flag, and the current semester. It then
        // broadcasts the app's exit action, signs out of IM, stops the contact service and finally
        // clears the cached semester id.
        UserManager manager = UserManager.getInstance(getActivity());
        manager.setLogin(false);
        manager.setPassword(null);

        // 清除密码
        LoginConfigManager loginConfigManager = LoginConfigManager.getInstance(getContext());
        // The remembered password is set to an empty string here, while the UserManager password
        // above is set to null.
        loginConfigManager.setPassword("");
        loginConfigManager.setRemember(false);

        // 清除历史学期
        MineCommonApi.clearCurrentSemesterId();
        // 广播退出应用
        getActivity().sendBroadcast(new Intent("com.braritor.xxt.exitApp"));
        // 退出IM登录
        IMLoginHelper.loginOut();
        // 停止通讯录服务
        LoginGuide.forceKillContactService(getContext());
        // 清除缓存中的学期ID
        UserManager.getInstance(getActivity()).setCurrentSemestersId(null);
    }

    /**
     * Called only when every requested permission is granted, so the share never runs without
     * storage access.
     */
    @Override
    public void onGrantedAll(String[] permissions) {
        //分享
        shareInternal();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // Shown for any refusal, whichever entries of grantedResult are false, and no share is
        // attempted.
        Toast.makeText(getContext(), "权限不足无法分享，请重试并允许权", Toast.LENGTH_SHORT).show();
    }
}
