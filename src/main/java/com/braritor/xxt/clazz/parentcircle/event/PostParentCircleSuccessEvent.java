/*
 * Holds a list of class ids rather than a single id, with a success flag; the list reference is
 * stored as given.
 */
package com.braritor.xxt.clazz.parentCircle.event;

import java.util.ArrayList;

/**
 * 描述：改动家长圈的班级
 */
public class PostParentCircleSuccessEvent {
    public ArrayList<String> mClazzIdList;
    public boolean isPostSuccess;

    public PostParentCircleSuccessEvent(ArrayList<String> clazzId, boolean isPostSuccess){
        mClazzIdList=clazzId;
        this.isPostSuccess=isPostSuccess;
    }
}
