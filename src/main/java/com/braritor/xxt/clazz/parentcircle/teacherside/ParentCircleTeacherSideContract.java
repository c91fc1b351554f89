/*
 * Pairs the teacher-side class circle view with an abstract presenter built from a Context and
 * that view; getTeachClassAndId loads the teacher's class data before the view reads it.
 */
package com.braritor.xxt.clazz.parentcircle.teacherside;

import android.content.Context;

import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;
import com.braritor.xxt.common.component.BaseContract;

/**
 * 班级圈教师端 — MVP中的V和P
 */
public interface ParentCircleTeacherSideContract extends BaseContract {
    interface View extends PCommonContract.PCommonView<Presenter>{

    }
    abstract class Presenter extends PCommonContract.PCommonPresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }
        public abstract void getTeachClassAndId();
    }
}
