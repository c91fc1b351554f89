/*
 * Pairs the view and the presenter of the post-writing screen. The view shows the title, the
 * class-choice row and the chosen class names. The presenter, built with a Context and that view,
 * checks and sends a post and turns a class selection into ids and a display string.
 */
package com.braritor.xxt.clazz.parentcircle.postparentcircle;

import android.content.Context;

import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;

import java.util.List;
import java.util.Map;

public interface ParentCirclePostContract {

    interface View extends PCommonContract.PCommonView<Presenter> {
        /**
         * 显示选择班级布局
         */
        void showChooseClass();

        void initTitle();

        void initDefaultPostClass(String className);

        void finishActivity();

        /**
         * Receives the already joined display string of all selected class names.
         */
        void refreshPostClassName(String classNames);
    }

    abstract class Presenter extends PCommonContract.PCommonPresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 初始化 标题, 是否显示 选择班级布局
         */
        public abstract void initTitle();

        public abstract void initDefaultPostClass(String classId, String className);

        /**
         * 设置发布的内容, 进行判断是否可上传
         *
         * @param content   动态内容(文字)
         * @param photoList 动态内容(照片)
         */
        public abstract void finishPost(String content, List<String> photoList);

        /**
         * 处理选择班级的回调
         *
         * @param classMap 班级名称 -> 班级ID
         */
        public abstract void performFinishSelectClass(Map<String, String> classMap);
    }
}
