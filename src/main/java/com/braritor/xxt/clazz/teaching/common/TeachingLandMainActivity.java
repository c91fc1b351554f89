/*
 * Hosts the teaching area screen: a title bar with a back button above a single fragment
 * container. During init it checks the user's role in UserManager, showing a parent the article
 * list for the child's grade and showing a teacher a grade picker. It also holds a helper that
 * resolves a grade id from the cached grade list or from TeachingLandApi.getGradeId. While the
 * screen is visible it reports page start and end to MobclickAgent, and it records a last-use time
 * on destroy.
 */
package com.braritor.xxt.clazz.teaching.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.teaching.common.article.TeachingArticleListFragment;
import com.braritor.xxt.clazz.teaching.teacher.TeacherGradeFragment;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.LastUpdateTimeManager;
import com.braritor.xxt.common.dao.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

public class TeachingLandMainActivity extends BaseActivity {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    /**
     * No intent flags or extras are set, so the context should be an Activity; a non-Activity
     * context would need FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, TeachingLandMainActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getContentViewId() {
        // This layout must hold the title bar ids and the fake_fl_container frame that replace
        // uses.
        return R.layout.activity_fake_bar_simple;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The bound views are used right after super.init, so binding must be finished by then.
        super.init(savedInstanceState);
        mTvTitle.setText("教子学园");
        mIvBack.setVisibility(View.VISIBLE);
        if (!isTeacher()) {
            // 如果是家长,直接用子女对应的年级id展示文章列表
            String gradeId = UserManager.getInstance(this).getGradeIdForPar();
            Log.d("年级id", "年纪" + gradeId);
            Fragment fragment = TeachingArticleListFragment.newInstance(gradeId);
            replace(fragment);
        } else {//是教师,直接展示年级选择布局
            Fragment fragment = new TeacherGradeFragment();
            replace(fragment);
        }
    }

    private void replace(Fragment fragment) {
        // Each call replaces whatever fragment is in the container, and commit schedules the
        // transaction instead of running it at once.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fake_fl_container, fragment)
                .commit();
    }

    /**
     * 获取孩子对应的年级id
     * 首先尝试从UserManager 中获取,如果失败, 则访问一次网络
     */
    private void getGradeIdWhenParent(final com.braritor.xxt.common.net.Callback<String> callback) {
        // Only the first cached grade is used; an empty list or an empty first id falls through to
        // the network request.
        List<GradeBean> gradeList = UserManager.getInstance(this).getGradeList();
        if (!Check.isEmpty(gradeList)) {
            String gradeId = gradeList.get(0).getId();
            if (!Check.isEmpty(gradeId)) {
                callback.onSuccess(gradeId);
                return;
            }
        }
        TeachingLandApi.getGradeId(new com.braritor.xxt.common.net.Callback<List<GradeBean>>() {
            @Override
            public void onSuccess(List<GradeBean> gradeBeanList) {
                // Neither failure branch calls callback, so a caller hears back only on success.
                // The id from the network is passed on without an emptiness check.
                if (!Check.isEmpty(gradeBeanList)) {
                    String gradeId = gradeBeanList.get(0).getId();
                    callback.onSuccess(gradeId);
                } else {
                    showToast("发生未知错误(获取孩子对应年级失败)");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                showToast("网络请求超时.请查看您的网络配置.");
            }
        });
    }

    private boolean isTeacher() {
        return UserManager.getInstance(this).isTeacher();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same name, so changing
        // one name means changing the other.
        MobclickAgent.onPageStart("教子学园"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("教子学园");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records the last use time when the activity is destroyed, after super.onDestroy.
        LastUpdateTimeManager.getInstance(this).updateClazzEduLastUseTime();
    }
}
