/*
 * Holds the fixed Chinese screen text, notification text and server paths of the class circle
 * module. Each one is a public static final String, so code that uses it compiles the value in.
 * Changing a value here therefore needs the callers rebuilt. The paths are relative and each
 * begins with /school/.
 */
package com.braritor.xxt.clazz.parentcircle.common.contant;

public class ParentCircleContant {
    /**
     * 家长圈正文内容常量
     */
    /** 家长圈 */
    public static final String PARENT_CIRCLE = "班级圈";
    public static final String PARENT_CIRCLE_POST = "发布班级圈";
    /** 要求选择一个班级 */
    public static final String PARENT_CIRCLE_SELECT_ONE_AT_LEAST = "请至少选择一个班级";
    /** 要求输入内容 */
    public static final String PARENT_CIRCLE_EMPTY_CONTENT = "内容不能为空";
    /**
     * Labels for picking the target classes and for the send, confirm and done buttons on the post
     * screens.
     */
    public static final String PARENT_CIRCLE_SEND_POST = "选择发布班级";
    public static final String PARENT_CIRCLE_SEND = "发布";
    public static final String PARENT_CIRCLE_COMFIME = "确认";
    public static final String PARENT_CIRCLE_FINISH_POST = "完成";
    public static final String PARENT_CIRCLE_DETAIL = "详情";
    /**
     * Confirmation prompts shown before a post or a comment is deleted.
     */
    public static final String PARENT_CIRCLE_IS_SURE_TO_DELETE_POST = "是否删除该帖子?";
    public static final String PARENT_CIRCLE_IS_SURE_TO_DELETE_COMMENT = "是否删除该评论?";
    public static final String PARENT_CIRCLE_REPLY = "回复";
    public static final String PARENT_CIRCLE_DELETING_POST = "正在删除帖子...";
    public static final String PARENT_CIRCLE_FINISH_COPY = "内容已复制到剪贴板";
    public static final String PARENT_CIRCLE_LOADING = "正在加载中...";
    /**
     * SELECT_ALL_CLASS and UNSELECT_ALL_CLASS are the two labels of the select-all toggle in the
     * class picker.
     */
    public static final String SELECT_ALL_CLASS = "全选";
    public static final String UNSELECT_ALL_CLASS = "取消";
    /**
     * Has the same text as UNSELECT_ALL_CLASS; it pairs with NO_PRAISED below as the two states of
     * the praise button.
     */
    public static final String HAS_PRAISED = "取消";
    /**
     * 发布失败
     */
    public static final String NOTIFICATION_FAIL_TO_POST = "您有一条家长圈发布失败了";
    /** 【班级圈】 */
    public static final String NOTIFICATION_PARENT_CIRCLE = "【班级圈】";

    /**
     * 判断是否给某个赞的常量
     */
    public static final String NO_PRAISED = "赞";

    /**
     * 家长圈页面接口常量
     */
    public static final String JZQ_LIST_URL = "/school/post/seePost.action";
    public static final String JZQ_DISCUSS_URL = "/school/post/seeReply.action"; //家长圈评论列表
    public static final String JZQ_ZAN_URL = "/school/post/seePraises.action"; //家长圈赞列表
    public static final String JZQ_DIANZAN_URL = "/school/post/savePraise.action"; //给家长圈点赞
    public static final String JZQ_POST_JZQ_URL = "/school/post/newSavePost.action"; //新发表家长圈
    public static final String JZQ_DISCUSS_JZQ_URL = "/school/post/saveReply.action"; //新发表家长圈评论
    /**
     * JZQ_DELETE_ZAN_URL and JZQ_DELETE_DISCUSS_URL hold the same path, so requests built from
     * either go to the same endpoint.
     */
    public static final String JZQ_DELETE_ZAN_URL = "/school/post/deletePost.action"; //删除家长圈赞
    public static final String JZQ_DELETE_DISCUSS_URL = "/school/post/deletePost.action"; //删除家长圈评论
    /**
     * Unlike the paths above, this one has no .action suffix.
     */
    public static final String GET_HORN_LIST = "/school/horn/getHorn";

    /**
     * 家长圈常量
     */
    public static final String HUA_JING_ID = "3d2dc3ed7aa54bd4a62b2fd45f4c2ca4";
}
