/*
 * Hosts the leave-request screen for both parents and teachers. init picks one fragment from the
 * user's role and the teacher's class count, sets the title to match, and places the fragment into
 * fake_fl_container. Page analytics start on resume and end on pause.
 */
package com.braritor.xxt.mine.apply.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.apply.parent.ParApplyListFragment;
import com.braritor.xxt.mine.apply.teacher.clazz.TecClassApplyFragment;
import com.braritor.xxt.mine.apply.teacher.list.TeaApplyClassListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 请假申请列表（老师和家长共用）
 */
public class ApplyMainActivity extends BaseActivity {


    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    /**
     * No extras are passed; every choice in init comes from UserManager.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, ApplyMainActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each start is paired with its end.
        MobclickAgent.onPageStart("请假申请");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("请假申请");
    }

    @Override
    protected int getContentViewId() {
        // This layout must hold fake_fl_container and the title-bar ids bound above.
        return R.layout.activity_fake_bar_simple;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Fragment fragment = null;
        mBtnBack.setVisibility(View.VISIBLE);
        if (!UserManager.getInstance(this).isTeacher()) {
            //　如果是家长就直接展示申请列表
            mTvTitle.setText("请假申请记录");
            fragment = new ParApplyListFragment();
        } else {
            List<Clazz> list = UserManager.getInstance(this).getTeacheClazz();
            // A null or empty class list shows a toast and finishes, returning before the
            // transaction, so fragment is never null at commit.
            if (!Check.isEmpty(list)) {
                if (list.size() > 1) {
                    //  如果有多个班级就展示班级列表
                    mTvTitle.setText("请选择班级");
                    fragment = new TeaApplyClassListFragment();

                } else {
                    //　如果只有一个班级直接展示这个班级的请假信息
                    Clazz clazz = list.get(0);
                    // With exactly one class, its name becomes the title and both id and name go
                    // to the fragment.
                    String id = clazz.getId();
                    String name = clazz.getName();
                    mTvTitle.setText(name);
                    fragment = TecClassApplyFragment.newInstance(id, name);
                }

            } else {
                showToast("班级数据异常,返回上级界面");
                finish();
                return;
            }
        }

        // replace rather than add, so the container holds only the chosen fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fake_fl_container, fragment)
                .commit();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onBackClick() {
        finish();
    }

}
