/*
 * Empty event that GlobalErrorHandler posts for each unobserved task failure.
 */
package com.braritor.xxt.common.event;

public class DismissDialogEvent {
}
