/*
 * Joins the chosen groups into the comma-separated name, ID and type strings that a group message
 * carries, then stamps them into each new outgoing message. The constructor parses the list once
 * through init, so the strings stay fixed for the generator's lifetime and later changes to the
 * list are not seen. buildMsg can be called any number of times and reuses them. Each built
 * message is marked as a sent group message, not a received one, with sending state "0" and a
 * time-based ID.
 */
package com.braritor.xxt.mine.message.teacher.send.activity.util;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;

import java.util.List;

/**
 * 封装了生产群组消息类的一些方法
 */
public class GroupMessageGenerator {

    private Context mContext;
    //群组的名称,之间以","隔开
    private String mGroupNameStr;
    //群组的ID,之间以","隔开
    private String mGroupIdsStr;
    /**
     * Group types joined with commas, in the same order as names and IDs, so the i-th entry of
     * each string belongs to the same group.
     */
    private String mGroupTypesStr;
    //选择的群组最终列表页面
    private List<GroupContactsBean> mGroupList;


    public GroupMessageGenerator(Context context, List<GroupContactsBean> list) {
        mContext = context;
        mGroupList = list;
        init();
    }

    //分析选择的群组
    private void init() {

        StringBuilder names_sb = new StringBuilder();
        StringBuilder receiversId_sb = new StringBuilder();
        StringBuilder groupIdType_sb = new StringBuilder();
        for (GroupContactsBean bean : mGroupList) {
            String name = bean.getGroupName();
            String receiverId = bean.getGroupId();
            String groupIdType = bean.getType();
            names_sb.append(name).append(",");
            receiversId_sb.append(receiverId).append(",");
            groupIdType_sb.append(groupIdType).append(",");
        }

        //获取格式化后的字符串
        String s = names_sb.toString();
        // Drops the trailing comma the loop leaves, so for groups A and B "A,B," becomes "A,B". An
        // empty list leaves an empty string, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException, so at least one group is required.
        String nameStr = s.substring(0, s.length() - 1);

        String s1 = receiversId_sb.toString();
        String idsStr = s1.substring(0, s1.length() - 1);

        String s2 = groupIdType_sb.toString();
        String typesStr = s2.substring(0, s2.length() - 1);

        mGroupNameStr = nameStr;
        mGroupIdsStr = idsStr;
        mGroupTypesStr = typesStr;
    }

    public String getNameStr() {
        return mGroupNameStr;
    }


    public SchMessageBean buildMsg(String content, List<String> selImages, int messageType) {
        SchMessageBean schMessageBean = new SchMessageBean();
        schMessageBean.setIsGroup("1");
        schMessageBean.setIsReceived("0");

        //消息ID与信封ID
        String id = String.valueOf(System.currentTimeMillis());
        // The current time in milliseconds serves as both message and envelope ID, so two messages
        // built within the same millisecond share an ID.
        schMessageBean.setMessageId(id);
        schMessageBean.setEnvelopeId(id);
        schMessageBean.setReceiversName(mGroupNameStr);
        schMessageBean.setReceiversId(mGroupIdsStr);
        schMessageBean.setGroupTypes(mGroupTypesStr);

        schMessageBean.setContent(content);
        //消息的照片,以","隔开
        if (!Check.isEmpty(selImages)) {
            String string_urls = selImages.toString();
            // List.toString gives "[a.jpg, b.jpg]". These two steps strip the brackets and then
            // every space, leaving "a.jpg,b.jpg".
            string_urls = string_urls.substring(1, string_urls.length());
            string_urls = string_urls.substring(0, string_urls.length() - 1).replace(" ", "");
            schMessageBean.setUrls(string_urls);
        }

        UserManager userManager = UserManager.getInstance(mContext);
        String userId = userManager.getUserId();
        schMessageBean.setSenderId(userId);
        schMessageBean.setReadState("1");
        //设置消息的发送状态
        schMessageBean.setSendingState("0");
        //设置消息的类型
        String type = String.valueOf(messageType);
        schMessageBean.setMessageType(type);
        return schMessageBean;
    }

}
