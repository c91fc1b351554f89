/*
 * Stores one user identity (id, name and type, all strings) in table IdentitiesBean with userId as
 * the primary key, so one row exists per user id.
 */
package com.braritor.xxt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "IdentitiesBean")
public class IdentitiesBean {

    @Id
    private String userId;
    private String userName;
    private String userType;

    public IdentitiesBean() {
    }

    /**
     * Takes the fields in the order userId, userName, userType; all three are Strings, so a
     * swapped pair still compiles.
     */
    public IdentitiesBean(String userId, String userName, String userType) {
        this.userId = userId;
        this.userName = userName;
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


}
