/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class GiveUpLoginEvent {
    //忽略本次登录
}
