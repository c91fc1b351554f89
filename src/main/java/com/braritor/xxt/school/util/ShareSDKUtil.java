/*
 * Holds a static shareForSDK taking a context, title, link, image link and introduction.
 */
package com.braritor.xxt.school.util;

import android.content.Context;

public class ShareSDKUtil {

	public static void shareForSDK(Context context, String title,
			String url, String imageurl, String introduction) {
	}
}
