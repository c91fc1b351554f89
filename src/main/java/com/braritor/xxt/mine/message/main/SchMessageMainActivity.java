/*
 * Hosts the campus notice screen. init fills the title bar, then picks a content fragment by the
 * logged-in user's role and places it in the shared container. Teachers get the tabbed
 * sent/received fragment plus a visible edit button; everyone else gets the received list alone.
 * Both the edit button and the right title button open the send screen, and destroying the
 * activity posts an event on the app bus.
 */
package com.braritor.xxt.mine.message.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateMessageBVEvent;
import com.braritor.xxt.mine.message.receiver.CommonReceivedFragment;
import com.braritor.xxt.mine.message.teach.send.SendMessageActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 校园通知的主Activity
 */

public class SchMessageMainActivity extends BaseActivity{

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mIbRight;
    @Bind(R.id.fake_fl_edit)
    ImageView mAabEdit;

    public static void startActivity(Context context) {
        context.startActivity(getIntent(context));
    }

    public static Intent getIntent(Context context) {
        Intent i = new Intent(context, SchMessageMainActivity.class);
        return i;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initToolBar();
        initFragment();
    }

    private void initToolBar() {
        mTvTitle.setText("校园通知");
        mIbBack.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        Fragment fragment;
        // The role decides both the fragment and the edit button. For a teacher the button is made
        // visible; otherwise its visibility is left as the layout sets it.
        boolean isTeacher = UserManager.getInstance(this).isTeacher();
        if (isTeacher) {
            mAabEdit.setVisibility(View.VISIBLE);
            fragment = TecSchMessageFragment.newInstance();
        } else {
            fragment = new CommonReceivedFragment();
        }
        // replace removes whatever fragment already sits in the container, so running this again
        // does not stack a second list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fake_fl_container,fragment).commit();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake_bar_simple;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in onResume and onPause under the same name, so each
        // visible period of the screen counts as one page view.
        MobclickAgent.onPageStart("校园通知");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("校园通知");
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClickRight() {
        SendMessageActivity.startActivity(this);
    }

    @OnClick(R.id.fake_fl_edit)
    public void sendMessage(View view) {
        SendMessageActivity.startActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().post(new UpdateMessageBVEvent());
    }
}
