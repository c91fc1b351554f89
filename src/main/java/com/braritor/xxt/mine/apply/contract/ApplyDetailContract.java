/*
 * Declares the contract between the leave-detail screen and its presenter. The presenter prepares
 * the application and its photos, maps a detail type to one of the status views, and runs approve,
 * reject and contact-parent actions. The view only renders what the presenter hands it, shows
 * dialogs and toasts, and closes itself through finish().
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假详情
 */

@SuppressWarnings("unused")
public interface ApplyDetailContract {

    /**
     * Implementations get the view through the base presenter; initBeanAndLayout must run first so
     * later actions have an application to work on.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        //初始化bean和相应的view
        public abstract void initBeanAndLayout(ApplyBean applyBean,int type);

        //初始化类型状态

        public abstract void initTypeView(int type);

        //  初始化已选多张图片后的界面情况
        public abstract void preInitPhotoList(List<String> UrlList);

        //开始进行拒绝批阅
        public abstract void doDisAgreeApply(String s);

        //  开始进行同意
        public abstract void doAgreeApply();

        //预处理图片显示
        public abstract void preStartDisplayActivity(int position);

        //预处理开始进行联系处理
        public abstract void preOnClickCommunicate();
    }

    /**
     * Status setters receive a ready-made label, and the reject view also receives the stored
     * reject reason.
     */
    interface View extends BaseContract.BaseView {

        //初始化同意的View
        void onSetAgreeView(String s);

        //初始化拒绝的View
        void onSetDisagreeView(String s, String rejectReason);

        //初始化家长和老师待批的View
        void onSetParentAndTeacherWaitingView(String s);

        //显示电话号码
        void showCallPhoneDialog(String studentName, String phone);

        // 显示电话号码不存在
        void showPhoneErrorDialog();

        //初始化老师待批的View
        void onSetTecWaitingView(String s);

        //总展示view
        void initLayout();

        //设置首层依次显示的View
        void initMainView(ApplyBean applyBean);

        //同意后完成的操作
        void finish();

        //接口返回信息
        void showToastInfo(String s);

        //显示一个浮窗
        void showLoadingDialog(String s);

        //取消浮窗
        void dismissDialog();

        //初始化图片布局
        void initPhotoLayout(ArrayList<String> mUrlList);
    }
}
