/*
 * Hosts the school notices screen: a title bar with a back button plus one content fragment chosen
 * by the user's role. Teachers get TecSchMessageFragment and a visible right button that opens
 * SendMessageActivity; other users get CommonReceivedFragment. The screen is reported to the
 * analytics page tracker between resume and pause, and destruction posts UpdateMessageBVEvent so
 * listeners can treat the notices as read.
 */
package com.braritor.xxt.mine.message;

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
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.common.event.UpdateMessageBVEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.message.common.fragment.CommonReceivedFragment;
import com.braritor.xxt.mine.message.teacher.send.TecSchMessageFragment;
import com.braritor.xxt.mine.message.teacher.send.activity.SendMessageActivity;
import com.umeng.analytics.MobclickAgent;

public class SchMessageMainActivity extends BaseActivity {


    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mIbRight;

    public static void startActivity(Context context) {
        context.startActivity(getIntent(context));
    }

    /**
     * Explicit intent with no extras, also used by startActivity.
     */
    public static Intent getIntent(Context context) {
        Intent i = new Intent(context, SchMessageMainActivity.class);
        return i;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake_bar_simple;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("校园通知");
        mIbBack.setVisibility(View.VISIBLE);

        boolean isTeacher = UserManager.getInstance(this).isTeacher();
        Fragment fragment;
        // Only this branch makes the right button visible and sets its send icon.
        if (isTeacher) {
            mIbRight.setVisibility(View.VISIBLE);
            mIbRight.setImageResource(R.drawable.message_send_new);
            fragment = new TecSchMessageFragment();
        } else {
            fragment = new CommonReceivedFragment();
        }

        // replace swaps whatever sits in fake_fl_container for the chosen fragment; commit applies
        // the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fake_fl_container, fragment).commit();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClickRight() {
        SendMessageActivity.startActivity(SchMessageMainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visit is
        // reported as a pair.
        MobclickAgent.onPageStart("校园通知");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("校园通知");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //通知主界面该信息已读
        EventBus.getInstance().post(new UpdateMessageBVEvent());
    }
}
