/*
 * Shared codes for the login module: user-type strings that LoginApi.login posts as userType, and
 * integer login result codes.
 */
package com.braritor.xxt.login.constants;

/**
 * 登陆模块相关的常量
 *
 */

public class LoginConstants {

    /**
     * 教师的标志
     */
    public static final String USER_TYPE_TEACHER = "0";
    /**
     * 家长的标志
     */
    public static final String USER_TYPE_PARENT = "1";


    /**
     * 登陆成功
     */
    public static final int LOGIN_SUCCESS = 0;
    /**
     * 登陆时，帐号错误
     */
    public static final int LOGIN_ACCOUNT_ERROR = 1;
    /**
     * 登陆时，密码错误
     */
    public static final int LOGIN_PASSWORD_ERROR = 2;
    /**
     * 登陆时，家长的孩子已毕业
     */
    public static final int LOGIN_GRADUATED_ERROR = 3;

    /**
     * Highest of the five result codes, which run from 0 through 4.
     */
    public static final int LOGIN_OTHER_ERROR = 4;


}
