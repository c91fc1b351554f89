/*
 * Bundles two string lists given to the constructor; both references are stored without copying,
 * so later edits by the sender show through to receivers.
 */
package com.braritor.xxt.clazz.parentCircle.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：完成班级的选择发送的事件
 */
public class FinishChooseClassEvent {
    public List<String> mChooseClassList;
    public ArrayList<String> mClassIdList;

    public FinishChooseClassEvent(List<String> mChooseClassList,ArrayList<String> mClassIdList){
        this.mChooseClassList=mChooseClassList;
        this.mClassIdList=mClassIdList;
    }
}
