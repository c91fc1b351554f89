/*
 * Wraps a library ExpandableGroup. The group title and item list serve as the group name and
 * contact list, and groupId and type are kept alongside them.
 */
package com.braritor.xxt.mine.message.teach.common.bean;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.util.List;

/**
 * 一个可群发的群组（班级、教研组或学生分组）及其联系人。组名即展开列表的标题，联系人即子项。
 * type : "class"、"department" 或 "学生分组"
 */
public class GroupContactsBean extends ExpandableGroup<ContactsBean> {
    private String groupId;
    private String type;

    public GroupContactsBean(String groupId, String type, String groupName, List<ContactsBean> contactsList) {
        // The superclass stores the name and list. The getters below read them back from it and
        // keep no copies.
        super(groupName, contactsList);
        this.groupId = groupId;
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public String getGroupName() {
        return getTitle();
    }

    public List<ContactsBean> getContactsList() {
        return getItems();
    }
}
