/*
 * Bus event posted after an approval is stored; it carries the application shown on screen.
 */
package com.braritor.xxt.mine.apply.common.event;

import com.braritor.xxt.bean.ApplyBean;

/**
 * 主动上报 同意审阅请假通知
 */
@SuppressWarnings("WeakerAccess")
public class AgreeApplyEvent {
  public ApplyBean applyBean;
}
