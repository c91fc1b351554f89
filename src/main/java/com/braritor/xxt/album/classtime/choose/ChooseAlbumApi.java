/*
 * Posts a new album's name and class id as a form to the create-album endpoint and turns the JSON
 * reply into an Observable of the new album id.
 */
package com.braritor.xxt.album.classtime.choose;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

class ChooseAlbumApi
{

    public static final String CREATE_ALBUM_URL = "/school/album/createAlbum.action";

    /**
     * 新建相册
     *
     * @param newAlbumName
     * @param classId
     * @return 返回新相册的id
     */
    public static Observable<String> createPhotoAlbum(String newAlbumName, String classId)
    {
        String url = AppConstant.HOST_SEC_URL + CREATE_ALBUM_URL;
        // LinkedHashMap keeps insertion order, so the form sends name before clazzId.
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("name", newAlbumName);
        paramMap.put("clazzId", classId);
        RequestCall call = new PostFormBuilder().params(paramMap).url(url).build();
        return call.doSceneWithRx(response -> {
            // The body is read once. When "success" is false the emitted id is "", which callers
            // treat as failure. When success is true but "albumId" is absent, getString throws
            // JSONException.
            JSONObject rootJsonObject = new JSONObject(response.body().string());
            return rootJsonObject.getBoolean("success") ? rootJsonObject.getString("albumId") : "";
        });
    }


}
