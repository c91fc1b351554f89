/*
 * Holds one contact-change record from the push server: its id, operation code, scope code, update
 * time, and the teacher or parent contact it concerns. PushContactsApi fills it through the
 * setters, ContactSaver reads the scope to choose which contact bean to use, and compareTo orders
 * records by update time.
 */
package com.braritor.xxt.push.push.strategy.contacts;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.common.contacts.dao.ParContactBean;
import com.braritor.xxt.common.contacts.dao.TecContactBean;

public class NeedRefreshContactsBean implements Gsonable, Comparable<NeedRefreshContactsBean> {
    private int id;
    private int operation;
    private int scope;
    private long updateTime;

    /**
     * Each constructor sets only one of these two and leaves the other null; the scope decides
     * which one is read.
     */
    private TecContactBean mTecContactBean;
    private ParContactBean mParContactBean;

    public NeedRefreshContactsBean(){}

    public NeedRefreshContactsBean(TecContactBean contactBean,int id,int operation,int scope,long updateTime){
        mTecContactBean=contactBean;
        this.id=id;
        this.operation=operation;
        this.scope=scope;
        this.updateTime=updateTime;
    }

    public NeedRefreshContactsBean(int id,int operation,int scope,long updateTime,ParContactBean contactBean){
        this.id=id;
        this.operation=operation;
        this.scope=scope;
        this.updateTime=updateTime;
        mParContactBean=contactBean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public TecContactBean getTecContactBean() {
        return mTecContactBean;
    }

    public void setTecContactBean(TecContactBean contactBean) {
        mTecContactBean = contactBean;
    }

    public ParContactBean getParContactBean() {
        return mParContactBean;
    }

    public void setParContactBean(ParContactBean contactBean) {
        mParContactBean = contactBean;
    }

    /**
     * Orders ascending by updateTime with comparisons instead of a subtraction, so a large gap
     * between two long timestamps cannot overflow an int result. For 5 against 7 it returns -1,
     * and equal times give 0 whatever the ids.
     */
    @Override
    public int compareTo(NeedRefreshContactsBean another) {
        return getUpdateTime()==another.getUpdateTime()?0:
                (getUpdateTime()>another.getUpdateTime()?1:-1);
    }
}
