/*
 * Groups a list of UserStateBean entries under one heading for the expandable list. It hands the
 * name to ExpandableGroup as the title and the list as its items. It also keeps its own copies of
 * both, together with a group id and a send type.
 */
package com.braritor.xxt.mine.message.details.state;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Desc:    校讯通状态查看 实体类 ，全部
 */

public class AllStateBean extends ExpandableGroup {

    private String groupName;
    private String groupId;
    private String multiSendType;

    private List<UserStateBean> list;

    public AllStateBean(String groupName, String groupId, String multiSendType, List<UserStateBean> list) {
        // The setters below change only this class's fields. After setGroupName or setList, the
        // title and items the adapter reads through ExpandableGroup stay the values passed here.
        super(groupName, list);
        this.groupName = groupName;
        this.groupId = groupId;
        this.multiSendType = multiSendType;
        this.list = list;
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
