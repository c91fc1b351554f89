/*
 * Read-only holder for one subject's id and name and the classes taught under it; there are no
 * setters.
 */
package com.braritor.xxt.clazz.homework.upload.bean;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.bean.Clazz;

import java.util.List;

/**
 * 老师本学期所教的一个科目，及该科目所教的班级
 */
public class HomeworkSubjectBean implements Gsonable {

    private String subjectId;
    private String subjectName;
    /**
     * getClazzes returns this reference as is, so it is null if never set.
     */
    private List<Clazz> clazzes;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<Clazz> getClazzes() {
        return clazzes;
    }
}
