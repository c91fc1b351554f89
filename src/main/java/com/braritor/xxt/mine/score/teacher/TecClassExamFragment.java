package com.braritor.xxt.mine.score.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.event.UpdateExamBVEvent;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.mine.score.common.datamodel.ScoreApi;
import com.braritor.xxt.mine.score.teacher.exam.TecExamListFragment;
import com.braritor.xxt.mine.score.teacher.clazz.bean.MajorSubjectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

/**
 * Description: 教师->班级考试界面
 */
public class TecClassExamFragment extends BaseFragment implements IExamScoreBridge {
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

    private final String TAG = getClass().getSimpleName();
    /**
     * One TecExamListFragment per class, in the same order as mClazzList, so a tab position
     * indexes both lists.
     */
    private List<Fragment> mFragments;
    /**
     * Written on the HTTP executor and read afterwards on the UI executor, once the task has
     * finished.
     */
    private List<Clazz> mClazzList;
    /**
     * 教师所教的学科列表
     */
    private List<String> mTeacherSubjectList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_score_exam;
    }

    /**
     * Shows the default title, then starts the chain: semester id, then classes and subjects, then
     * pages and tabs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mTvTitle.setText("学习成绩");
        mIbBack.setVisibility(View.VISIBLE);
        // Created before any request, so the subject dialog callback can check it even if loading
        // never completes.
        mFragments = new ArrayList<>();
        getCurrentSemestersId();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.titlebar_ll_title)
    public void onTitleLayoutClick() {
        // A teacher with no subjects gets no dialog; onSetSubjectList also hides the down arrow in
        // that case.
        if (Check.isEmpty(mTeacherSubjectList)) {
            //代表这个教师没有任任何学科
            return;
        }

        // The dialog helper takes an array, so the current subject list is copied into one.
        String[] itemArray = new String[mTeacherSubjectList.size()];
        for (int i = 0; i < itemArray.length; i++) {
            itemArray[i] = mTeacherSubjectList.get(i);
        }

        DialogFragmentHelper.showListDialog(getChildFragmentManager(), "选择学科", itemArray, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer data) {
                /**
                 * 回调参数代表你所选的学科的index
                 */
                String chosenSubject = mTeacherSubjectList.get(data);
                // Guards against a pick made before the pages are built.
                if (Check.isEmpty(mFragments)) {
                    return;
                }
                // The cast holds because only TecExamListFragment pages are added. The tab index
                // matches the page index because tabs and pages are both built from mClazzList in
                // order.
                TecExamListFragment fragment = (TecExamListFragment) mFragments.get(mTabLayout.getCurrentTab());
                fragment.changeSubject(chosenSubject);
            }
        }, true);
    }

    /**
     * 获取当前学期Id
     */
    private void getCurrentSemestersId() {
        // On error nothing is loaded, and the screen keeps only its title and shows a message.
        ScoreApi.getCurrentSemesterId(getApplicationContext(), new Callback<String>() {
            @Override
            public void onSuccess(String semesterId) {
                String teacherId = getTeacherId();
                getTeacherMajorSubject(semesterId, teacherId);
            }

            @Override
            public void onError(Call call, Exception e) {
                showToast("加载失败");
            }
        });
    }

    /**
     * 获取教师所送主干科目
     *
     * @param semesterId 学期Id
     */
    private void getTeacherMajorSubject(final String semesterId, final String teacherId) {

        // The sync calls block, so they run on sHTTPExecutor. All view work happens in the
        // continuation on sUIExecutor.
        Task.call(new Callable<List<MajorSubjectBean>>() {
            @Override
            public List<MajorSubjectBean> call() throws Exception {
                mClazzList = ScoreApi.getTrunkSubClassesSync(teacherId, semesterId);

                // Returning null makes the continuation skip building pages and tabs.
                if (Check.isEmpty(mClazzList)) {
                    showToast("您没有任教主干科目");
                    return null;
                }

                return ScoreApi.getMajorSubjectForTec(semesterId, teacherId);
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<MajorSubjectBean>, Void>() {
            @Override
            public Void then(Task<List<MajorSubjectBean>> task) throws Exception {
                if (task.isFaulted()) {
                    Log.e(TAG, "load major subjects failed", task.getError());
                    showToast("加载失败");
                    return null;
                }
                // A null subject list leaves no result here, so no pages are created.
                if (task.getResult() != null) {
                    // Order matters: the pager needs its adapter before initCommonTabLayout
                    // attaches the tabs to it.
                    generateFragmentAndInitViewPager(semesterId, task.getResult());
                    initCommonTabLayout();
                }
                return null;
            }
        }, sUIExecutor);

    }

    /**
     * 生成Fragment并初始化ViewPaper
     *
     * @param semesterId       学期Id
     * @param majorSubjectList 教师主干科目列表
     */
    private void generateFragmentAndInitViewPager(String semesterId, List<MajorSubjectBean> majorSubjectList) {
        for (Clazz curClass : mClazzList) {
            // Stays empty when no major subject has this class's name. Classes are matched by
            // name, and the first match wins.
            String subjectName = "";
            for (MajorSubjectBean subject : majorSubjectList) {
                if (subject.getClassName().equals(curClass.getName())) {
                    subjectName = subject.getSubjectName();
                    break;
                }
            }
            TecExamListFragment fragmentClass = TecExamListFragment.newInstance(semesterId, curClass.getId(), subjectName);
            fragmentClass.setBridge(this);
            mFragments.add(fragmentClass);
        }

        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
    }

    /**
     * 初始化TabLayout, 并设置监听器
     */
    private void initCommonTabLayout() {
        // Tab titles come from mClazzList, so tab i is labelled with the name of the class shown
        // on page i.
        mTabLayout.setViewPager(mViewPager, generateTabList(mClazzList));

        // A tab click moves the pager; the page listener below syncs it the other way.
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
                // Keeps the tab in step with swipes, then reloads the subject list and title from
                // the newly selected page.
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
     * 标签切换时调用
     *
     * @param position TabLayout的位置
     */
    private void onTabChange(int position) {
        // The page must already hold a non-null subject list, because onSetSubjectList reads its
        // size directly.
        TecExamListFragment fragment = (TecExamListFragment) mFragments.get(position);
        List<String> subjectNameList = fragment.getSubjectList();
        onSetSubjectList(subjectNameList);
        onSetTitle(fragment.getCurrentSubject());
    }

    private void onSetTitle(String title) {
        // An empty title falls back to the default screen title.
        String s = Check.isEmpty(title) ? "学习成绩" : title;
        mTvTitle.setText(s);
    }

    private void onSetSubjectList(List<String> subjectList) {

        // The arrow shows for one or more subjects and is hidden only for an empty list. A null
        // list would throw here.
        if (subjectList.size() > 0) {
            mIvDown.setVisibility(View.VISIBLE);
        } else {
            mIvDown.setVisibility(View.GONE);
        }

        // The dialog's index refers to this list as it stands when the user picks.
        mTeacherSubjectList = subjectList;
    }

    /**
     * 生成TabLayout方法
     *
     * @param teachClasses 教师班级列表
     * @return 字符串数组
     */
    private String[] generateTabList(List<Clazz> teachClasses) {
        String[] classArray = new String[teachClasses.size()];
        for (int i = 0; i < teachClasses.size(); i++) {
            classArray[i] = teachClasses.get(i).getName();
        }

        return classArray;
    }

    /**
     * 获取教师所教班级
     *
     * @return clazz list
     */
    private List<Clazz> getTeachClasses() {
        return UserManager.getInstance(getActivity()).getTeacheClazz();
    }

    /**
     * 获取教师Id
     *
     * @return 教师ID
     */
    private String getTeacherId() {
        return UserManager.getInstance(getActivity()).getUserId();
    }

    /**
     * Child pages report through the bridge and update the title bar the same way a tab change
     * does.
     */
    @Override
    public void onSubjectList(List<String> list) {
        onSetSubjectList(list);
    }

    @Override
    public void onTitle(String title) {
        onSetTitle(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts UpdateExamBVEvent when the screen is destroyed so that subscribers can react.
        EventBus.getInstance().post(new UpdateExamBVEvent());
    }

}
