package com.braritor.xxt.clazz.parentcircle.teacherside;

import android.content.Context;

import com.braritor.xxt.bean.Clazz;

public class ParentCircleTeacherSidePresenter extends ParentCircleTeacherSideContract.Presenter {

    private String[] mClassNames;
    private String[] mClassIds;
    public ParentCircleTeacherSidePresenter(Context context, ParentCircleTeacherSideContract.View view) {
        super(context, view);
    }

    public String[] getClassNames() {
        return mClassNames;
    }

    public String[] getClassIds(){
        return  mClassIds;
    }

    /**
     * 读取教师所教班级的名称和id,存入数组
     */
    @Override
    public void getTeachClassAndId() {
        // Each index i pairs a name with its id, in getTeacheClazz order. Zero classes gives empty
        // arrays, not null. Elements are cast to Clazz.
        int numberOfClasses =  mUserManager.getTeacheClazz().size(); //教师负责的Class数量
        mClassNames = new String[numberOfClasses];
        mClassIds = new String[numberOfClasses];
        for(int i=0;i<numberOfClasses;i++){
            mClassNames[i] = ((Clazz) mUserManager.getTeacheClazz().get(i)).getName();
            mClassIds[i] = ((Clazz) mUserManager.getTeacheClazz().get(i)).getId();
        }

    }


}
