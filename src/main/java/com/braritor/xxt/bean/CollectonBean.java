package com.braritor.xxt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "CollectonBean")
public class CollectonBean {

    @Property(nameInDb = "ID")
    private Integer id;
    private String dataId;
    private String collectId;
    private Integer type;

    public CollectonBean() {
    }

    public CollectonBean(Integer id, String dataId, String collectId, Integer type) {
        this.id = id;
        this.dataId = dataId;
        this.collectId = collectId;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }


}
