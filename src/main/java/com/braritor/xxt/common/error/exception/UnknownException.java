/*
 * A TipsException that always carries one fixed Chinese message string.
 */
package com.braritor.xxt.common.error.exception;

public class UnknownException extends TipsException {
	public UnknownException() {
		super("未知错误");
	}
}
