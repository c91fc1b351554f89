/*
 * Pairs one class id with a success flag, both public and set by the constructor.
 */
package com.braritor.xxt.clazz.parentCircle.event;

/**
 * 描述：发布家长圈
 */
public class PostParentCircleEvent {
    public String mClazzId;
    public boolean isPostSuccess;

    public PostParentCircleEvent(String clazzId,boolean isPostSuccess){
        mClazzId=clazzId;
        this.isPostSuccess=isPostSuccess;
    }
}
