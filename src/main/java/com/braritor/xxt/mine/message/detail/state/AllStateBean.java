/*
 * Holds one group of recipients for the read-state list: its title, group id, send type and the
 * recipients, which go to the ExpandableGroup base as its items and are also kept in a local list
 * field.
 */
package com.braritor.xxt.mine.message.detail.state;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class AllStateBean extends ExpandableGroup{
    private String groupName;
    private String multiSendType;
    private String groupId;
    private List<UserStateBean> list;

    /**
     * The title and items are stored twice, in the base and here, so setGroupName and setList
     * change only the local copies, not what getTitle or getItems on the base return to the
     * adapter.
     */
    public AllStateBean(String title, String groupId, String multiSendType, List<UserStateBean> items) {
        super(title, items);
        this.groupName = title;
        this.groupId = groupId;
        this.multiSendType = multiSendType;
        this.list = items;
    }

    public List<UserStateBean> getList() {
        return list;
    }

    public void setList(List<UserStateBean> list) {
        this.list = list;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMultiSendType() {
        return multiSendType;
    }

    public void setMultiSendType(String multiSendType) {
        this.multiSendType = multiSendType;
    }
}
