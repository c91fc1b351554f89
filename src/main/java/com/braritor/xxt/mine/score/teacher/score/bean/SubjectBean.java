/*
 * Holds one subject as an id and a display name, both Strings with plain accessors. It also
 * implements Serializable, so an instance can be written with Java serialization as well.
 */
package com.braritor.xxt.mine.score.teacher.score.bean;

import com.braritor.xxt.base.net.Gsonable;

import java.io.Serializable;

/**
 * 科目的bean
 */
public class SubjectBean implements Serializable, Gsonable {
    /**
     * {"curriculaVariableId":"3","subjectName":"语文"}
     */
    private String curriculaVariableId;
    private String subjectName;

    public String getCurriculaVariableId() {
        return curriculaVariableId;
    }

    public void setCurriculaVariableId(String curriculaVariableId) {
        this.curriculaVariableId = curriculaVariableId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }


}
