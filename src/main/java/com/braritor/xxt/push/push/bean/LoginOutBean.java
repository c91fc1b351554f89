/*
 * Declares an empty bean class with no fields or methods.
 */
package com.braritor.xxt.push.push.bean;

public class LoginOutBean {
}
