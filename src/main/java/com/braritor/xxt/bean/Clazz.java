/*
 * Maps the greenDAO table "ClazzTable" to four String fields keyed by id; the class also
 * implements Gsonable.
 */
package com.braritor.xxt.bean;

import com.braritor.xxt.base.net.Gsonable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "ClazzTable")
public class Clazz implements Gsonable {

    @Id
    private String id;
    private String name;
    private String quality;
    /**
     * The accessors spell this getTScGradeId and setTScGradeId with a capital T, while the field
     * keeps a lower-case t.
     */
    private String tScGradeId;

    public Clazz() {
    }

    /**
     * All four arguments are Strings in field order, so a swap goes unnoticed by the compiler.
     */
    public Clazz(String id, String name, String quality, String tScGradeId) {
        this.id = id;
        this.name = name;
        this.quality = quality;
        this.tScGradeId = tScGradeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getTScGradeId() {
        return tScGradeId;
    }

    public void setTScGradeId(String tScGradeId) {
        this.tScGradeId = tScGradeId;
    }


}
