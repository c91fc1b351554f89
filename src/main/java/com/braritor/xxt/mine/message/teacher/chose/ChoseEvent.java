/*
 * Signals that the recipient selection changed; model holds a selection mode.
 */
package com.braritor.xxt.mine.message.teacher.chose;

/**
 * 选择状态变化事件
 */
public class ChoseEvent {

    public ChoseEvent(int model) {
        this.model = model;
    }

    public int model;
}
