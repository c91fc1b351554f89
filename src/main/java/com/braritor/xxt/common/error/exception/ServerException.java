/*
 * A TipsException that always carries one fixed Chinese message string.
 */
package com.braritor.xxt.common.error.exception;

public class ServerException extends TipsException {
	public ServerException() {
		super("服务器无响应");
	}
}
