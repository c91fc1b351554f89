/*
 * Carries a string id, a ParentCircleListBean and a teacher flag in one object; all three
 * references are stored as given by the constructor.
 */
package com.braritor.xxt.clazz.parentCircle.event;

import com.braritor.xxt.bean.ParentCircleListBean;

/**
 * 描述：家长圈发送成功时的事件
 */
public class UpdateImmediatelyEvent {
    public String tMid;
    public ParentCircleListBean parentCircleListBean;
    public boolean isTeacher;

    public UpdateImmediatelyEvent(String tMid, ParentCircleListBean parentCircleListBean, boolean isTeacher){
        this.tMid=tMid;
        this.parentCircleListBean=parentCircleListBean;
        this.isTeacher=isTeacher;
    }

}
