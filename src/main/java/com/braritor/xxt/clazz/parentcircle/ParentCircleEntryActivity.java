/*
 * Hosts the class circle screen. On creation and on each new intent, it passes the class id extra
 * to its presenter. The presenter picks a fragment and hands it back through showParentCircle,
 * which puts it in the container. The presenter comes from onCreatePresenter and is reached
 * through getPresenter. Analytics page timing for the circle starts in onResume and ends in
 * onPause.
 */
package com.braritor.xxt.clazz.parentcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.umeng.analytics.MobclickAgent;

public class ParentCircleEntryActivity extends BaseMvpActivity<ParentCircleEntryPresenter> implements ParentCircleEntryContract.View {
    private static final String TAG = "ParentCircleEntryActivi";

    public static final String KEY_CLASS_ID = "key_class_id";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_main;
    }

    @Override
    protected void init(ParentCircleEntryPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // getStringExtra returns null when the extra is absent, and the intent built by
        // startActivity below carries no KEY_CLASS_ID.
        getPresenter().showParentCircle(getIntent().getStringExtra(KEY_CLASS_ID));
    }

    @Override
    protected ParentCircleEntryPresenter onCreatePresenter() {
        return new ParentCircleEntryPresenter(this, this);
    }

    /**
     * 显示家长圈界面
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ParentCircleEntryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("班级圈");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("班级圈");
    }

    @Override
    public void showParentCircle(Fragment fragment) {
        // replace removes whatever fragment already fills the container, so a second call from
        // onNewIntent swaps the screen rather than stacking another fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_parent_circle_container, fragment)
                .commit();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the extra from the new intent, because getIntent would still return the intent the
        // activity was first started with.
        getPresenter().showParentCircle(intent.getStringExtra(KEY_CLASS_ID));
    }
}
