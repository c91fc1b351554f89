/*
 * Finds a temporary contact by id, checking the local database first. If there is no local row, it
 * fetches the contact from the server with a form POST and stores the parsed result locally, so
 * later calls for the same id are answered from the database.
 */
package com.braritor.xxt.common.contacts.dao;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.generated.TempContactsBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临时联系人查询仓库
 */
public class TempContactRepository {

    private static final String GET_TEMP_CONTACT = "/user/getUserById";

    /**
     * On a miss, the response's "user" object is parsed into the bean, and its type is set from
     * the top-level "type" string. If an IO or JSON error happens before parsing, the error is
     * printed and null is returned. If only reading "type" fails, the parsed bean is returned
     * without being stored.
     */
    public static TempContactsBean fetchTempContactByIdSync(Context context, String contactId) {

        MSDaoService daoService = UserManager.getInstance(context).getDaoService();
        // limit(1): only the first matching row is used.
        List<TempContactsBean> list = daoService.query(TempContactsBean.class).where(TempContactsBeanDao.Properties.Id.eq(contactId)).limit(1).list();
        TempContactsBean bean = null;
        if (!Check.isEmpty(list)) {
            bean = list.get(0);
        } else {
            // The contact id is sent as the form parameter "userId".
            RequestCall build = new PostFormBuilder().url(AppConstant.HOST_URL + GET_TEMP_CONTACT).addParams("userId", contactId).build();
            try {
                Response response = build.doSceneSync();
                ResponseBody body = response.body();
                if (body != null) {
                    String string = body.string();
                    JSONObject jsonObject = new JSONObject(string);
                    bean = Gsoner.fromJson(jsonObject.getJSONObject("user").toString(), TempContactsBean.class);
                    bean.setType(jsonObject.getString("type"));
                }
                daoService.insert(bean);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return bean;

    }
}
