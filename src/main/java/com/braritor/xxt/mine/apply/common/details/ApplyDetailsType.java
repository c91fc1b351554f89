package com.braritor.xxt.mine.apply.common.details;

/**
 * 请假详情的Type
 */
public interface ApplyDetailsType {

    /**
     * Values passed as the type extra; 0 is also the default.
     */
    int PARENT_WAITING = 0; // 家长等待时的界面
    int TEACHER_WAITING = 1; // 老师等待时的界面
    int COMMON_AGREE = 2; // 同意后的界面
    int COMMON_DISAGREE = 3; // 不同意后的界面
    int HEAD_TEACHER_WATING = 4; // 班主任等待的界面
}
