/*
 * Fetches from the server the contact-change records addressed to the current user between a given
 * time and now, and parses them into NeedRefreshContactsBean objects. queryContactsForRefresh
 * makes a blocking GET, reads the "recordVos" array when "success" is true, and converts each
 * element with generatedBean. A failure rolls the stored update mark back, so a later push can
 * request the same range again.
 */
package com.braritor.xxt.push.push.strategy.contacts;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.dao.ParContactBean;
import com.braritor.xxt.common.contacts.dao.TecContactBean;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushContactsApi {
    private static final String TAG=PushContactsApi.class.getSimpleName();

    public static final String URL_QUERY_CONTACTS_UPDATE="/school/pushrecord/queryByMessageId";
    /**
     * Scope and operation codes of a pushed contact record. ContactSaver passes the operation on
     * to MultiContactsBean unchanged, so these operation codes equal its OPERATION_ codes.
     */
    public static final int SCOPE_TEACHER=1;
    public static final int SCOPE_PARENT=2;
    public static final int OPERATION_INSERT=1;
    public static final int OPERATION_DELETE=2;
    public static final int OPERATION_UPDATE=3;

    /**
     * Blocks until the response arrives, so it is called from RefreshContactsService's worker
     * thread. The window is widened by one second on each side, so a lastTime of 5000 is sent as
     * 4000.
     */
    public static List<NeedRefreshContactsBean> queryContactsForRefresh(Context context,long lastTime){
        //查询区间前后各放宽1000ms
        RequestCall call=new GetBuilder().url(AppConstant.HOST_SEC_URL+URL_QUERY_CONTACTS_UPDATE)
                .addParams("receiverId",UserManager.getInstance(context).getUserId())
                .addParams("nowTime",(System.currentTimeMillis()+1000)+"")
                .addParams("lastTime",(lastTime-1000)+"").build();
        Log.d(TAG, "queryContactsForRefresh: 开始查询需要更新的通讯录");
        List<NeedRefreshContactsBean> list=new ArrayList<>();
        try {
            Response response=call.doSceneSync();
            String result=response.body().string();
            Log.d(TAG, "queryContactsForRefresh: 需要更新的通讯录"+result);
            JSONObject json=new JSONObject(result);
            // When "success" is false the list comes back empty and the update mark stays as it
            // was set.
            if (json.getBoolean("success")){
                JSONArray jsonArray=json.getJSONArray("recordVos");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NeedRefreshContactsBean bean=generatedBean(jsonObject);
                    if (bean!=null){
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // RefreshContactsStrategy has already stored the push time before this query started.
            // Resetting the mark to lastTime lets the next newer push ask for this range again.
            // Records parsed before the failure are still returned.
            ContactsManager.getInstance(context).markUpdate(lastTime);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A missing "id", "operation", "scope", "updateTime" or "message" makes getInt, getLong or
     * getJSONObject throw JSONException, which ends the caller's whole loop. A scope other than
     * teacher or parent yields a bean with neither contact set.
     */
    private static NeedRefreshContactsBean generatedBean(JSONObject recordVosBean) throws JSONException {
        NeedRefreshContactsBean bean=new NeedRefreshContactsBean();
        bean.setId(recordVosBean.getInt("id"));
        bean.setOperation(recordVosBean.getInt("operation"));
        bean.setScope(recordVosBean.getInt("scope"));
        bean.setUpdateTime(recordVosBean.getLong("updateTime"));
        JSONObject json=recordVosBean.getJSONObject("message");
        if (json==null){
            bean=null;
        }else if (bean.getScope()==SCOPE_TEACHER){
            bean.setTecContactBean(Gsoner.fromJson(json.toString(), TecContactBean.class));
        }else if (bean.getScope()==SCOPE_PARENT){
            bean.setParContactBean(Gsoner.fromJson(json.toString(),ParContactBean.class));
        }
        return bean;
    }
}
