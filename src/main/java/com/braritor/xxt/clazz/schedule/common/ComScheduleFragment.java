/*
 * Shows a parent or student timetable for one class: newInstance stores the class id in the
 * arguments, init shows a loading indicator and asks the CoursePresenter to fetch courses for that
 * id, and the presenter answers through the View methods below. displayCourseList builds a
 * 6-column grid backed by a five-weekday CourseAdapter.
 */
package com.braritor.xxt.clazz.schedule.common;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.schedule.view.CourseDecoration;
import com.braritor.xxt.common.component.BaseMvpFragment;

/**
 * <P>家长/学生课程表 Fragment</P>
 *
 */
public class ComScheduleFragment extends BaseMvpFragment<CoursePresenter> implements CourseContract.View {
    /**
     * The same key is written in newInstance and read in init, so init expects arguments set by
     * newInstance.
     */
    private static final String KEY_CLASS_ID = "class_id";
    @Bind(R.id.schedule_rv_course)
    RecyclerView mRvCourse;
    @Bind(R.id.schedule_ll_empty)
    LinearLayout mLlEmpty;

    public static ComScheduleFragment newInstance(String classId) {
        final ComScheduleFragment fragment = new ComScheduleFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS_ID, classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_schedule_common;
    }

    @Override
    protected void init(CoursePresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        showLoading("正在获取课表...");
        getPresenter().fetchCourseByClassId(getArguments().getString(KEY_CLASS_ID));
    }

    @Override
    protected CoursePresenter onCreatePresenter() {
        return new CoursePresenter(getContext(), this);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void showEmptyLayout() {
        // Only shows the empty layout; nothing here hides it again.
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayCourseList(CourserListBean courserListBean) {
        // The span of 6 is one lesson-label column plus the 5 weekday columns the adapter is built
        // with, so the header row and each lesson row fill exactly one grid row.
        mRvCourse.setLayoutManager(new GridLayoutManager(getContext(), 6));
        CourseAdapter adapter = new CourseAdapter(5, courserListBean.getCourseList());

        mRvCourse.setAdapter(adapter);
        mRvCourse.addItemDecoration(new CourseDecoration(5));
    }


}
