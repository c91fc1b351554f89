/*
 * Wraps four form POST calls to the attendance and student endpoints, each built with
 * PostFormBuilder on AppConstant.HOST_SEC_URL plus "/school" and an AttendanceConstant path. Two
 * methods run asynchronously through doScene: parseNetworkResponse turns the JSON body into a
 * result, and onResponse or onError hands that result or failure to the caller's Callback. The
 * other two call doSceneSync and return their result directly. They close the response in finally,
 * and IO and JSON errors give back a default value. The class holds no state, and each call builds
 * its own request.
 */
package com.braritor.xxt.mine.attendance.api;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.AttendanceBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceAPI {
	//获取考勤列表
	public static void getAttendanceList(String classId,String creatTime,int type,
										 Callback<List<AttendanceBean>> callback){
		// The list is filled in parseNetworkResponse and returned as it stands. On an HTTP error,
		// a false "success" or a null "attendance" (nothing uploaded yet), the callback still gets
		// onSuccess with an empty list. A read or JSON error is passed on to onError.
		final List<AttendanceBean> applyBeanList=new ArrayList<>();
		// The type is sent as its decimal text. The createTime field gets the creatTime argument.
		RequestCall call=new PostFormBuilder().url(AppConstant.HOST_SEC_URL+"/school"+AttendanceConstant.GET_ATTENDANCE)
				.addParams("classId",classId)
				.addParams("createTime",creatTime)
				.addParams("type",String.valueOf(type)).build();
		call.doScene(new UISceneCallback() {
			@Override
			public Object parseNetworkResponse(Response response) throws IOException {
				if(response.isSuccessful()){
					try {
						// string() reads the whole body in one go, so the body is consumed here
						// and cannot be read again.
						String  result = response.body().string();
						JSONObject rootObject=new JSONObject(result);
						// A missing "success" key throws JSONException, which is rethrown below and
						// reported through onError.
						if(rootObject.getBoolean("success")) {
							// getString throws on an absent key, so a response with no
							// "attendance" ends in onError. A JSON null comes back as text and
							// passes this test, so the isNull check below is what catches it.
							if(rootObject.getString("attendance")!=null){
								if(!rootObject.isNull("attendance")) {
                                    JSONObject object = rootObject.getJSONObject("attendance");
                                    if (object != null) {
                                        // Each entry needs "studentName" and "content". A missing
                                        // key stops the loop, and the error goes to onError.
                                        JSONArray jsonArray = object.getJSONArray("list");
                                        // Entries are added in array order, and an empty "list"
                                        // array gives an empty result.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            String studentName = jsonObject.getString("studentName");
                                            String content = jsonObject.getString("content");
                                            AttendanceBean attendanceBean = new AttendanceBean();
                                            //设置学生名字
                                            attendanceBean.setStudentName(studentName);
                                            //设置事件详情
                                            attendanceBean.setApplyDetail(content);
											applyBeanList.add(attendanceBean);
                                        }
                                    }
                                }
                            }
						}
					} catch (IOException e) {
						e.printStackTrace();
						throw e;
					} catch (JSONException e) {
						e.printStackTrace();
						// parseNetworkResponse may only throw IOException, so the JSON error is
						// wrapped in one, with the original kept as its cause.
						throw new IOException(e);
					}
				}
				// The list that reaches this return is either empty or fully parsed, because any
				// parse error leaves earlier by an exception.
				return applyBeanList;
			}

			@Override
			public void onError(Call call, Exception e) {
				callback.onError(call,e);
			}

			@Override
			public void onResponse(Object response) {
				// The cast holds because parseNetworkResponse only ever returns the ArrayList
				// built above.
				callback.onSuccess((List<AttendanceBean>) response);
			}
		});
	}


	//后台上传
	public static void uploadAttendanceList(String jsonDate,String classId, String creatTime, int type,
											Callback<Boolean> callback) {
		// The form fields are classId, createTime, type and jsonData, and the jsonDate argument is
		// sent as given.
		RequestCall call=new PostFormBuilder().url(AppConstant.HOST_SEC_URL+"/school"+AttendanceConstant.UPLOAD_ATTENDANCE)
				.addParams("classId",classId)
				.addParams("createTime",creatTime)
				.addParams("type",String.valueOf(type))
				.addParams("jsonData",jsonDate)
				.build();
		call.doScene(new UISceneCallback() {
			@Override
			public Object parseNetworkResponse(Response response) throws IOException {
				// Starts false, so a non-successful HTTP status is reported as false through
				// onSuccess rather than through onError.
				boolean isSuccess=false;
				if(response.isSuccessful()){
					try {
						String  result = response.body().string();
						JSONObject rootObject=new JSONObject(result);
						// A JSONException, such as a missing or non-boolean "success", is only
						// logged, so a malformed body also gives false. An IOException from
						// reading the body is not caught and propagates out.
						isSuccess=rootObject.getBoolean("success");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return isSuccess;
			}

			@Override
			public void onError(Call call, Exception e) {
				callback.onError(call,e);
			}

			@Override
			public void onResponse(Object response) {
				// parseNetworkResponse returns an autoboxed Boolean, and this cast unboxes it.
				callback.onSuccess((boolean) response);
			}
		});
	}


	/**
	 * Sends the same request as getAttendanceList but waits for the Response and only reports
	 * whether any attendance record came back. It returns true only for an HTTP success whose
	 * "attendance" value passes Check.isEmpty and is not the text "null". Every other outcome,
	 * including IO and JSON errors, gives false.
	 */
	public static boolean  unLeadingIsUpload(String classId,String creatTime,int type){
		RequestCall call=new PostFormBuilder().url(AppConstant.HOST_SEC_URL+"/school"+AttendanceConstant.GET_ATTENDANCE)
				.addParams("classId",classId).addParams("createTime",creatTime)
				.addParams("type",String.valueOf(type)).build();
		Response response = null;
		try {
			response = call.doSceneSync();
			if(response.isSuccessful()){
				String result = response.body().string();
				JSONObject rootObject = new JSONObject(result);
				// getString throws on a missing key, which is caught below and gives false. A JSON
				// null comes back as the text "null", which the next check rejects.
				String data=rootObject.getString("attendance");
				if(!Check.isEmpty(data)&&!data.equals("null")) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// finally runs on the early true return too, so the response is closed on every path.
			// response stays null only when doSceneSync itself threw.
			if (response != null) {
				response.close();
			}
		}
		return false;
	}

	//获取班内所有学生
	public static List<ContactsBean> getAllStudentByClassId(String classId){
		// Returned on every path, so callers get an empty list rather than null when the request
		// or parse fails.
		final List<ContactsBean> studnetList=new ArrayList<>();
		RequestCall call=new PostFormBuilder().url(AppConstant.HOST_SEC_URL+"/school"+AttendanceConstant.GET_ALL_SDTUDENT_BY_CLASSID)
				.addParams("clazzId",classId)
				.addParams("start",String.valueOf(0))
				.addParams("limit",String.valueOf(200))
				.build();
		Response response = null;
		try {
			response = call.doSceneSync();
			if(response.isSuccessful()){
				String result = response.body().string();
				JSONObject rootObject = new JSONObject(result);
				JSONArray groupJson = rootObject.getJSONArray("studentInfo");
				// A missing key in entry n stops the loop with a JSONException, but entries 0 to
				// n-1 stay in the list. For example, a failure at index 3 returns three students.
				for(int i=0;i<groupJson.length();i++){
					JSONObject jsonObject=groupJson.getJSONObject(i);
					ContactsBean bean=new ContactsBean();
					// Each bean takes its class id from the argument, not from the response.
					bean.setClassId(classId);
					bean.setStudentId(jsonObject.getString("studentId"));
					bean.setStudentName(jsonObject.getString("studentName"));
					bean.setPicUrl(jsonObject.getString("picUrl"));
					studnetList.add(bean);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return studnetList;
	}

}
