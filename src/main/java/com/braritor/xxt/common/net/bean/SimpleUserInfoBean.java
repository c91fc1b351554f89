package com.braritor.xxt.common.net.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * A user's name, type and picture, mapped by Gson from the root of the getUserInfoById reply.
 */
public class SimpleUserInfoBean implements Gsonable {

    private String name;
    /** "teacher" or "parent". */
    private String userType;
    private String userPic;

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserPic() {
        return userPic;
    }
}
