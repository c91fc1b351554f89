/*
 * Carries a class id and a position that together pick out the post to delete.
 */
package com.braritor.xxt.clazz.parentCircle.event;

public class DeletePostEvent {
    public String mClazzId;
    public int mPosition;
    public DeletePostEvent(String clazzId,int position){
        mClazzId=clazzId;
        mPosition=position;
    }
}
