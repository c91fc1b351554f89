/*
 * Read-only id and name pair; TeacherGradeFragment lists the names and passes the id on.
 */
package com.braritor.xxt.clazz.teaching.common;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 年级（教学园地按年级分文章）
 */
public class GradeBean implements Gsonable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
