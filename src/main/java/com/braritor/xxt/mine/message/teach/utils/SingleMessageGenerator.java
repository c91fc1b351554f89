/*
 * Turns a list of individual contacts into one outgoing one-to-one message. At construction, each
 * contact adds a display name, a receiver user id and a student id to three parallel
 * comma-separated strings. buildMsg then puts these strings into a new SchMessageBean together
 * with the content, attachment URLs, the sender id and the starting state flags. Whether a contact
 * is a teacher is decided per contact, and this picks which name and which student id are used.
 */
package com.braritor.xxt.mine.message.teach.utils;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

public class SingleMessageGenerator {

    private String mReceiversIdStr;
    private String mReceiversName;
    private String mStudentIdsStr;
    private Context mContext;
    private List<ContactsBean> mSingleContactsList;

    /**
     * data must be non-empty, because init trims a trailing comma from each builder and
     * substring(0, -1) throws on an empty list.
     */
    public SingleMessageGenerator(Context context, List<ContactsBean> data) {
        mContext = context;
        mSingleContactsList = data;
        init();
    }

    /**
     * 初始化名字列表/id列表
     */
    private void init() {
        UserManager.getInstance(InnerAPI.context);
        StringBuilder namesSb = new StringBuilder();                  // 名字描述
        StringBuilder receiversIdSb = new StringBuilder();          // 收件人id
        StringBuilder studentsIdSb = new StringBuilder();           // 学生id

        for (ContactsBean bean : mSingleContactsList) {
            String receiverId = bean.getUserId();
            String name;
            String studentId;
            // For a teacher, the student slot gets a single space, so the student-id list still
            // has one entry per receiver. For example, a teacher followed by a student with id 42
            // gives " ,42," and, after trimming, " ,42".
            if (isTeacher(bean)) {
                // 如果是教师信息
                name = bean.getUserName();
                studentId = " ";
            } else {
                // 如果是学生信息
                name = bean.getStudentName();
                studentId = bean.getStudentId();
            }
            namesSb.append(name).append(",");
            studentsIdSb.append(studentId).append(",");
            receiversIdSb.append(receiverId).append(",");
        }
        // 去掉末尾的“,”
        String nameResult = namesSb.toString();
        nameResult = nameResult.substring(0, nameResult.length() - 1);
        String receiversIdResult = receiversIdSb.toString();
        receiversIdResult = receiversIdResult.substring(0, receiversIdResult.length() - 1);
        String studentsIdResult = studentsIdSb.toString();
        studentsIdResult = studentsIdResult.substring(0, studentsIdResult.length() - 1);

        mReceiversName = nameResult;
        mReceiversIdStr = receiversIdResult;
        mStudentIdsStr = studentsIdResult;
    }

    /**
     * 判断是否是老师的联系人消息
     *
     * @param bean 联系人消息
     */
    private boolean isTeacher(ContactsBean bean) {
        // Only the exact string "1" counts as a teacher. A null or any other value takes the
        // student branch.
        return bean.getIsTeacher() != null && bean.getIsTeacher().equals("1");
    }

    /**
     * 返回格式化过的名字
     *
     * @return 名字组成的字符串
     */
    public String getNameStr() {
        return mReceiversName;
    }


    public SchMessageBean buildMsg(String content, List<String> urls, int type) {
        SchMessageBean schMessageBean = new SchMessageBean();
        // "0" marks a one-to-one message. The student ids go to setParentKidIds, where the group
        // version sets group types instead.
        schMessageBean.setIsGroup("0");
        schMessageBean.setIsReceived("0");
        String id = String.valueOf(System.currentTimeMillis());
        schMessageBean.setMessageId(id);
        schMessageBean.setEnvelopeId(id);
        schMessageBean.setReceiversName(mReceiversName);
        schMessageBean.setReceiversId(mReceiversIdStr);
        schMessageBean.setParentKidIds(mStudentIdsStr);
        schMessageBean.setContent(content);
        if (!Check.isEmpty(urls)) {
            // The URLs are joined the same way as in the group generator, so "[a, b]" becomes
            // "a,b". The field stays unset when urls is null or empty.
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
