/*
 * Holds one parsed contact reply: a success flag plus lists of parent and teacher contacts, filled
 * by Gsoner from ContactApi responses.
 */
package com.braritor.xxt.login.bean.contact;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.common.contacts.dao.ParContactBean;
import com.braritor.xxt.common.contacts.dao.TecContactBean;

import java.util.List;

public class WholeContactBean implements Gsonable{

    /**
     * ContactSaver inserts the two lists only when this is true; a new instance starts as false.
     */
    private boolean success;
    private List<ParContactBean> parentContacts;
    private List<TecContactBean> teacherContacts;

    public List<ParContactBean> getParentContacts() {
        return parentContacts;
    }

    public void setParentContacts(List<ParContactBean> parentContacts) {
        this.parentContacts = parentContacts;
    }

    public List<TecContactBean> getTeacherContacts() {
        return teacherContacts;
    }

    public void setTeacherContacts(List<TecContactBean> teacherContacts) {
        this.teacherContacts = teacherContacts;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
