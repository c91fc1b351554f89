/*
 * Bus event posted after a rejection is stored; it carries the application shown on screen.
 */
package com.braritor.xxt.mine.apply.common.event;

import com.braritor.xxt.bean.ApplyBean;

/**
 * 主动上报　拒绝审阅请假通知
 */
@SuppressWarnings("WeakerAccess")
public class DisagreeApplyEvent {
    public ApplyBean applyBean;
}
