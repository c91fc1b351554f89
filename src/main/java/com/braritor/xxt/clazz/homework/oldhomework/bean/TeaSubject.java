/*
 * Plain pair of a curriculum variable id and its display name for one subject. The upload
 * presenter sends both to the upload service and shows a list of these to the user.
 */
package com.braritor.xxt.clazz.homework.oldhomework.bean;

public class TeaSubject {

    /**
     * curriculavariableId : 051ee49b08258fbf5ecb8016e9315354
     * curriculavariableName : 乐器
     */
    private String curriculavariableId;
    /**
     * The name is the text the user sees when picking a subject.
     */
    private String curriculavariableName;

    public String getCurriculavariableId() {
        return curriculavariableId;
    }

    public void setCurriculavariableId(String curriculavariableId) {
        this.curriculavariableId = curriculavariableId;
    }

    public String getCurriculavariableName() {
        return curriculavariableName;
    }

    public void setCurriculavariableName(String curriculavariableName) {
        this.curriculavariableName = curriculavariableName;
    }
}
