/*
 * Declares the view and presenter for a screen with one tab per class the teacher teaches, each
 * tab backed by its own fragment in a view pager.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface TeaHomeworkSelectClassContract {
    interface View extends BaseContract.BaseView{
        /**
         * 初始化commonTabLayout和viewpager
         */
        void initCommonTabLayout(String[] tabList);

        /**
         * 初始化viewpager
         */
        void commonPagerAdapter(List<Fragment> fragmentList);

        /**
         * 展示提示消息
         * @param text 具体消息
         */
        void showToastInfo(String text);
    }

    /**
     * A single action builds both the fragments and the tab titles, and the view receives them as
     * ready lists.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View>{

        public Presenter(Context context, View view){
            super(context,view);
        }

        /**
         * 填充viewpager
         */
        abstract public void generateFragmentAndInitViewPager();

    }

}
