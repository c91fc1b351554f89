/*
 * Read-only JSON holder. Gson fills the two private fields by name, so they must match the
 * response keys.
 */
package com.braritor.xxt.mine.score.teacher.clazz.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 教师任教的一门科目及其所在班级（showCurriculaVariable 接口 "info" 中的一项）
 */
public class MajorSubjectBean implements Gsonable {

    /**班级名称*/
    private String className;
    /**科目名称*/
    private String subjectName;

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
