/*
 * Holds one exam row for the local table ExamBean: a String id as primary key, a name, a date
 * string and an int read status, with plain getters and setters and no other logic.
 */
package com.braritor.xxt.bean;

import com.braritor.xxt.base.net.Gsonable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "ExamBean")
public class ExamBean implements Gsonable {

    @Id
    private String id;
    private String name;
    private String date;
    private int readStatus;

    /**
     * Leaves every field null or 0, so a loader can build the bean first and fill it through the
     * setters.
     */
    public ExamBean() {
    }

    public ExamBean(String id, String name, String date, int readStatus) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.readStatus = readStatus;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }


}
