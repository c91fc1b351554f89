/*
 * Callback run when the full-screen dialog closes, with a do-nothing default.
 */
package com.braritor.xxt.common.protect.dialog;

public interface IDismissCallback {
	/**
	 * 默认回调类
	 */
	public final class DEFAULT implements IDismissCallback {
		@Override
		public void onDismiss() {
		}
	}

	public void onDismiss();
}
