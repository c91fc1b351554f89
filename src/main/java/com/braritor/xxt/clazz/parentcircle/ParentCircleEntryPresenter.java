/*
 * Chooses the class circle fragment by role and hands it to the view, doing nothing when no view
 * is attached.
 */
package com.braritor.xxt.clazz.parentcircle;

import android.content.Context;

import com.braritor.xxt.clazz.parentcircle.parentside.ParentCircleCommonFragment;
import com.braritor.xxt.clazz.parentcircle.teacherside.ParentCircleTeacherSideFragment;

public class ParentCircleEntryPresenter extends ParentCircleEntryContract.Presenter {
    public ParentCircleEntryPresenter(Context context, ParentCircleEntryContract.View view) {
        super(context, view);
    }

    @Override
    public void showParentCircle(String clazzId) {
        if (isViewNotNull()) {
            // Only the teacher branch uses the clazzId passed in; a parent always sees the class
            // stored in the user manager, whatever id the intent carried.
            if (mUserManager.isTeacher()) {
                //如果是老师，显示老师端班级圈界面
                getView().showParentCircle(ParentCircleTeacherSideFragment.newInstance(clazzId));
            } else {
                // 如果是家长，显示家长圈主界面
                getView().showParentCircle(ParentCircleCommonFragment.newInstance(mUserManager.getClazzId()));
            }
        }
    }
}
