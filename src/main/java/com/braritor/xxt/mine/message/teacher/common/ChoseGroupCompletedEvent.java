/*
 * Event object that holds a list of GroupContactsBean in a public field, kept by reference without
 * copying.
 */
package com.braritor.xxt.mine.message.teacher.common;

import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;

import java.util.List;

public class ChoseGroupCompletedEvent {


    public List<GroupContactsBean> groupList;


    public ChoseGroupCompletedEvent(List<GroupContactsBean> contactsGroupList) {
        this.groupList = contactsGroupList;
    }


}
