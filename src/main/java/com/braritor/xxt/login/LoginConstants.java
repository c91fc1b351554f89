/*
 * User type codes sent in the userType form field, and server result codes that LoginDelegate
 * turns into toast messages.
 */
package com.braritor.xxt.login;

class LoginConstants {
    public final static String USER_TYPE_PARENT = "1";
    public final static String USER_TYPE_TEACHER = "0";
    public final static int LOGIN_SUCCESS = 0;
    public final static int LOGIN_ACCOUNT_ERROR = 1;
    public final static int LOGIN_PASSWORD_ERROR = 2;
    public final static int LOGIN_GRADUATED_ERROR = 3;  //已毕业
    public final static int LOGIN_OTHER_ERROR = 4;

}
