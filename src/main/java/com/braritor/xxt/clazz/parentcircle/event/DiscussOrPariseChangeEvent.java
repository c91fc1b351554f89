/*
 * Holds a position, a ParentCircleListBean and a boolean, all set by the constructor; the flag
 * tells apart the two kinds of change the class name covers.
 */
package com.braritor.xxt.clazz.parentCircle.event;

import com.braritor.xxt.bean.ParentCircleListBean;

public class DiscussOrPariseChangeEvent {
    public boolean isDiscussChange;
    public int mPosition;
    public ParentCircleListBean mBean;
    public DiscussOrPariseChangeEvent(int position, ParentCircleListBean bean, boolean isDiscussChange){
        mPosition=position;
        mBean=bean;
        this.isDiscussChange = isDiscussChange;
    }
}
