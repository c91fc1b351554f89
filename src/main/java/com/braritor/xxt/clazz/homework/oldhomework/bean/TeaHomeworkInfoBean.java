/*
 * Serializable holder for three groups of a teacher's homework results: marked, not marked and not
 * committed. Each group has a count and a list of HomeworkBean. Counts and lists are set
 * separately, so nothing here keeps a count equal to the size of its list.
 */
package com.braritor.xxt.clazz.homework.oldhomework.bean;

import com.braritor.xxt.bean.HomeworkBean;

import java.io.Serializable;
import java.util.List;

public class TeaHomeworkInfoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form stable while fields change compatibly.
     * Changing this number makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -451271722934233381L;


    /**
     * markingCount : 1
     * markingList : []
     * unCommittedCount : 0
     * unCommittedList : []
     * unMarkingCount : 0
     * unMarkingList : []
     */

    private int markingCount;
    private int unCommittedCount;
    private int unMarkingCount;
    /**
     * The lists stay null until set. Getters return the stored list itself, so callers that change
     * it change this bean's state.
     */
    private List<HomeworkBean> markingList;
    private List<HomeworkBean> unCommittedList;
    private List<HomeworkBean> unMarkingList;


    public int getMarkingCount() {
        return markingCount;
    }

    public void setMarkingCount(int markingCount) {
        this.markingCount = markingCount;
    }

    public List<HomeworkBean> getMarkingList() {
        return markingList;
    }

    public void setMarkingList(List<HomeworkBean> markingList) {
        this.markingList = markingList;
    }

    public int getUnCommittedCount() {
        return unCommittedCount;
    }

    public void setUnCommittedCount(int unCommittedCount) {
        this.unCommittedCount = unCommittedCount;
    }

    public List<HomeworkBean> getUnCommittedList() {
        return unCommittedList;
    }

    public void setUnCommittedList(List<HomeworkBean> unCommittedList) {
        this.unCommittedList = unCommittedList;
    }

    public int getUnMarkingCount() {
        return unMarkingCount;
    }

    public void setUnMarkingCount(int unMarkingCount) {
        this.unMarkingCount = unMarkingCount;
    }

    public List<HomeworkBean> getUnMarkingList() {
        return unMarkingList;
    }

    public void setUnMarkingList(List<HomeworkBean> unMarkingList) {
        this.unMarkingList = unMarkingList;
    }


}
