/*
 * Hosts the class timetable screen: it shows the back button and title, then puts one of two
 * fragments in the container depending on whether the current user is a teacher. Non-teachers get
 * a ComScheduleFragment for their class id from UserManager; teachers get a
 * TecClassScheduleFragment with no arguments. Page timing is reported to analytics between resume
 * and pause.
 */
package com.braritor.xxt.clazz.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.schedule.common.ComScheduleFragment;
import com.braritor.xxt.clazz.schedule.teacher.TecClassScheduleFragment;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>课程表入口</p>
 *
 */
public class ScheduleMainActivity extends BaseActivity {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    public static void startActivity(Context context) {
        Intent i = new Intent(context, ScheduleMainActivity.class);
        context.startActivity(i);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics pair
        // closes.
        MobclickAgent.onPageStart("课程表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程表");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake_bar_simple;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("课程表");

        final Fragment fragment;
        if (!isTeacher()) {
            fragment = ComScheduleFragment.newInstance(getClassId());
        } else {
            fragment = new TecClassScheduleFragment();
        }

        // replace rather than add leaves only this fragment in fake_fl_container.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fake_fl_container, fragment).commit();
    }


    private boolean isTeacher() {
        return UserManager.getInstance(this).isTeacher();
    }

    /**
     * Read from UserManager on each call and passed unchecked into the fragment's arguments.
     */
    private String getClassId() {
        return UserManager.getInstance(this).getClazzId();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }
}
