/*
 * Builds outgoing one-to-one messages for a list of chosen contacts, where each contact is either
 * a teacher or a parent tied to a student. The constructor runs init once to join receiver names,
 * receiver user IDs and student IDs into three comma-separated strings with one slot per contact.
 * buildMsg then copies them into each message with group flag "0", received flag "0" and sending
 * state "0". The student-ID string goes into the parent-kid field, so its slots line up with the
 * receiver IDs.
 */
package com.braritor.xxt.mine.message.teacher.send.activity.util;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

public class SingleMessageGenerator  {


    private Context mContext;
    private String mReceiversName;
    private String mReceiversIdStr;
    /**
     * Student IDs joined by commas, one slot per contact; a teacher's slot holds a single space.
     */
    private String mStudentIdsStr;
    //选择的联系人最终单聊列表页面的列表
    private List<ContactsBean> mSingleContactsList;


    public SingleMessageGenerator(Context context, List<ContactsBean> list) {
        mContext = context;
        mSingleContactsList = list;
        init();
    }

    //分析选择的老师和家长
    private void init() {
        UserManager.getInstance(InnerAPI.context);
        StringBuilder names_sb = new StringBuilder();
        StringBuilder receiversId_sb = new StringBuilder();
        StringBuilder studentsId_sb = new StringBuilder();

        for (ContactsBean bean : mSingleContactsList) {
            String name;
            String receiverId = bean.getUserId();
            String studentId;
            if (isTeacher(bean)) {
                name = bean.getUserName();
                // A space rather than nothing keeps one slot per contact. For example, teacher T
                // followed by a parent of student S gives the student IDs " ,S".
                studentId = " ";
            } else {
                // Parents are listed under their student's name, while the receiver ID stays the
                // parent's own user ID.
                name = bean.getStudentName();
                studentId = bean.getStudentId();
            }
            names_sb.append(name).append(",");
            studentsId_sb.append(studentId).append(",");
            receiversId_sb.append(receiverId).append(",");
        }

        //获取格式化后的字符串
        String s = names_sb.toString();
        // Trims the last comma. An empty contact list makes this substring(0, -1), which throws
        // StringIndexOutOfBoundsException.
        String nameStr = s.substring(0, s.length() - 1);

        String s1 = receiversId_sb.toString();
        String idsStr = s1.substring(0, s1.length() - 1);

        String s2 = studentsId_sb.toString();
        String studentIdsStr = s2.substring(0, s2.length() - 1);

        mReceiversName = nameStr;
        mReceiversIdStr = idsStr;
        mStudentIdsStr = studentIdsStr;
    }

    //首先判断此时的联系人是否是老师
    private boolean isTeacher(ContactsBean bean) {
        // Only an exact "1" counts as a teacher; null, "0" or any other value takes the parent
        // path.
        return bean.getIsTeacher() != null && bean.getIsTeacher().equals("1");
    }

    public String getNameStr() {
        return mReceiversName;
    }


    public SchMessageBean buildMsg(String content, List<String> selImages, int messageType) {
        SchMessageBean schMessageBean = new SchMessageBean();
        schMessageBean.setIsGroup("0");
        schMessageBean.setIsReceived("0");
        //消息ID与信封ID
        String id = String.valueOf(System.currentTimeMillis());
        // Uses the same millisecond timestamp for the envelope ID, as the group builder does.
        schMessageBean.setMessageId(id);
        schMessageBean.setEnvelopeId(id);
        schMessageBean.setReceiversName(mReceiversName);
        schMessageBean.setReceiversId(mReceiversIdStr);
        schMessageBean.setParentKidIds(mStudentIdsStr);

        schMessageBean.setContent(content);
        //消息的照片,以","隔开
        if (!Check.isEmpty(selImages)) {
            String string_urls = selImages.toString();
            string_urls = string_urls.substring(1, string_urls.length());
            // Turns "[a.jpg, b.jpg]" into "a.jpg,b.jpg". When Check.isEmpty reports the list
            // empty, the URLs stay unset.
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
