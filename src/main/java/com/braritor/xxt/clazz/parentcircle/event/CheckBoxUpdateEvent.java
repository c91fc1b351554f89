/*
 * Plain holder whose single public class string is set by the constructor.
 */
package com.braritor.xxt.clazz.parentCircle.event;

/**
 * 描述：更新checkbox状态的事件
 */
public class CheckBoxUpdateEvent {
    public String mClazz;

    public CheckBoxUpdateEvent(String mClazz) {
        this.mClazz = mClazz;
    }
}
