/*
 * Shows a teacher's scores as one tab and page per major class, each page being a
 * ClazzExamListFragment, while the title bar shows the selected subject. init creates the page
 * list, sets the title text and asks the presenter to load. The presenter later calls
 * initViewPagerAndTabs, which builds the pages and keeps the ViewPager and the SlidingTabLayout in
 * step in both directions. A tap on the title goes to the presenter with the current page index
 * and comes back as popSubjectSelector, whose choice is handed to the current page's presenter.
 * mFragmentList shares its indices with the pager and tab positions, and every lookup by
 * getCurrentItem relies on that.
 */
package com.braritor.xxt.mine.score.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.event.UpdateExamBVEvent;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.mine.score.teacher.clazz.ClazzExamListFragment;
import com.braritor.xxt.mine.score.teacher.clazz.ClazzExamListPresenter;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 教师成绩Fragment
 */
public class TeacherScoreFragment extends BaseMvpFragment<TeacherScoreContract.Presenter> implements TeacherScoreContract.View {
    private static final String TAG = TeacherScoreFragment.class.getSimpleName();
    @Bind(R.id.score_ctl_class)
    SlidingTabLayout mTabLayout;

    @Bind(R.id.score_vp_class)
    ViewPager mViewPager;

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.titlebar_iv_down)
    ImageView mIvDown;

    /**
     * Fragment 集合，用于控制ViewPager
     */
    private List<Fragment> mFragmentList;



    @Override
    protected TeacherScoreContract.Presenter onCreatePresenter() {
        return new TeacherScorePresenter(getContext(), this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_score_exam;
    }

    @Override
    protected void init(TeacherScoreContract.Presenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        // The list must exist before loadClassesAndSubjects runs, because the presenter's
        // completion callback fills it through initViewPagerAndTabs.
        mFragmentList = new ArrayList<>();
        initView();
        presenter.loadClassesAndSubjects();
    }

    /**
     * 初始化UI，设置默认显示标题栏
     */
    private void initView() {
        mTvTitle.setText("学习成绩");
        mIbBack.setVisibility(android.view.View.VISIBLE);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        getActivity().finish();
    }


    @OnClick(R.id.titlebar_ll_title)
    public void onTitleClick() {
        // The current pager index serves as the class index. With classes [A, B] and page 1
        // showing, the presenter looks up class B's subjects and, if there are any, calls
        // popSubjectSelector.
        mPresenter.selectSubjectForCurrentClass(mViewPager.getCurrentItem());
    }


    @Override
    public void initViewPagerAndTabs(List<Clazz> classList, String semesterId, Map<Clazz, List<SubjectBean>> classSubjectMap) {
        Log.d(TAG, "initViewPagerAndTabs: 班级列表："+ classList);
        // When Check.isEmpty reports no classes, only a toast is shown and no pager adapter is
        // set, so mFragmentList stays empty.
        if (Check.isEmpty(classList)) {
            showToast("您没有任教主干班级");
        } else {

            //1.初始化TabLayout和ViewPager的数据
            String[] tabTitles = new String[classList.size()];
            for (int i = 0; i < classList.size(); i++) {
                Clazz clazz = classList.get(i);
                // A class with no entry in classSubjectMap gets a null subject list passed to its
                // page.
                List<SubjectBean> subjectBeanList = classSubjectMap.get(clazz);
                ClazzExamListFragment fragment = ClazzExamListFragment.newInstance(clazz.getId(), semesterId, subjectBeanList);
                mFragmentList.add(fragment);
                // Titles are filled at the same index as the fragments, so for classes [A, B] tab
                // 0 reads A and shows A's page.
                tabTitles[i] = clazz.getName();
            }

            //2.初始化ViewPager
            CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), mFragmentList);
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.d(TAG, "onPageSelected: 选择第 " + position + " 个班级页面");
                    // Swipes drive the tab strip and the title here, while onTabSelect below
                    // drives the pager, so both stay in step whichever one the user touches.
                    mTabLayout.setCurrentTab(position);
                    onTabChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //3.初始化TabLayout
            mTabLayout.setViewPager(mViewPager, tabTitles);

            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    Log.d(TAG, "onTabSelect: 点击第 " + position + " 个 Tab");
                    mViewPager.setCurrentItem(position);

                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }

    }

    /**
     * Takes the title from the subject held by the page's ClazzExamListPresenter. It falls back to
     * the default title and a hidden arrow when that presenter or its subject is still null.
     */
    public void onTabChanged(int position) {
        ClazzExamListFragment fragment = (ClazzExamListFragment) mFragmentList.get(position);
        ClazzExamListPresenter presenter = (ClazzExamListPresenter) fragment.getPresenter();
        if (presenter != null) {
            SubjectBean bean = presenter.getSubject();
            if (bean != null) {
                setTitleName(bean.getSubjectName());
                return;
            }
        }
        setDefaultTitle();

    }

    @Override
    public void popSubjectSelector(final List<SubjectBean> subjectList) {
        // items keeps subjectList's order, so the index the dialog returns picks the same
        // SubjectBean back out of subjectList.
        String[] items = new String[subjectList.size()];
        for (int i = 0; i < subjectList.size(); i++) {
            items[i] = subjectList.get(i).getSubjectName();
        }
        DialogFragmentHelper.showListDialog(getChildFragmentManager(), "选择学科", items, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                SubjectBean bean = subjectList.get(result);
                String subjectId = bean.getCurriculaVariableId();
                ClazzExamListFragment fragment = (ClazzExamListFragment) mFragmentList.get(mViewPager.getCurrentItem());
                // The chosen subject goes to the presenter of the page showing when the choice
                // returns. The title text is set directly, without changing the arrow's
                // visibility.
                fragment.getPresenter().changeSubject(bean);
                mTvTitle.setText(bean.getSubjectName());
            }
        }, true);
    }

    @Override
    public void popLoading(String loadTip) {
        // When Check.isEmpty reports the tip empty, no loading dialog is shown.
        if (!Check.isEmpty(loadTip)) {
            showLoading(loadTip);
        }
    }

    @Override
    public void cancelLoading() {
        dismissLoading();
    }

    @Override
    public void toastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void setTitleName() {
        // With no pages the default title is used. Otherwise the current page's subject name goes
        // through setTitleName(String), which also shows the drop-down arrow.
        if(Check.isEmpty(mFragmentList)) {
            setDefaultTitle();
        } else {
            ClazzExamListFragment fragment = (ClazzExamListFragment) mFragmentList.get(mViewPager.getCurrentItem());
            ClazzExamListPresenter presenter = (ClazzExamListPresenter) fragment.getPresenter();
            String title = presenter.getSubject().getSubjectName();
            setTitleName(title);
        }
    }

    @Override
    public void setTitleName(String titleName) {
        mTvTitle.setText(titleName);
        // The arrow is visible only while a subject name is shown; setDefaultTitle hides it again.
        mIvDown.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void setDefaultTitle() {
        mTvTitle.setText("学习成绩");
        mIvDown.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An UpdateExamBVEvent is posted on the app's EventBus when this screen is destroyed,
        // after the base class has run its own teardown.
        EventBus.getInstance().post(new UpdateExamBVEvent());
    }
}
