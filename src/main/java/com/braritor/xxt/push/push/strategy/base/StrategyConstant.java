package com.braritor.xxt.push.push.strategy.base;

/**
 * 根据不同的模块划分策略类型
 */
public class StrategyConstant {
    /**
     * 申请消息策略
     */
    public static final int APPLY_MESSAGE = 0x001;
    /**
     * 班级信息（家长班级圈）
     */
    public static final int CLASS_MESSAGE = 0x002;
    /**
     * 首页下面的消息
     */
    public static final int HOME_BRIDGE_MESSAGE = 0x003;

    /**
     * 退出登录
     */
    public static final int LOGIN_OUT_MESSAGE = 0x004;

    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS_MESSAGE = 0x005;
    /**
     * 家长的奖励、通知、成长等消息
     */
    public static final int PARENT_REWARD_MESSAGE = 0x006;
    /**
     * 我的成绩消息
     */
    public static final int SCORE_MESSAGE = 0x007;

    /**
     * 群信息策略
     */
    public static final int GROUP_MESSAGE = 0x008;

    /**
     * 校园公告
     */
    public static final int SCHOOL_ANNOUNCEMENT_MESSAGE = 0x009;

    /**
     * 学校的消息，奖励
     */
    public static final int SCHOOL_ALL_MESSAGE = 0x00A;

    /**
     * 家校圈的消息
     */
    public static final int PARENT_CIRCLE_MESSAGE = 0x00B;

    /**
     * 教学园地
     */
    public static final int TEACHING_LAND_MESSAGE = 0x00C;

    /**
     * 课程表
     */
    public static final int CLASS_TIME_MESSAGE = 0x00D;
    /**
     * 校园圈
     */
    public static final int SCHOOL_LIFE_MESSAGE = 0x00E;
    /**
     * 共享文件
     */
    public static final int SHARE_FILE_MESSAGE = 0x00F;

    /**
     * 刷新通讯录
     */
    public static final int REFRESH_CONTACTS_MESSAGE = 0x010;
    /**
     * 家校圈状态改变消息
     */
    public static final int PARENT_CIRCLE_POST_UPDATE = 0x011;

    /**
     * 家长收到新的作业
     */
    public static final int HOMEWORK_PAR_GET_NEW_MESSAGE = 0x012;

    /**
     * 老师收到新的作业
     */
    public static final int HOMEWORK_TEA_GET_NEW_MESSAGE = 0x013;


    /**
     * 家长收到老师批改后的作业
     */
    public static final int HOMEWORK_PAR_GET_CORRECT_MESSAGE = 0x014;
}
