/*
 * Builds one homework list fragment for each class the current teacher teaches, then hands the
 * fragments and the class names to the view as pager pages and tabs. The class list comes from
 * UserManager. When it is empty, the view gets a toast and no pages are built.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.oldhomework.fragment.TeaHomeworkListFragment;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

public class TeaHomeworkSelectClassPresenter extends TeaHomeworkSelectClassContract.Presenter{
    private UserManager mUserManager;
    public TeaHomeworkSelectClassPresenter(Context context, TeaHomeworkSelectClassContract.View view) {

        super(context, view);
        this.mUserManager = UserManager.getInstance(context);
    }

    /**
     * 返回老师所教班级列表的名字
     */
    private String[] generateTabList(List<Clazz> teachClasses) {

        // Names keep the class order, so tab i matches fragment i.
        String[] result = new String[teachClasses.size()];
        for (int i = 0;i < teachClasses.size();i ++){
            result[i] = teachClasses.get(i).getName();
        }
        return result;
    }


    private List<Clazz> getClassList() {

        List<Clazz> classList = mUserManager.getTeacheClazz();
        // When Check.isEmpty reports the list as empty, it is replaced by a new empty list.
        if (Check.isEmpty(classList)){
            classList = new ArrayList<Clazz>();
        }

        return classList;
    }

    @Override
    public void generateFragmentAndInitViewPager() {

        List<Clazz> classList =  getClassList();

        if (Check.isEmpty(classList)){
            getView().showToastInfo("发生未知错误(获取教师班级列表失败)");
        }else {
            List<Fragment> fragmentList = new ArrayList<Fragment>();
            for (Clazz clazz : classList){
                // Each fragment is created with its class id, in the same order as the tab titles.
                fragmentList.add(TeaHomeworkListFragment.newInstance(clazz.getId()));

                Log.d("教师端和家长端初始化碎片的id",clazz.getName() + clazz.getId());
            }
            // Fragments go to the view before the tab titles, and both come from the same
            // classList.
            getView().commonPagerAdapter(fragmentList);
            getView().initCommonTabLayout(generateTabList(classList));
        }
    }
}
