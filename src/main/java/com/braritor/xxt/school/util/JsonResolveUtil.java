/*
 * Parses a JSON response into a list of SchoolDataBean items, choosing the layout by the path
 * argument: "campus" reads an articles array, "study" reads a result array, and "viewpager" reads
 * a photos array. Each array element becomes one bean. Any other path, a null study result or a
 * false viewpager success flag yields an empty list. A missing key or wrong type throws
 * JSONException to the caller.
 */
package com.braritor.xxt.school.util;

import android.content.Context;
import android.util.Log;

import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.common.constant.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResolveUtil {

	/**
	 * Overwritten on each call, first with the parsed root and then, in the campus and viewpager
	 * branches, with each array element in turn.
	 */
	private static JSONObject obj;

	private static JSONArray arr;

	public static List<SchoolDataBean> resolveSchoolDataList(String path,
			String json, Context mContext) throws JSONException {
		Log.d("json", json);
		obj = new JSONObject(json);
		List<SchoolDataBean> list = new ArrayList<SchoolDataBean>();
		SchoolDataBean schoolDataBean;
		JSONObject jsonObject;
		if (path.equals("campus")) {
			arr = obj.getJSONArray("articles");
			for (int i = 0; i < arr.length(); i++) {
				schoolDataBean = new SchoolDataBean();
				obj = arr.getJSONObject(i);

				schoolDataBean.setPath(obj.getString("titlephoto"));
				schoolDataBean.setInformid(obj.getString("id"));
				schoolDataBean.setTitle(obj.getString("title"));
				schoolDataBean.setType(obj.getString("type"));
				schoolDataBean.setCreatetime(obj.getString("createTime"));
				schoolDataBean.setReadState(0);
				schoolDataBean.setIsTop(obj.getBoolean("top"));

				list.add(schoolDataBean);
			}
		} else if (path.equals("study")) {
			// org.json renders a JSON null as the string "null", so a null result skips the loop
			// rather than making getJSONArray throw.
			if (!obj.getString("result").equals("null")) {

				arr = obj.getJSONArray("result");
				for (int i = 0; i < arr.length(); i++) {
					schoolDataBean = new SchoolDataBean();
					jsonObject = arr.getJSONObject(i);

					// Only study entries get the host prefix on their path.
					schoolDataBean.setPath(AppConstant.HOST_URL
							+ jsonObject.getString("resourcepath"));
					schoolDataBean.setType("study");
					schoolDataBean.setInformid(jsonObject.getString("id"));
					schoolDataBean.setTitle(jsonObject.getString("name"));
					schoolDataBean.setIsTop(false);

					list.add(schoolDataBean);
				}
			}
		} else if (path.equals("viewpager")) {
			if (obj.getBoolean("success")) {
				arr = obj.getJSONArray("photos");
				for (int i = 0; i < arr.length(); i++) {
					schoolDataBean = new SchoolDataBean();
					obj = arr.getJSONObject(i);

					schoolDataBean.setPath(obj.getString("videoPath"));
					schoolDataBean.setInformid(obj.getString("id"));
					schoolDataBean.setTitle(obj.getString("name"));
					schoolDataBean.setType("viewpager");
					schoolDataBean.setIsTop(false);

					list.add(schoolDataBean);
				}
			}
		}
		return list;
	}

}
