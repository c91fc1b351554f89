/*
 * Carries the groups or classes picked by the user as a public list set once by the constructor.
 */
package com.braritor.xxt.mine.message.teach.common;

import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.util.List;

/**
 * 事件类，传递选择的组/班级
 */
public class ChoseGroupCompletedEvent {
    public List<GroupContactsBean> groupList;

    public ChoseGroupCompletedEvent(List<GroupContactsBean> list){
        groupList=list;
    }


}
