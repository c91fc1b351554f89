/*
 * Shows the parent circle screen by putting one fragment into its container, chosen by the
 * signed-in user's role from UserManager. Teachers get ParentCircleTeacherSideFragment, and other
 * users get ParentCircleCommonFragment for their own class. The page is reported to MobclickAgent
 * between onResume and onPause, and leaving the activity records the parent group's last use time
 * through LastUpdateTimeManager.
 */
package com.braritor.xxt.clazz.parentCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braritor.xxt.R;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.clazz.parentCircle.fragment.ParentCircleCommonFragment;
import com.braritor.xxt.clazz.parentCircle.fragment.ParentCircleTeacherSideFragment;
import com.braritor.xxt.common.dao.LastUpdateTimeManager;
import com.braritor.xxt.common.dao.UserManager;
import com.umeng.analytics.MobclickAgent;

public class ParentCircleMainActivity extends BaseActivity {

    Fragment parentCircleFragment = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        boolean isTeacher=isTeacher();

        //如果是教师则跳转到相应的Fragment;

        if (!isTeacher){
            // Non-teachers see only the class id stored in UserManager.
            parentCircleFragment=ParentCircleCommonFragment.newIntance(UserManager.getInstance(this).
                    getClazzId(),false);
        }else{
            parentCircleFragment =new ParentCircleTeacherSideFragment();
        }
       // replace swaps out any fragment already in the container, such as one restored after the
       // activity is recreated, so a second fragment is not stacked on top.
       getSupportFragmentManager().beginTransaction().replace(R.id.activity_parent_circle_container,parentCircleFragment).commit();
    }

    private boolean isTeacher(){
        return UserManager.getInstance(this).isTeacher();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ParentCircleMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd so that the analytics start and end calls pair up.
        MobclickAgent.onPageStart("家长圈");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("家长圈");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including recreation, so the stored time marks the last time the
        // screen was closed.
        LastUpdateTimeManager.getInstance(this).updateParentGroupLastUseTime();
    }
}
