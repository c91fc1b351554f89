/*
 * Turns a list of contact groups into one outgoing group message. The constructor joins the
 * groups' names, ids and types once into three comma-separated strings. getNameStr exposes the
 * names for display, and each buildMsg call copies all three strings into a new SchMessageBean
 * along with the content, attachment URLs, the current user's id and fixed starting flags. The
 * three strings keep the list order, so position i in each one refers to the same group.
 */
package com.braritor.xxt.mine.message.teach.utils;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.util.List;

public class GroupMessageGenerator {

    private String mGroupIdsStr;
    private String mGroupNameStr;
    private String mGroupTypesStr;
    private Context mContext;
    private List<GroupContactsBean> mGroupList;


    /**
     * groupList must hold at least one group, because init trims a trailing comma and substring(0,
     * -1) throws on an empty list.
     */
    public GroupMessageGenerator(Context context, List<GroupContactsBean> groupList) {
        mContext = context;
        mGroupList = groupList;
        init();
    }

    /**
     * 初始化名字列表/id列表/id类型列表
     */
    private void init() {
        StringBuilder namesSb = new StringBuilder();            // 记录组名的Sb
        StringBuilder receiversIdSb = new StringBuilder();      // 记录组id的Sb
        StringBuilder groupIdTypeSb = new StringBuilder();      // 记录组类型的Sb
        for (GroupContactsBean bean : mGroupList) {
            String groupName = bean.getGroupName();
            String groupId = bean.getGroupId();
            String groupIdType = bean.getType();
            namesSb.append(groupName).append(",");
            receiversIdSb.append(groupId).append(",");
            groupIdTypeSb.append(groupIdType).append(",");
        }
        // 去掉末尾的“,”
        String nameResult = namesSb.toString();
        // Each builder ends with exactly one comma, so dropping the last character turns groups A
        // and B into "A,B". A null field is appended as the text "null".
        mGroupNameStr = nameResult.substring(0, nameResult.length() - 1);
        String idResult = receiversIdSb.toString();
        mGroupIdsStr = idResult.substring(0, idResult.length() - 1);
        String idTypeResult = groupIdTypeSb.toString();
        mGroupTypesStr = idTypeResult.substring(0, idTypeResult.length() - 1);
    }

    /**
     * 获得名字描述字符串
     *
     * @return 名字描述字符串
     */
    public String getNameStr() {
        return mGroupNameStr;
    }

    public SchMessageBean buildMsg(String content, List<String> urls, int type) {
        SchMessageBean schMessageBean = new SchMessageBean();
        // "1" marks a group message, while SingleMessageGenerator sets "0". The message id and the
        // envelope id share one millisecond timestamp.
        schMessageBean.setIsGroup("1");
        schMessageBean.setIsReceived("0");
        String id = String.valueOf(System.currentTimeMillis());
        schMessageBean.setMessageId(id);
        schMessageBean.setEnvelopeId(id);
        schMessageBean.setReceiversName(mGroupNameStr);
        schMessageBean.setReceiversId(mGroupIdsStr);
        schMessageBean.setGroupTypes(mGroupTypesStr);
        schMessageBean.setContent(content);
        if (!Check.isEmpty(urls)) {
            // For the usual list classes, toString gives "[a, b]". Removing the brackets and then
            // every space, including any space inside a URL, yields "a,b". When urls is null or
            // empty, the field is left unset.
            String urlsStr = urls.toString();
            urlsStr = urlsStr.substring(1, urlsStr.length());
            urlsStr = urlsStr.substring(0, urlsStr.length() - 1).replace(" ", "");
            schMessageBean.setUrls(urlsStr);
        }
        schMessageBean.setSenderId(UserManager.getInstance(mContext).getUserId());
        schMessageBean.setReadState("1");
        schMessageBean.setSendingState("0");
        schMessageBean.setMessageType(String.valueOf(type));
        return schMessageBean;
    }


}
