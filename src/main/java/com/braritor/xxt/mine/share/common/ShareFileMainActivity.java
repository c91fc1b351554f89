/*
 * Entry screen for file sharing. init sets up the title bar and asks for both storage permissions.
 * The content fragment is added only in the all-granted callback: ParFileListFragment for
 * non-teachers, TecFileClassFragment for teachers, decided through UserManager. A denial shows a
 * toast and closes the screen. The right title button opens download history, resume and pause
 * mark the page for analytics, and destroying the screen posts UpdateShareBVEvent on the app bus.
 */
package com.braritor.xxt.mine.share.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateShareBVEvent;
import com.braritor.xxt.mine.share.common.history.DownFileHistoryActivity;
import com.braritor.xxt.mine.share.parent.ParFileListFragment;
import com.braritor.xxt.mine.share.teacher.TecFileClassFragment;
import com.umeng.analytics.MobclickAgent;

public class ShareFileMainActivity extends BaseActivity implements MSPermissionCallback {

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mIvRight;
    /**
     * Both permissions are requested together, and the content appears only when every one of them
     * is granted.
     */
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake_bar_simple;
    }

    private Toastor mToastor;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mToastor = new Toastor(this);
        mTvTitle.setText(R.string.mine_file);
        mIvBack.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.file_btn_hitstory);
        mIvRight.setVisibility(View.VISIBLE);
        // The screen stays empty until a permission callback arrives; onGrantedAll or onDenied
        // decides what happens next.
        MSPermissions.request(this, PERMISSIONS, this);
    }
    private void initFragment() {
        Fragment showFragment;
        if (!isTeacher()) {
            showFragment = new ParFileListFragment();
        } else {
            showFragment = new TecFileClassFragment();
        }
        // The grant callback can arrive after state has been saved. A plain commit would throw
        // then, so this commit accepts that the transaction may be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.fake_fl_container, showFragment).commitAllowingStateLoss();
    }
    /**
     * Read on each call, so the role in effect when permission is granted picks the fragment.
     */
    private boolean isTeacher() {
        return UserManager.getInstance(this).isTeacher();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClickHistory() {
        DownFileHistoryActivity.startActivity(this);
    }

    /**
     * Launches with no extras; everything the screen needs comes from UserManager.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, ShareFileMainActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("文件分享");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("文件分享");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including after a permission denial, so listeners refresh
        // whenever the screen closes.
        EventBus.getInstance().post(new UpdateShareBVEvent());
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Skips adding a fragment if the screen is already closing, for example after the back
        // button was pressed while the dialog was shown.
        if(!isFinishing()) {
            initFragment();
        }
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResults) {
        // Without storage access the screen has nothing to show, so it closes after the message.
        mToastor.showToast("权限不足，请重试并允许权限");
        finish();
    }
}
