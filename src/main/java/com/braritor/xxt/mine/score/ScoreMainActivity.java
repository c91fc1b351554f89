/*
 * Hosts the score screen: it places the parent or teacher score fragment into the layout's
 * container based on the current user's role, and reports page start and end to MobclickAgent on
 * resume and pause.
 */
package com.braritor.xxt.mine.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.score.parent.ParScoreFragment;
import com.braritor.xxt.mine.score.teacher.TeacherScoreFragment;
import com.umeng.analytics.MobclickAgent;

public class ScoreMainActivity extends BaseActivity {
    public static void startActivity(Context context) {
        Intent i = new Intent(context, ScoreMainActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so the two calls pair
        // up.
        MobclickAgent.onPageStart("学习成绩");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("学习成绩");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Fragment scoreFragment;
        if (!isTeacher()) {
            // 家长
            scoreFragment = new ParScoreFragment();
        } else {
            // 老师
            scoreFragment = new TeacherScoreFragment();
        }
        // replace swaps out any fragment already in the container, so running init again does not
        // stack a second score fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fake_fl_container, scoreFragment).commit();
    }

    /**
     * 判断是否为老师
     *
     * @return 是老师返回true，否则返回false
     */
    private boolean isTeacher() {
        return UserManager.getInstance(this).isTeacher();
    }
}
