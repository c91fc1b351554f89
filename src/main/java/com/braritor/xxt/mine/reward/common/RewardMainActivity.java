/*
 * Entry screen for praise letters that chooses a list fragment by the user's role. Parents get
 * ParRewardListFragment and teachers get TecClassRewardFragment, placed into the container of a
 * shared placeholder layout. Page tracking starts when the activity resumes and ends when it
 * pauses, under one fixed page name.
 */
package com.braritor.xxt.mine.reward.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.reward.parent.ParRewardListFragment;
import com.braritor.xxt.mine.reward.teacher.TecClassRewardFragment;
import com.umeng.analytics.MobclickAgent;

public class RewardMainActivity extends BaseActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RewardMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause must pass the same page name to onPageEnd, so that the start and end events pair
        // up.
        MobclickAgent.onPageStart("表扬信");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("表扬信");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Fragment fragment;
        if (!isTeacher()) {
            // 如果是家长
            fragment = new ParRewardListFragment();
        } else {
            // 如果是老师
            fragment = new TecClassRewardFragment();
        }
        // replace removes any fragment already in the container, so only one list is shown at a
        // time.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fake_fl_container, fragment)
                .commit();
    }

    /**
     * 判断是否是老师
     *
     * @return 是否是老师
     */
    private boolean isTeacher() {
        return UserManager.getInstance(this).isTeacher();
    }
}
