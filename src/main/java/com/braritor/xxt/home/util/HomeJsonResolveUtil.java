/*
 * Turns the server's JSON replies into bean lists. One reads the semesters array, copying id and
 * name and noting which semester is current. The other reads identityList into name, id and user
 * type. Both throw JSONException when the text is not a JSON object or a required key is missing.
 */
package com.braritor.xxt.home.util;

import com.braritor.xxt.bean.IdentitiesBean;
import com.braritor.xxt.bean.SemestersBean;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：HomeJsonResolveUtil  <p>
 */
public class HomeJsonResolveUtil {
    public static List<SemestersBean> resolveSemesterBeanList(UserManager userManager,String
            jsonResult) throws JSONException {
        List<SemestersBean> semestersBeanList = new ArrayList<SemestersBean>();
        JSONObject jsonObject = null;
        jsonObject = new JSONObject(jsonResult);
        // A missing semesters key throws, while an empty array returns an empty list and leaves
        // the current semester id on userManager unchanged.
        JSONArray rootJsonArray = jsonObject.getJSONArray("semesters");
        for (int i = 0; i < rootJsonArray.length(); i++) {
            SemestersBean bean = new SemestersBean();
            bean.setSemestersId(rootJsonArray.getJSONObject(i).getString("id"));
            bean.setSemestersName(rootJsonArray.getJSONObject(i).getString("name"));
            semestersBeanList.add(bean);
            // Each entry whose currentSemester equals 1 overwrites the stored id, so if several
            // are flagged the last one wins; getInt also makes the key required on every entry.
            if(rootJsonArray.getJSONObject(i).getInt("currentSemester") == 1){
                userManager.setCurrentSemestersId(rootJsonArray.getJSONObject(i).getString("id"));
            }
        }

        return semestersBeanList;
    }

    public static List<IdentitiesBean> resolveIdentitiesBeanList(String jsonResult) throws
            JSONException {
        List<IdentitiesBean> identitiesBeanList = new ArrayList<>();
        JSONObject jsonObject = null;
         jsonObject = new JSONObject(jsonResult);

        JSONArray rootJsonArray = jsonObject.getJSONArray("identityList");
        for (int i = 0; i < rootJsonArray.length(); i++) {
            IdentitiesBean bean = new IdentitiesBean();
            // All three fields are read with getString, so a missing key in any single entry
            // aborts the whole list.
            bean.setUserName(rootJsonArray.getJSONObject(i).getString("name"));
            bean.setUserId(rootJsonArray.getJSONObject(i).getString("id"));
            bean.setUserType(rootJsonArray.getJSONObject(i).getString("userType"));
            identitiesBeanList.add(bean);
        }

        return identitiesBeanList;
    }
}
