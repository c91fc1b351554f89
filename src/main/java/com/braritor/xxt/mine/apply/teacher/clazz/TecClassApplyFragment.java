/*
 * Shows one class's leave applications as two tabs. newInstance stores the class id and name in
 * the arguments, and init reads them back to build an unchecked page and a checked page, both
 * given the same id and name. The pages go into a CommonPagerAdapter on the child fragment
 * manager, and the tab bar takes its titles from TABS, so the TABS order must match the order the
 * fragments are added.
 */
package com.braritor.xxt.mine.apply.teacher.clazz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.view.CommonPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个班级的请假批阅: 未审批与已审批两个标签页
 */
public class TecClassApplyFragment extends BaseFragment {
    private static final String KEY_CLASS_ID = "key_class_id";
    private static final String KEY_CLASS_NAME = "key_class_name";
    private static final String[] TABS = {"未审批", "已审批"};

    public static TecClassApplyFragment newInstance(String classId, String className) {
        TecClassApplyFragment fragment = new TecClassApplyFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLASS_ID, classId);
        b.putString(KEY_CLASS_NAME, className);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        String classId = getArguments().getString(KEY_CLASS_ID);
        String className = getArguments().getString(KEY_CLASS_NAME);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TeaApplyUnCheckFragment.newInstance(classId, className));
        fragments.add(TeaApplyCheckFragment.newInstance(classId, className));
        ViewPager pager = (ViewPager) findViewById(R.id.tab_vp_pager);
        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        pager.setAdapter(new CommonPagerAdapter(getChildFragmentManager(), fragments));
        ((SlidingTabLayout) findViewById(R.id.tab_stl_tabs)).setViewPager(pager, TABS);
    }
}
