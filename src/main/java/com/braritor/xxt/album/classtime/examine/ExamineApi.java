/*
 * Network calls for reviewing photos in a class album. They fetch a page of photos awaiting
 * review, approve a set of photos, and delegate fetching the pending album and deleting photos to
 * ClassTimeCommonApi. getExaminePhotoList blocks and returns a list or null, while the other three
 * return Observables. The two requests built here send form POSTs to HOST_SEC_URL plus a path.
 */
package com.braritor.xxt.album.classtime.examine;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.rx.GsonParseMapper;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.album.classtime.ClassTimeCommonApi;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.bean.BooleanBean;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamineApi
{
    /**审核相片地址*/
    public static final String EXAMINE_PHOTOS_URL = "/school/photo/updatePhoto.action";
    /**获取待审核相片的地址*/
    public static final String GET_EXAMINE_PHOTO_URL = "/school/album/getNoPassAlbum.action";

    /**
     * 获取审核相片
     * @param classId
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public static List<AlbumImageBean> getExaminePhotoList(String classId, int pageNumber, int pageSize)
    {
        // The request goes through doSceneSync, so this method blocks its caller until the reply
        // is parsed.
        String url = AppConstant.HOST_SEC_URL + GET_EXAMINE_PHOTO_URL;

        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("pageNumber", String.valueOf(pageNumber));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("clazzId", classId);
        RequestCall call = new PostFormBuilder().params(paramMap).url(url).build();
        // Stays null if the request throws IOException, so null covers every failure: transport
        // error, bad JSON or success false.
        List<AlbumImageBean> examinePhotos = null;
        try {
            examinePhotos = call.doSceneSync(response -> {
                try {
                    JSONObject rootJsonObj = new JSONObject(response.body().string());
                    // The "photos" value is parsed only when success is true; any other reply
                    // yields null, not an empty list.
                    if (rootJsonObj.getBoolean("success")) {
                        // getString gives the photos value as JSON text, which Gsoner maps to a
                        // list of AlbumImageBean through the TypeToken.
                        return Gsoner.fromJson(rootJsonObj.getString("photos"), new TypeToken<List<AlbumImageBean>>(){});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return examinePhotos;
    }

    /**
     * 审核相片
     * @param tmAlbumId
     * @param photosId
     */
    public static Observable<BooleanBean> examinePhotos(String tmAlbumId, List<AlbumImageBean> photosId)
    {
        String url = AppConstant.HOST_SEC_URL + EXAMINE_PHOTOS_URL;
        Map<String, String> paramMap = new LinkedHashMap<>();
        // Joins the image ids with commas and no trailing comma: ids 11, 12 and 13 become
        // "11,12,13", and an empty list sends "".
        StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < photosId.size(); i++){
            idSb.append(photosId.get(i).getImageId());
            if(i!=photosId.size()-1){
                idSb.append(",");
            }
        }

        paramMap.put("id", idSb.toString());
        // tmId carries the id of the album under review.
        paramMap.put("tmId", tmAlbumId);
        RequestCall call = new PostFormBuilder().params(paramMap).url(url).build();
        // The reply body is mapped to a BooleanBean by GsonParseMapper.
        return call.doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));
    }

    /**
     * 获取待审核相册
     * @param clazzId
     * @return
     */
    public static Observable<AlbumInfoBean> getExamineAlbum(String clazzId){
        // Delegates unchanged to ClassTimeCommonApi.
        return ClassTimeCommonApi.getExamineAlbum(clazzId);
    }

    /**
     * 删除相册中的照片
     * @param albumId
     * @param imageIdsList
     * @return
     */
    public static Observable<BooleanBean> deletePhotos(String albumId,List<AlbumImageBean> imageIdsList){
        // Delegates unchanged to ClassTimeCommonApi with the same album id and photo list.
        return ClassTimeCommonApi.deletePhotos(albumId, imageIdsList);
    }
}
