/*
 * Shows one class-circle page per class the teacher teaches, with a sliding tab strip of class
 * names kept in step with the pager. The presenter fills parallel id and name arrays in init, and
 * the pager, the tabs and the post button all index into them by the current page. An optional
 * class id argument picks the page shown first, and the back button finishes the hosting activity.
 */
package com.braritor.xxt.clazz.parentcircle.teacherside;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.parentcircle.common.DefaultListener;
import com.braritor.xxt.clazz.parentcircle.parentside.ParentCircleCommonFragment;
import com.braritor.xxt.clazz.parentcircle.postparentcircle.PostParentCircleActivity;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.view.CommonPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师端班级圈的Fragment
 */
public class ParentCircleTeacherSideFragment extends BaseMvpFragment<ParentCircleTeacherSidePresenter> implements ParentCircleTeacherSideContract.View {

    /**
     * Argument key for the id of the class to show first; newInstance writes it and
     * initCommonTabLayout reads it.
     */
    public static final String KEY_CLASS_ID= "class_id_key";

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtBack;
    @Bind(R.id.parent_circle_tab_layout)
    SlidingTabLayout mStlCommon;
    @Bind(R.id.parent_circle_teacher_vp)
    ViewPager mVpViewPager;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvPostParentCircle;

    private List<Fragment> mFragmentList;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_parent_circle_teacher;
    }

    /**
     * A null classId is stored as is and leaves the pager on its first page.
     */
    public static ParentCircleTeacherSideFragment newInstance(String classId){
        ParentCircleTeacherSideFragment f = new ParentCircleTeacherSideFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS_ID,classId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Order matters: getTeachClassAndId must run before initViewPager, which iterates the id array
     * and would fail on a still-null array. The tab layout is set up last so it sees the pager
     * with its adapter and can use the name array as titles.
     */
    @Override
    protected void init(ParentCircleTeacherSidePresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        initTitle();
        getPresenter().getTeachClassAndId();
        initViewPager();
        initCommonTabLayout();
    }

    @Override
    protected ParentCircleTeacherSidePresenter onCreatePresenter() {
        return new ParentCircleTeacherSidePresenter(getActivity(), this);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    private void initTitle(){
        mTvTitle.setText("班级圈");
        mBtBack.setVisibility(View.VISIBLE);
        mTvPostParentCircle.setVisibility(View.VISIBLE);
        mTvPostParentCircle.setText("发布");
    }

    @OnClick(R.id.titlebar_tv_send)
    public void postParentCircle(){
        // The page index is used as an array index. Pages, tab titles, ids and names all follow
        // the presenter's order. With no classes the arrays are empty, so there is no class to post to.
        if (getPresenter().getClassIds().length == 0) {
            return;
        }
        PostParentCircleActivity.startActivity(getActivity(), getPresenter().getClassIds()[mVpViewPager.getCurrentItem()], getPresenter().getClassNames()[mVpViewPager.getCurrentItem()]);
    }
    @OnClick(R.id.titlebar_btn_left)
    public void back(){
        // Finishes the whole hosting activity rather than removing only this fragment.
        getActivity().finish();
    }
    /**
     * 初始化ViewPager及其Adapter,每个班级一页
     */
    private void initViewPager() {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        String[] classIds = getPresenter().getClassIds();

        for (String classId : classIds) {
            Fragment fragment =  ParentCircleCommonFragment.newInstance(classId);
            mFragmentList.add(fragment);
        }
        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), mFragmentList);
        mVpViewPager.setAdapter(adapter);
    }

    /**
     * 初始化CommonTabLayout,title和它的一系列listener
     */
    private void initCommonTabLayout(){
        mStlCommon.setViewPager(mVpViewPager, getPresenter().getClassNames());
        // Tab selection and page swipes update each other, so the selected tab and the visible
        // page stay matched.
        mStlCommon.setOnTabSelectListener(new DefaultListener.DefaultTabLayoutListener() {
            @Override
            public void onTabSelect(int position) {
                mVpViewPager.setCurrentItem(position);
            }
        });
        mVpViewPager.addOnPageChangeListener(new DefaultListener.DefaultViewPagerListener() {
            @Override
            public void onPageSelected(int position) {
                mStlCommon.setCurrentTab(position);
            }
        });
        // Picks the starting page by matching ids. For ids {a, b, c} and argument b, the pager
        // opens on page 1. With no match it stays on page 0, and because the loop does not stop
        // early, the last match wins when ids repeat.
        String classId = getArguments().getString(KEY_CLASS_ID);
        if (classId != null) {
            String[] classIds = getPresenter().getClassIds();
            for (int i=0;i<classIds.length;i++){
                if (classIds[i].equals(classId))
                    mVpViewPager.setCurrentItem(i);
            }
        }
    }
}
