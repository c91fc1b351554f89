package com.braritor.xxt.clazz.parentcircle.teacherside;

import android.content.Context;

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
        // arrays, not null.
        int numberOfClasses =  mUserManager.getTeacheClazz().size(); //教师负责的Class数量
        mClassNames = new String[numberOfClasses];
        mClassIds = new String[numberOfClasses];
        for(int i=0;i<numberOfClasses;i++){
            mClassNames[i] = mUserManager.getTeacheClazz().get(i).getName();
            mClassIds[i] = mUserManager.getTeacheClazz().get(i).getId();
        }

    }


}
