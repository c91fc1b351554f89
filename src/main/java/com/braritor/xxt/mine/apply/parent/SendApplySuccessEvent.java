package com.braritor.xxt.mine.apply.parent;

/**
 * 家长提交假条成功的事件
 */
public class SendApplySuccessEvent {
}
