/*
 * Fetches one page of a school's albums from the server and turns the JSON reply into
 * AlbumInfoBean objects marked as photo albums. The request is a form POST run by the network
 * library's UISceneCallback. That callback parses the response and then hands the parsed list or
 * the error on to the app's Callback.
 */
package com.braritor.xxt.album.schlife;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.album.common.AlbumApi;
import com.braritor.xxt.base.net.Gsoner;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolLifeApi extends AlbumApi{

    public static final String SCHOOLLIFE_GET_ALBUM_URL = "/school/album/getAlbumBySchoolId.action";

    /**
     * 校园生活：获取相册列表
     * @param callback
     */
    public static void getPhotoAlbumList(String schoolId, int pageNumber, int pageSize, final Callback<List<AlbumInfoBean>> callback) {
        // The full address is the secondary host followed by the relative album path.
        String url = AppConstant.HOST_SEC_URL + SCHOOLLIFE_GET_ALBUM_URL;
        // A LinkedHashMap keeps the parameters in insertion order, so they are sent as pageSize,
        // pageNumber, schoolId.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber",String.valueOf(pageNumber));
        params.put("schoolId", schoolId);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<List<AlbumInfoBean>>() {
            @Override
            public List<AlbumInfoBean> parseNetworkResponse(Response response) throws IOException {
                // Returns a list, never null. A failed HTTP status or success=false gives an
                // empty list. A JSON error is thrown as an IOException so the caller gets onError,
                // not onResponse with the albums parsed before the error.
                List<AlbumInfoBean> albumList = new ArrayList<>();
                try {
                    if (response.isSuccessful()) {
                        JSONObject rootJsonObject = new JSONObject(response.body().string());
                        // If the "success" key is missing, getBoolean throws a JSONException,
                        // which reaches the caller as onError through the catch below.
                        if (rootJsonObject.getBoolean("success")) {
                            JSONArray rootJsonArray = rootJsonObject.getJSONArray("clazzAlbumInfos");
                            for (int i = 0; i < rootJsonArray.length(); i++) {
                                // Each entry in clazzAlbumInfos wraps the album under "albumInfo",
                                // with a sibling "photoInfo" object.
                                JSONObject albumInfoJsonOb = rootJsonArray.getJSONObject(i).getJSONObject("albumInfo");
                                AlbumInfoBean bean = Gsoner.fromJson(albumInfoJsonOb.toString(), AlbumInfoBean.class);
                                // A null count ends the test before the > 0 comparison. For
                                // example, childCount 3 with an empty coverPath takes
                                // photoInfo.videoPath as the cover, while childCount 0 keeps the
                                // empty cover.
                                if (!Check.isNull(bean.getChildCount()) && bean.getChildCount() > 0 && Check.isEmpty(bean.getCoverPath())) {
                                    // 将prievideo作为封面
                                    bean.setCoverPath(rootJsonArray.getJSONObject(i).getJSONObject("photoInfo").getString("videoPath"));
                                }
                                // Type 1 marks a photo album, and the photo fragment's local cache
                                // stores and queries rows by this type.
                                bean.setType(1);
                                albumList.add(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
                return albumList;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network failures and parse errors both reach the caller here.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<AlbumInfoBean> response) {
                // The list passed here is the one returned by parseNetworkResponse, so it may be
                // empty but is not null.
                callback.onSuccess(response);
            }
        });
    }


}
