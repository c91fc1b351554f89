/*
 * Builds a new customer-service contact on each call, with a fixed id, name and picture path.
 */
package com.braritor.xxt.mine.bridge.utils;

import com.braritor.xxt.common.contacts.dao.ContactsBean;

/**
 * <p>Description  :客服相关Helper</p>
 */
public class KeFuHelper {

    private static final String KE_FU_ID = "kefu001";
    private static final String KE_FU_IMAGE = "/schoolUpload/userPic/客服.png";

    /**
     * 获取客服联系人信息
     */
    public static ContactsBean getKeFuContact() {
        ContactsBean bean = new ContactsBean();
        // Because the flag is "1", the pinyin sorts read this contact's user name.
        bean.setIsTeacher("1");
        bean.setUserName("客服");
        bean.setUserId(KE_FU_ID);
        bean.setPicUrl(KE_FU_IMAGE);

        return bean;
    }
}
