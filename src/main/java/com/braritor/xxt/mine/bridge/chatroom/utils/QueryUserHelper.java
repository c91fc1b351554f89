/*
 * Declares an empty class with no fields or methods.
 */
package com.braritor.xxt.mine.bridge.chatroom.utils;

public class QueryUserHelper {
}
