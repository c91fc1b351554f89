/*
 * Stores one school item in table SCHOOL_DATA_BEAN keyed by the String informid, with its title,
 * path, creation time, type, an isTop flag and a read state; the class holds data only.
 */
package com.braritor.xxt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "SCHOOL_DATA_BEAN")
public class SchoolDataBean {

    @Id
    private String informid;
    private String title;
    private String path;
    private String createtime;
    private String type;
    private boolean isTop;
    private int readState = -1; // none until set (carousel and study rows have none): 0 unread, 1 read

    /**
     * Leaves readState at -1 and every other field null or false.
     */
    public SchoolDataBean() {
    }

    /**
     * Overwrites the -1 default with whatever readState is passed, so a caller with no read state
     * must pass -1 itself to keep that meaning.
     */
    public SchoolDataBean(String informid, String title, String path, String createtime, String type, boolean isTop, int readState) {
        this.informid = informid;
        this.title = title;
        this.path = path;
        this.createtime = createtime;
        this.type = type;
        this.isTop = isTop;
        this.readState = readState;
    }

    public String getInformid() {
        return informid;
    }

    public void setInformid(String informid) {
        this.informid = informid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Returns -1, 0 or 1 under the field's rule; callers must treat -1 as no state, not as unread.
     */
    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }


}
