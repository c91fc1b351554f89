package com.braritor.xxt.mine.apply.common;

/**
 * Apply status codes compared against ApplyBean.getApplyStatus().
 */
public class ApplyConstant {

    //　请假状态：　申请中
    public static final int APPLY_STATUS_WAIT = 1;
    //　请假状态：　同意
    public static final int APPLY_STATUS_AGREE = 2;
    //　请假状态：　拒绝
    public static final int APPLY_STATUS_DISAGREE = 3;

}
