/*
 * A greenDAO entity stored in the table TempContactsBean and keyed by its String id, holding a
 * name, a picture link and a type. It has an empty constructor and a full one, and every field has
 * a getter and a setter.
 */
package com.braritor.xxt.common.contacts.dao;

import com.braritor.xxt.base.net.Gsonable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "TempContactsBean")
public class TempContactsBean implements Gsonable {

    /**
     * The String id is the primary key, so two beans with the same id share one key in the table.
     */
    @Id
    private String id;
    private String name;
    private String picUrl;
    private String type;

    public TempContactsBean() {
    }

    public TempContactsBean(String id, String name, String picUrl, String type) {
        this.id = id;
        this.name = name;
        this.picUrl = picUrl;
        this.type = type;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
