/*
 * Pairs the screen and its presenter for class selection. The presenter receives load,
 * single-check, check-all and finish actions from the screen and answers through the view: it
 * redraws one row or all rows, shows a message, or closes the screen.
 */
package com.braritor.xxt.clazz.parentcircle.selectpostclass;

import android.content.Context;

import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;

public interface SelectPostClassContract {

    /**
     * Besides these methods, the view inherits showMsg from the common view, which the presenter
     * uses for the empty-selection prompt.
     */
    interface View extends PCommonContract.PCommonView<Presenter> {
        /**
         * 刷新checkBoxLayout布局
         */
        void refreshCheckBoxLayout(int position);

        /**
         * 刷新全部checkBoxLayout布局
         */
        void refreshCheckBoxLayout();

        /**
         * 完成选择
         */
        void finishActivity();
    }

    /**
     * The presenter is built with a context and the view it calls back, and both are passed to the
     * common presenter base.
     */
    abstract class Presenter extends PCommonContract.PCommonPresenter<SelectPostClassContract.View> {
        public Presenter(Context context, SelectPostClassContract.View view) {
            super(context, view);
        }

        /**
         * 获取班级信息
         */
        public abstract void getClassInfo();

        /**
         * checkBox选择后执行的操作
         * @param isCheck 是否被选中
         * @param position 选中的位置
         */
        public abstract void performCheck(boolean isCheck, int position);

        /**
         * 执行全选
         * @param isCheckAll 是否全选
         */
        public abstract void performCheckAll(boolean isCheckAll);

        /**
         * 完成发布班级选择
         */
        public abstract void performFinishSelect();
    }
}
