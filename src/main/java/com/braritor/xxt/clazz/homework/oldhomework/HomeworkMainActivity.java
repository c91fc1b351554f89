/*
 * Shows a homework screen under a simple title bar. On init it shows the back button, hides the
 * right button, and fills the container with one of two fragments: a list fragment for users whose
 * role is not teacher, or a class-selection fragment for teachers. onResume and onPause report
 * page start and page end to MobclickAgent under the same page name. Every destroy posts an
 * UpdateShareBVEvent on the app EventBus. Both static starters open the screen with a plain Intent
 * that carries no extras.
 */
package com.braritor.xxt.clazz.homework.oldhomework;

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
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.homework.oldhomework.fragment.ParHomeworkDataListFragment;
import com.braritor.xxt.clazz.homework.oldhomework.fragment.TeaHomeworkSelectClassFragment;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateShareBVEvent;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An activity for homework.
 */
@Deprecated
public class HomeworkMainActivity extends BaseActivity {


    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mIvRight;

    private Toastor mToastor;

    public static void startActivity(Context context) {
        startHomeworkMainActivity(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name must match the one passed to onPageEnd in onPause, so that the analytics tool
        // can pair the two calls into one page visit.
        MobclickAgent.onPageStart("一本作业");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("一本作业");
    }

    @Override
    protected int getContentViewId() {
        // The bound views are required, so this layout must contain the three title-bar ids and
        // fake_fl_container.
        return R.layout.activity_fake_bar_simple;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mToastor = new Toastor(this);
        mIvBack.setVisibility(View.VISIBLE);
        // While this button is hidden, its onClickHistory handler cannot be reached from the
        // screen.
        mIvRight.setVisibility(View.GONE);
        initFragment();
    }

    private void initFragment() {
        Fragment fragment;
        // The role is read from UserManager on every call rather than cached.
        if (!isTeacher()) {
            fragment = new ParHomeworkDataListFragment();
            mTvTitle.setText("作业");
        } else {
            fragment = new TeaHomeworkSelectClassFragment();
            mTvTitle.setText("作业");
        }
        // replace keeps a single fragment in the container. commitAllowingStateLoss does not throw
        // if the state was already saved, but in that case the change can be lost when the
        // activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fake_fl_container, fragment).commitAllowingStateLoss();
    }

    private boolean isTeacher() {
        return UserManager.getInstance(this).isTeacher();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClickHistory() {
        if (!isTeacher()) {
            UserManager.getInstance(this).getClazzId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted on every destroy, including a recreate after a configuration change.
        EventBus.getInstance().post(new UpdateShareBVEvent());
    }

    public static void startHomeworkMainActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
        Intent intent = new Intent(context, HomeworkMainActivity.class);
        context.startActivity(intent);
    }

    private String getSystemTime() {
        // Produces a four-digit year, a month and a day joined by hyphens, using the default
        // locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

}
