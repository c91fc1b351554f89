/*
 * Callback run when the full-screen dialog starts, with a do-nothing default.
 */
package com.braritor.xxt.common.protect.dialog;

/**
 * 显示回调接口
 */
public interface IShowCallback {
	/**
	 * 默认回调类
	 */
	public final class DEFAULT implements IShowCallback {
		@Override
		public void onShow() {
		}
	}

	public void onShow();
}
