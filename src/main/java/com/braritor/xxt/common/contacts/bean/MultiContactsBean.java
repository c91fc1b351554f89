/*
 * Pairs one ContactsBean with an operation code, where 1 means insert, 2 delete and 3 update.
 */
package com.braritor.xxt.common.contacts.bean;

import com.braritor.xxt.common.contacts.dao.ContactsBean;

public class MultiContactsBean {
    public static final int OPERATION_INSERT = 1;
    public static final int OPERATION_DELETE = 2;
    public static final int OPERATION_UPDATE = 3;

    public MultiContactsBean(ContactsBean bean, int operation) {
        mContactsBean = bean;
        this.operation = operation;
    }

    public MultiContactsBean() {

    }


    /**
     * With the no-arg constructor this stays 0, which matches none of the three operation
     * constants, and the bean stays null.
     */
    private int operation;
    private ContactsBean mContactsBean;

    public ContactsBean getContactsBean() {
        return mContactsBean;
    }

    public void setContactsBean(ContactsBean contactsBean) {
        mContactsBean = contactsBean;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }


}
