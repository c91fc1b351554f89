package com.braritor.xxt.common.error.exception;

/**
 * An error that carries a tip for the user; GlobalErrorHandler shows the tip as a toast.
 */
public class TipsException extends Exception {

	private final String mTips;

	public TipsException(String tips) {
		super(tips);
		mTips = tips;
	}

	public String getTips() {
		return mTips;
	}
}
