/*
 * Holds one reply from the contact endpoint as parsed by Gson: the parent and teacher lists plus a
 * success flag, each taken from a JSON key of the same name. success stays false when that key is
 * missing, and ContactSaver then writes nothing from the reply.
 */
package com.braritor.xxt.login.contact;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.common.contacts.dao.ParContactBean;
import com.braritor.xxt.common.contacts.dao.TecContactBean;

import java.util.List;

class WholeContactBean implements Gsonable {

    private List<ParContactBean> parentContacts;

    private List<TecContactBean> teacherContacts;

    private boolean success;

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
