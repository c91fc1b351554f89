/*
 * Event pairing a tMid string with a ParentCircleListBean, both exposed as public final fields
 * that are set once in the constructor.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

import com.braritor.xxt.bean.ParentCircleListBean;

public class UpdateImmediatelyEvent {
    public final String tMid;
    public final ParentCircleListBean parentCircleListBean;
    public UpdateImmediatelyEvent(String tMid, ParentCircleListBean parentCircleListBean) {
        this.tMid = tMid;
        this.parentCircleListBean = parentCircleListBean;
    }
}
