/*
 * Fetches one page of a class's shared files from the server with a form POST. Each entry of the
 * response's "filelist" array becomes a ShareFileBean.
 */
package com.braritor.xxt.mine.share.common.source;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.common.constant.AppConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareApi {

    private static final String URL_GET_FILE = "/school/file/getAllFiles";

    public static List<ShareFileBean> getAllFiles(String classId, int pageNum, int pageSize) {
        // The form sends the class id, plus start and limit taken from pageNum and pageSize.
        RequestCall call = new PostFormBuilder()
                .addParams("clazzId", classId)
                .addParams("start", String.valueOf(pageNum))
                .addParams("limit", String.valueOf(pageSize))
                .url(AppConstant.HOST_SEC_URL + URL_GET_FILE)
                .build();
        List<ShareFileBean> shareFileList = new ArrayList<>();
        try {
            // doSceneSync blocks until the response arrives; ParFileListFragment calls this on an
            // HTTP thread pool.
            Response response = call.doSceneSync();
            String json = response.body().string();
            Log.d("解析数据", json);
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("filelist");
            Log.d("ShareApi", array.toString());
            for (int index = 0; index < array.length(); index++) {
                JSONObject fileObject = array.getJSONObject(index);
                ShareFileBean shareFileBean = Gsoner.fromJson(fileObject.toString(), ShareFileBean.class);
                // Status 0 marks the file as not downloaded. Downloaded rows use 1, and the
                // fragment copies local status over this default.
                shareFileBean.setStatus(0);
                shareFileList.add(shareFileBean);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareFileList;
    }
}
