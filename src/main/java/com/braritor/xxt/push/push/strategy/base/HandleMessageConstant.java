package com.braritor.xxt.push.push.strategy.base;

/**
 * 极光消息确认收到的常量
 */
public class HandleMessageConstant {
    /**
     * 已经确认收到推送接口
     */
    public final static String ALREADY_RECEIVE_URL = "/school/push/updateMessage.action";
    /**
     * 拉取未读消息相关接口
     */
    public final static String GET_USER_RECEIVE = "/school/jpush/getUserReceive.action";
    /**
     * 直接拉取离线消息相关接口
     */
    public final static String GET_OFFLINE_MESSAGE = "/school/user/getOfflineMessage.action";

    /**
     * 班级通讯录添加成员获取用户信息
     */
    public final static String GET_USER_INFO = "/school/user/getUserInfoById.action";

    /**
     * 请假情况（同意 or 拒绝）
     */
    public final static String GET_LEAVE_BY_ID = "/school/leave/getLeaveByLeaveId.action";

}
