/*
 * Builds display names for people. formatName looks up a contact by user id in the local database
 * and adds a role suffix for teachers. parseUserInfoJson turns a user-info JSON string into a map
 * holding a decorated name and a full picture URL. The two methods share no state; formatName is
 * static while parseUserInfoJson needs an instance.
 */
package com.braritor.xxt.push.push.util;

import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ClassMeassageUtil {
    //先去数据库看是不是，再做格式化
    public static String formatName(DaoManager daoManager, String name,
                                              String Id) {
        ContactsBean contact = null;
        // Only the first matching row is used; with no rows, contact stays null and the name is
        // returned unchanged.
        List<ContactsBean> tempList = daoManager
                .query(ContactsBean.class)
                .where(ContactsBeanDao.Properties.UserId.eq(Id)).list();
        if (tempList != null && tempList.size() != 0) {
            contact = tempList.get(0);
        }
        // isTeacher must equal the string "1"; null or any other value skips the suffix.
        if (contact != null && contact.getIsTeacher() != null
                && contact.getIsTeacher().equals("1")) {
            // Example: name "Li" in department "行政组" with position "Head" gives "Li(Head)";
            // otherwise subject "Math" gives "Li(Math老师)".
            if (contact.getDepartment().equals("行政组")) {
                name = name + "(" + contact.getPosition() + ")";
            } else {
                name = name + "(" + contact.getSubject() + "老师" + ")";
            }
        }
        return name;
    }


    public  HashMap<String, String> parseUserInfoJson(String result) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject(result);
        String name = json.getString("name");
        String school;
        // Teachers get just the school name; any other userType gets the school name joined
        // directly to the class name, with no separator.
        if (json.getString("userType").equals("teacher")) {
            school = json.getString("schoolName");
        } else {
            school = json.getString("schoolName") + json.getString("clazzName");
        }
        // Names containing "管理员" are kept bare; all others get the school in parentheses.
        if (!name.contains("管理员")) {
            map.put("name", name + "(" + school + ")");
        } else {
            map.put("name", name);
        }
        // userPic is treated as a path and prefixed with the host URL; any missing key makes
        // getString throw JSONException to the caller.
        map.put("picture", AppConstant.HOST_URL + json.getString("userPic"));
        return map;
    }
}
