/*
 * Teacher attendance as a tab pager. newInstance stores the class name and id in the arguments,
 * and init builds one TeaAttendListFragment per TABS entry. Those pages go into a
 * CommonPagerAdapter on the child fragment manager, which the sliding tab bar follows.
 */
package com.braritor.xxt.mine.attendance.fragment;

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
 * 教师考勤: 晨检(类型1)与午检(类型2)两个标签页, 每页一个班级考勤列表
 */
public class TecAttendTabFragment extends BaseFragment {
    private static final String KEY_CLASS_NAME = "key_class_name";
    private static final String KEY_CLASS_ID = "key_class_id";
    private static final String[] TABS = {"晨检", "午检"};

    /**
     * Takes the name before the id, the reverse of TecClassApplyFragment.newInstance; both are
     * Strings, so swapped arguments still compile.
     */
    public static TecAttendTabFragment newInstance(String className, String classId) {
        TecAttendTabFragment fragment = new TecAttendTabFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLASS_NAME, className);
        b.putString(KEY_CLASS_ID, classId);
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
        String className = getArguments().getString(KEY_CLASS_NAME);
        String classId = getArguments().getString(KEY_CLASS_ID);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TABS.length; i++) {
            // The type is the index plus one: tab 0, 晨检, gets type 1 and tab 1, 午检, gets type 2. A
            // tab added to TABS therefore gets a page with the next type.
            fragments.add(TeaAttendListFragment.newInstance(className, classId, i + 1));
        }
        ViewPager pager = (ViewPager) findViewById(R.id.tab_vp_pager);
        pager.setAdapter(new CommonPagerAdapter(getChildFragmentManager(), fragments));
        ((SlidingTabLayout) findViewById(R.id.tab_stl_tabs)).setViewPager(pager, TABS);
    }
}
