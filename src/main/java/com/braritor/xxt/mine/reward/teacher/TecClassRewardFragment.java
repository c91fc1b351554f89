/*
 * Shows a teacher's reward records as one swipeable page per class, with a sliding tab strip of
 * class names above the pager. init reads the stage names and the teacher's class list, then asks
 * TecRewardApi for the current semester id. Only when that id arrives non-empty are the per-class
 * TecRewardListFragment pages built and the tabs wired to the pager. Tapping the title opens a
 * list of stage names, stores the chosen stage in RewardTypeHelper and tells each page to reload
 * for it.
 */
package com.braritor.xxt.mine.reward.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.mine.reward.common.RewardTypeHelper;
import com.braritor.xxt.mine.reward.teacher.list.TecRewardApi;
import com.braritor.xxt.mine.reward.teacher.list.TecRewardListFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 老师班级表现
 *
 */
public class TecClassRewardFragment extends BaseFragment {

    @Bind(R.id.reward_ctl_class)
    SlidingTabLayout mTabLayout;
    @Bind(R.id.reward_vp_class)
    ViewPager mViewPager;

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;

    private final String TAG = this.getClass().getSimpleName();

    private List<Clazz> mClazzList;

    /**
     * Null until init finds at least one class, and empty if the semester request fails. Once
     * filled, it holds one TecRewardListFragment per class in class-list order, so page i matches
     * mClazzList.get(i).
     */
    private List<Fragment> mFragments;

    /**
     * Stage names from RewardTypeHelper; index 0 becomes the initial title, and the dialog
     * selection indexes into this same array.
     */
    private String[] mType;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_class_reward;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mType = RewardTypeHelper.getTypeList(getContext());
        mTvTitle.setText(mType[0]);
        mIvBack.setVisibility(View.VISIBLE);

        mClazzList = getClassList();
        // With no classes nothing is requested and mFragments is left null, which the stage dialog
        // checks for.
        if (Check.isEmpty(mClazzList)) {
            showToast("发生未知错误(获取教师班级列表失败)");
        } else {
            mFragments = new ArrayList<>();
            getCurrentSemestersId();
        }
    }

    private void getCurrentSemestersId() {
        TecRewardApi.getCurrentSemesterId(getApplicationContext(), new Callback<String>() {
            @Override
            public void onSuccess(String id) {
                Log.d(TAG, "getCurrentSemestersId id = " + id);
                // An empty id builds no pages, leaving the pager without an adapter.
                if (!Check.isEmpty(id)) {
                    generateFragmentAndInitViewPager(id, mClazzList);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "getCurrentSemestersId error: " + e);
                showToast("发生未知错误(获取当前学期失败)");
            }
        });
    }

    /**
     * 为每一个班级添加一个其对应的TecRewardListFragment,存储至mFragments中,之后将mFragments作为参数传递给适配器
     */
    private void generateFragmentAndInitViewPager(String semester, List<Clazz> classList) {
        TecRewardListFragment fragment;
        // Pages are added in the same order that generateTabList reads titles, which keeps tab i
        // and page i on the same class; for example, classes [A, B] give pages [A, B] and tabs [A,
        // B].
        for (Clazz clazz : classList) {
            fragment = TecRewardListFragment.newInstance(semester, clazz.getId(), clazz.getName());
            mFragments.add(fragment);
        }
        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // 初始化公共的导航栏
        initCommonTabLayout();
    }

    /**
     * 设置公共导航栏
     */
    private void initCommonTabLayout() {
        mTabLayout.setViewPager(mViewPager, generateTabList(mClazzList));
        // Tab taps move the pager and page changes move the tab, so both stay on the same index
        // whichever one the user touches.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                onTabChange(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * 根据教师班级列表生成导航栏的标题
     */
    private String[] generateTabList(List<Clazz> teachClasses) {
        String[] tabs = new String[teachClasses.size()];
        for (int i = 0; i < teachClasses.size(); i++) {
            tabs[i] = teachClasses.get(i).getName();
        }
        return tabs;
    }

    private void onTabChange(int position) {
    }

    /**
     * Whatever Check.isEmpty treats as empty is replaced by a new ArrayList, so init's own check
     * sees an empty list and shows a toast.
     */
    private List<Clazz> getClassList() {
        List<Clazz> teacheClazz =
                UserManager.getInstance(getActivity()).getTeacheClazz();
        if (Check.isEmpty(teacheClazz)) {
            teacheClazz = new ArrayList<>();
        }
        return teacheClazz;
    }

    public String getTeacherId() {
        return UserManager.getInstance(getActivity()).getUserId();
    }

    /**
     * Substitutes an empty string whenever Check.isEmpty reports the stored school id as empty.
     */
    private String getSchoolId() {
        String schlId = SchoolInfoManager.getInstance(getActivity()).getSchoolId();
        if (Check.isEmpty(schlId)) {
            schlId = "";
        }
        return schlId;
    }


    @OnClick(R.id.titlebar_btn_left)
    public void onBackClick() {
        getActivity().finish();
    }

    @OnClick(R.id.titlebar_ll_title)
    public void onTitleLayoutClick() {
        DialogFragmentHelper.showListDialog(getChildFragmentManager(), "选择学期阶段",
                mType, new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer selection) {
                        String str = mType[selection];
                        mTvTitle.setText(str);
                        // Any label containing 期中 (mid-term) maps to STAGE_MIDDLE; every other
                        // label, whichever index was picked, maps to STAGE_END.
                        if (str.contains("期中")) {
                            str = RewardTypeHelper.STAGE_MIDDLE;
                        } else {
                            str = RewardTypeHelper.STAGE_END;
                        }
                        // The stage is stored in RewardTypeHelper before the pages are told, so it
                        // is already set when each onChangeRewardStage runs.
                        RewardTypeHelper.setCurrentStage(str);

                        // 没有班级时不会创建列表
                        if (mFragments == null) {
                            return;
                        }
                        // The cast holds because generateFragmentAndInitViewPager adds only
                        // TecRewardListFragment instances; if the semester request failed, the
                        // list is empty and nothing is notified.
                        for (Fragment fragment : mFragments) {
                            ((TecRewardListFragment) fragment).onChangeRewardStage();
                        }
                    }
                }, true);
    }
}
