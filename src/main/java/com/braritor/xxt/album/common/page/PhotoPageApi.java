/*
 * Builds the form POST that deletes photos from an album and returns an Observable that parses the
 * response into BooleanBean. The caller must subscribe to it for the request to run.
 */
package com.braritor.xxt.album.common.page;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.rx.GsonParseMapper;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.BooleanBean;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PhotoPageApi {

    public static final String DELETE_PHOTO_URL = "/school/photo/deletephoto.action";

    /**
     * 删除相册图片
     * 
     * @param albumId album id
     * @param imageIdsList 图片列表
     * @return BooleanBean
     */
    public static Observable<BooleanBean> deletePhotos(String albumId,
            List<AlbumImageBean> imageIdsList) {
        String url = AppConstant.HOST_SEC_URL + DELETE_PHOTO_URL;
        // Joins the image ids with commas and no trailing separator. For example, ids 7 and 9 give
        // "7,9", one id gives just that id, and an empty list gives "".
        StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < imageIdsList.size(); i++) {
            idSb.append(imageIdsList.get(i).getImageId());
            if (i != imageIdsList.size() - 1) {
                idSb.append(",");
            }
        }
        // A LinkedHashMap keeps the form fields in insertion order, with tmId before id.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tmId", albumId);
        params.put("id", idSb.toString());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        // GsonParseMapper turns the response body into a BooleanBean, whose isSuccess the caller
        // checks.
        return call
                .doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));
    }
}
