/*
 * Declares the contract for a school overview screen. The presenter drives a photo pager (its
 * data, inflation from a bean list, and listeners), clearing a data list, opening an H5 page and
 * showSchoolAnnBV. The view exposes a Long-valued setSchoolAnnBV and a toast.
 */
package com.braritor.xxt.school.contract;

import android.content.Context;

import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface SchoolListContract {
    interface View extends BaseContract.BaseView {

        void setSchoolAnnBV(Long num);

        void initSchoolPhotoPager();

        void inflateAutoScrollViewPager(List<SchoolDataBean> list);

        void initSchoolPhotoPagerListener();

        void showToastInfo(String info);


    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public abstract void initSchoolPhotoPagerDatas();

        public abstract void clearDataList();

        public abstract void startH5Activity();

        public abstract void showSchoolAnnBV();

        public Presenter(Context context, View view) {
            super(context, view);
        }
    }
}
