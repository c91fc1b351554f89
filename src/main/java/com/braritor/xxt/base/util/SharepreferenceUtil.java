package com.braritor.xxt.base.util;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class SharepreferenceUtil {

	/**
	 * Name of the preferences file. Every method opens this file in private mode.
	 */
	private String name;

	public SharepreferenceUtil(String name) {
		this.name = name;
	}

	/**
	 * 储存是否第一次运行的状态
	 * 
	 * @param context
	 * @param isFirst
	 */
	public void saveInfo(Context context, boolean isFirst) {

		// The key isFirst is fixed, and getInfo(Context) reads it back.
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();// 初始化
		editor.putBoolean("isFirst", isFirst);// 存储boolean变量
		// commit writes to disk synchronously before returning. Its success result is ignored.
		editor.commit();// 提交修改
	}

	/**
	 * 取得是否第一次运行
	 * 
	 * @param context
	 * @return
	 */
	public boolean getInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// Defaults to true until saveInfo(context, false) has been stored, so a fresh install
		// reports a first run.
		boolean back = preferences.getBoolean("isFirst", true);
		return back;
	}

	/**
	 * 存储其他变量String
	 * 
	 * @param context
	 * @param what
	 * @param content
	 */
	public void saveInfo(Context context, String what, String content) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();// 初始化
		editor.putString(what, content);// 存储String变量
		editor.commit();// 提交修改

	}

	/**
	 * 存储其他变量int
	 * 
	 * @param context
	 * @param what
	 * @param content
	 */
	public void saveInfoInt(Context context, String what, int content) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();// 初始化
		editor.putInt(what, content);// 存储int变量
		editor.commit();// 提交修改

	}

	/**
	 * 取其他变量的string型字符串,默认为空
	 * 
	 * @param context
	 * @return
	 */
	public String getInfo(Context context, String what) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// A missing key returns an empty string rather than null.
		String back = preferences.getString(what, "");

		return back;
	}

	/**
	 * 取其他变量的int型字符串,默认为0
	 * 
	 * @param context
	 * @param what
	 * @return
	 */
	public int getInfoInt(Context context, String what) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// A missing key returns 0, which cannot be told apart from a stored 0.
		int back = preferences.getInt(what, 0);

		return back;
	}

}
