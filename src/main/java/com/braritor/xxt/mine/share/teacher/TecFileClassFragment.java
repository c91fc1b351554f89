/*
 * Builds one file-list page per class the signed-in teacher teaches. Page fragments and tab titles
 * come from the same loop. The ViewPager gets the fragments through CommonPagerAdapter, and
 * SlidingTabLayout labels its tabs from the titles array.
 */
package com.braritor.xxt.mine.share.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evsatro.mothership.utils.Check;
import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.view.CommonPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的文件分享:每个任教班级一个标签页,页内是该班的 TecFileListFragment
 */
public class TecFileClassFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_file_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        List<Clazz> classList = UserManager.getInstance(getActivity()).getTeacheClazz();
        if (Check.isEmpty(classList)) {
            showToast("发生未知错误(获取教师班级列表失败)");
            // With no classes, the page stays blank after the toast, because the pager never gets
            // an adapter.
            return;
        }
        // Tab i and page i come from the same class in list order.
        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[classList.size()];
        for (int i = 0; i < classList.size(); i++) {
            fragments.add(TecFileListFragment.newInstance(classList.get(i).getId()));
            titles[i] = classList.get(i).getName();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.file_vp_class);
        // The child fragment manager makes this fragment own the pages, so they are removed along
        // with it.
        viewPager.setAdapter(new CommonPagerAdapter(getChildFragmentManager(), fragments));
        ((SlidingTabLayout) findViewById(R.id.file_ctl_class)).setViewPager(viewPager, titles);
    }
}
