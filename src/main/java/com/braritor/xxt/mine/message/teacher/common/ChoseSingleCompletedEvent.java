/*
 * Event object that holds a list of ContactsBean in a public field, kept by reference without
 * copying.
 */
package com.braritor.xxt.mine.message.teacher.common;

import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.util.List;

public class ChoseSingleCompletedEvent {

    public List<ContactsBean> contactsList;

    public ChoseSingleCompletedEvent(List<ContactsBean> mDataList) {
        this.contactsList = mDataList;
    }
}
