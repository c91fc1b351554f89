/*
 * Builds one tab per class the current teacher teaches. It reads the class list from UserManager,
 * creates a schedule fragment for each class id and titles each tab with the class name. It then
 * gives the fragments to a ViewPager and links the sliding tab bar to it. An empty class list
 * shows an error toast and leaves the pager without an adapter.
 */
package com.braritor.xxt.clazz.schedule.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evsatro.mothership.utils.Check;
import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.schedule.common.ComScheduleFragment;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.view.CommonPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的课程表:每个任教班级一个标签页,页内是该班的 ComScheduleFragment
 */
public class TecClassScheduleFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        List<Clazz> classList = UserManager.getInstance(getActivity()).getTeacheClazz();
        if (Check.isEmpty(classList)) {
            showToast("发生未知错误(获取教师班级列表失败)");
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        // titles and fragments share the index, so tab i names the page built for class i.
        String[] titles = new String[classList.size()];
        for (int i = 0; i < classList.size(); i++) {
            fragments.add(ComScheduleFragment.newInstance(classList.get(i).getId()));
            titles[i] = classList.get(i).getName();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_vp_pager);
        viewPager.setAdapter(new CommonPagerAdapter(getChildFragmentManager(), fragments));
        ((SlidingTabLayout) findViewById(R.id.tab_stl_tabs)).setViewPager(viewPager, titles);
    }
}
