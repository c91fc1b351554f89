/*
 * Carries the individual contacts picked by the user as a public list set once by the constructor.
 */
package com.braritor.xxt.mine.message.teach.common;

import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.util.List;

/**
 * 事件类，传递选择的单独用户
 */
public class ChoseSingleCompletedEvent {
    public ChoseSingleCompletedEvent(List<ContactsBean> list) {
        contactsList=list;
    }
    public List<ContactsBean> contactsList;
}
