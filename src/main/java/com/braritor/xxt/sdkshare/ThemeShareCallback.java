/*
 * Callback that receives a map from each platform to its parameter map.
 */
package com.braritor.xxt.sdkshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareMap);
}
