/*
 * Holds the chosen groups, the chosen contacts and the current selection mode for the whole
 * process, shared by the chooser activity and its pages. The getters return the stored lists
 * themselves, so callers read and change the live state directly. State lasts until cleanAll or an
 * unSelectAll method empties it.
 */
package com.braritor.xxt.mine.message.teacher.chose;

import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已选择的群组和联系人
 */

public class SelectedManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SelectedManager INSTANCE;

    private List<GroupContactsBean> groupList = new ArrayList<>();

    private List<ContactsBean> contactsList = new ArrayList<>();

    // 0: 选择群组, 1: 选择联系人
    private int mSelectedModel = 0;


    public static SelectedManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SelectedManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SelectedManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Skips a bean already present by equals, so adding one at a time never creates duplicates.
     */
    public void select(GroupContactsBean bean) {
        if (!groupList.contains(bean)) {
            groupList.add(bean);
        }
    }

    /**
     * Adds with no duplicate check, so callers clear the list first, as select-all does.
     */
    public void selectGroupList(List<GroupContactsBean> list) {
        groupList.addAll(list);
    }


    public void unSelectAllGroup() {
        groupList.clear();
    }


    /**
     * remove drops only the first equal element.
     */
    public void unSelect(GroupContactsBean bean) {
        if (groupList.contains(bean)) {
            groupList.remove(bean);
        }
    }

    /**
     * Membership is decided by the bean's equals.
     */
    public boolean isSelected(GroupContactsBean bean) {
        return groupList.contains(bean);
    }

    public boolean isSelected(ContactsBean bean) {
        return contactsList.contains(bean);
    }


    public void select(ContactsBean bean) {
        if (!contactsList.contains(bean)) {
            contactsList.add(bean);
        }
    }


    /**
     * Adds with no duplicate check, the same as selectGroupList.
     */
    public void selectContactsList(List<ContactsBean> list) {
        contactsList.addAll(list);
    }

    public void unSelectAllContacts() {
        contactsList.clear();
    }

    public void unSelect(ContactsBean bean) {
        if (contactsList.contains(bean)) {
            contactsList.remove(bean);
        }
    }

    /**
     * Empties both lists but leaves the mode unchanged.
     */
    public void cleanAll() {
        contactsList.clear();
        groupList.clear();
    }

    public int getSelectedModel() {
        return mSelectedModel;
    }

    public void setSelectedModel(int selectedModel) {
        mSelectedModel = selectedModel;
    }

    public List<GroupContactsBean> getSelectedGroupList() {
        return groupList;
    }

    public List<ContactsBean> getSelectedContactsList() {
        return contactsList;
    }
}
