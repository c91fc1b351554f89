/*
 * Empty class with no fields or methods, so it has no behaviour.
 */
package com.braritor.xxt.mine.bridge.contacts.util;

public class RecentChattingHelper {
}
