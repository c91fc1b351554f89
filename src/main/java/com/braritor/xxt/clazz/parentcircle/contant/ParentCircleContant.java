/*
 * Holds the relative request paths for the parent-circle feature: listing, creating, praising,
 * un-praising and fetching praises, plus fetching, posting and deleting replies and fetching horn
 * data. It also holds one fixed id string. Each path begins with '/' and none includes a host.
 */
package com.braritor.xxt.clazz.parentCircle.contant;

public class ParentCircleContant {
    public static final String HUA_JING_ID = "3d2dc3ed7aa54bd4a62b2fd45f4c2ca4";

    /**
     * 拉取家长圈列表的url
     */
    public static final String JZQ_LIST_URL = "/school/post/seePost.action";

    /**
     * 新建一个家长圈的url
     */
    public static final String JZQ_POST_JZQ_URL = "/school/post/newSavePost.action";

    /**
     * 给家长圈点赞的url
     */
    public static final String JZQ_DIANZAN_URL = "/school/post/savePraise.action";

    /**
     * 取消家长圈的点赞的url
     */
    public static final String JZQ_DELETE_ZAN_URL = "/school/post/deletePost.action";

    /**
     * 拉取家长圈的点赞数据的url
     */
    public static final String JZQ_ZAN_URL = "/school/post/seePraises.action";

    /**
     * 拉取家长圈的评论数据的url
     */
    public static final String JZQ_DISCUSS_URL = "/school/post/seeReply.action";

    /**
     *  删除评论
     */
    public static final String JZQ_DELETE_DISCUSS_URL = "/school/post/deletePost.action";

    /**
     * 发布评论
     */
    public static final String JZQ_DISCUSS_JZQ_URL = "/school/post/saveReply.action";

    /**
     *  拉取喇叭数据
     */
    public static final String GET_HORN_LIST = "/school/horn/getHorn";

}
