package com.braritor.xxt.mine.message.common.constants;

/**
 * ClassName:MessageConstant
 * Function: 消息中心的常量类
 */

public class MessageConstant {
    /**
     * 每页条目数
     */
    public static int DATA_SIZE;
    /**
     * 已发送的消息状态码
     */
    public static final int MESSAGE_SENT = 0;
    /**
     * 已接收的消息状态码
     */
    public static final int MESSAGE_RECEIVED = 1;



    /**
     * 老师端界面选项卡名称
     */
    public static final String[] MESSAGE_TEACHER_TAB_TEXT = {"发出的通知", "收到的通知"};
    /**
     * 选择联系人界面选项卡名称
     */
    public static final String[] CHOOSE_CONTACT_TAB_TEXT = {"群组", "联系人"};

    /** 作业**/
    public static final int MESSAGE_TYPE_HOMEWORK = 1;
    /** 通知**/
    public static final int MESSAGE_TYPE_NOTIFICATION =2;
    /** 任务**/
    public static final int MESSAGE_TYPE_MISSION = 3;
    /** 其他**/
    public static final int MESSAGE_TYPE_OTHER = 4;

    /** 正常模式 **/
    public static final int NORMAL_MODE = 1;
    /**长按修改状态---发送通知选择联系人列表**/
    public static final int LONG_CLICK_MODE = 2;
    /** 发送群发消息的接口**/
    public static final String SEND_GROUP_MESSAGE = "/school/push/saveShortMessage.action";
}
