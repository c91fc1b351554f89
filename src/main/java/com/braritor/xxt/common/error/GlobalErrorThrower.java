/*
 * Helpers that always throw: the tips and server methods declare checked types, while the empty
 * case throws an unchecked NullPointerException.
 */
package com.braritor.xxt.common.error;

import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.common.error.exception.TipsException;

public class GlobalErrorThrower {

	public static void throwTipsException(String tips) throws TipsException {
		throw new TipsException(tips);
	}

	public static void throwServerException() throws ServerException {
		throw new ServerException();
	}

	public static void throwEmptyException() {
		throw new NullPointerException();
	}
}
