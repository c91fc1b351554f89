/*
 * A process-wide store of the chosen groups and the chosen contacts, reached through a lazily
 * created shared instance. Selecting a group also adds each of its members. Unselecting a group
 * removes its members and drops every other selected group that shares any member. Unselecting a
 * contact drops each selected group that contains it. Adapters and fragments all read and change
 * this same state, and the getters return the live lists.
 */
package com.braritor.xxt.mine.message.teach.choose.common;

import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于储存已经选择的联系人信息
 */

public class SelectedManager {

    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances.
     */
    private static SelectedManager INSTANCE;

    private List<GroupContactsBean> groupList;
    private List<ContactsBean> contactsList;
    private int mSelectedModel = 0;     //记录切换到的模式

    public SelectedManager() {
        groupList = new ArrayList<GroupContactsBean>();
        contactsList = new ArrayList<>();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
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
     * Duplicates are detected with equals, so selecting a group twice leaves one entry, and
     * members already chosen on their own are not added again.
     */
    public void select(GroupContactsBean groupContactsBean) {
        if (!groupList.contains(groupContactsBean)) {
            groupList.add(groupContactsBean);
        }

        // 当前组中的所有成员都要添加到contacts中
        for (ContactsBean c : groupContactsBean.getContactsList()) {
            if (!contactsList.contains(c)) {
                contactsList.add(c);
            }
        }
    }

    public void selectGroupList(List<GroupContactsBean> groups) {
        for (GroupContactsBean g : groups) {
            select(g);
        }
    }

    public void unSelectAllGroup() {
        groupList.clear();
    }

    public boolean unSelect(GroupContactsBean groupContactsBean) {

        boolean isSuccess = groupList.remove(groupContactsBean);

        // The group's members are removed even when the group itself was not selected, so members
        // picked directly are cleared as well.
        if (!contactsList.isEmpty())
            contactsList.removeAll(groupContactsBean.getContactsList());

        // 移除组的同时会删除组中的成员，所以与这些成员有关的组都会被删除
        List<GroupContactsBean> tempRemoveList = new ArrayList();
        // 将所有与之有关的组都删除
        for (GroupContactsBean existGroup : groupList) {
            // Example: groups A{x,y} and B{y,z} are selected; unselecting A removes x and y and
            // drops B because it shares y, while z stays in the contact list.
            boolean isToRemove = false; //当前组是否需要被删除
            for (ContactsBean c : groupContactsBean.getContactsList()) {
                if (existGroup.getContactsList().contains(c)) {
                    isToRemove = true;
                    break;
                }
            }

            if (isToRemove) {
                tempRemoveList.add(existGroup);
            }
        }

        groupList.removeAll(tempRemoveList);
        // Reports only whether the given group itself was selected, not whether other groups were
        // dropped.
        return isSuccess;
    }

    public boolean isSelected(GroupContactsBean bean) {
        return groupList.contains(bean);
    }

    public boolean isSelected(ContactsBean bean) {
        return contactsList.contains(bean);
    }

    /////////////////
    /// 分割线   //
    ////////////////
    public void select(ContactsBean contactsBean) {
        if (!contactsList.contains(contactsBean)) {
            contactsList.add(contactsBean);
        }
    }

    /**
     * Unlike select(ContactsBean), this does not check for duplicates, so a contact already chosen
     * can appear twice.
     */
    public void selectContactsList(List<ContactsBean> list) {
        contactsList.addAll(list);
    }

    public void unSelectAllContacts() {
        contactsList.clear();
    }


    /**
     * A group stays selected only while all its members are; removing one contact drops each group
     * holding it but leaves that group's other members selected.
     */
    public boolean unSelect(ContactsBean contactsBean) {
        boolean isSuccess = contactsList.remove(contactsBean);

        if (!groupList.isEmpty()) {
            List<GroupContactsBean> needRemoveList = new ArrayList<>();
            for (GroupContactsBean g : groupList) {
                if (g.getContactsList().contains(contactsBean)) {
                    needRemoveList.add(g);
                }
            }

            if (!needRemoveList.isEmpty()) {
                groupList.removeAll(needRemoveList);
            }
        }
        return isSuccess;
    }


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
