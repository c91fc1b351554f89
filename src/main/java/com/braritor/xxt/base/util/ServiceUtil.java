/*
 * Static helpers that check whether a service class is running, start a service with string
 * extras, and stop a service through an explicit intent.
 */
package com.braritor.xxt.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceUtil {

	/**
	 * Scans at most 100 running services and compares each class name with name, which must be a
	 * fully qualified class name. It returns false when the list is empty or nothing matches.
	 */
	public static boolean isServiceRunning(Context context, String name) {
		boolean serviceRunning = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(100);
		Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator();
		while (iterator.hasNext()) {

			if (iterator.next().service.getClassName().equals(name)) {

				serviceRunning = true;

				break;
			} else {
				serviceRunning = false;
			}

		}
		return serviceRunning;

	}

	public static void startService(Context context, Class<?> c,
			HashMap<String, String> hashMap) {
		Intent i = new Intent(context, c);
		// Every map entry becomes a String extra, and an empty map starts the service with no
		// extras.
		Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
		Map.Entry<String, String> pair;
		while (it.hasNext()) {
			pair = it.next();
			i.putExtra(pair.getKey(), pair.getValue());
		}
		context.startService(i);
	}
	
	public static void stopService(Context context, Class<?> c) {
		// stopService matches the service by component, so this explicit intent carries no extras.
		Intent i = new Intent(context, c);
		context.stopService(i);
	}


}
