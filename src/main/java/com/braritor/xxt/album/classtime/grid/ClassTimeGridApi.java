/*
 * Sends form-encoded POST requests for deleting a class video and changing an album cover, and
 * turns each JSON reply into a BooleanBean delivered through an Observable. Photo deletion is
 * handed straight to ClassTimeCommonApi, so callers reach all three operations through this class.
 */
package com.braritor.xxt.album.classtime.grid;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.rx.GsonParseMapper;
import com.braritor.xxt.album.classtime.ClassTimeCommonApi;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.BooleanBean;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClassTimeGridApi {

    /**
     * Paths relative to AppConstant.HOST_SEC_URL; each request joins the host constant and one of
     * these paths into its URL.
     */
    public static final String CLASSTIME_DELETE_VIDEO_URL = "/school/video/deleteVideo.action";
    public static final String CLASSTIME_UPDATE_ALBUM_COVER_URL = "/school/album/updateAlbumCover";

    /**
     * 删除视频	{@link BooleanBean}
     * 参数：
     * videoId, 	视频Id
     * tMId, 	视频所在的库Id
     */
    public static Observable<BooleanBean> deleteVideo(String videoLibId, String videoId) {
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_DELETE_VIDEO_URL;
        // A LinkedHashMap keeps the form fields in insertion order, here tMId first and then
        // videoId.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("tMId", videoLibId);
        map.put("videoId", videoId);

        RequestCall requestCall = new PostFormBuilder().params(map)
                .url(url)
                .build();
        // GsonParseMapper maps the response body to a BooleanBean, whose success flag callers
        // read.
        return requestCall.doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));
    }

    /**
     * 更新相册封面
     *
     * @param albumId   需要更新封面的相册
     * @param coverPath 作为封面的照片
     */
    public static Observable<BooleanBean> updateAblumCover(String albumId, String coverPath) {
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_UPDATE_ALBUM_COVER_URL;
        Map<String, String> map = new LinkedHashMap<>();
        // Both values are sent as given; the photo grid hands its presenter the selected photo's
        // raw URL as the cover path.
        map.put("albumId", albumId);
        map.put("coverPath", coverPath);

        RequestCall requestCall = new PostFormBuilder().params(map)
                .url(url)
                .build();
        return requestCall.doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));
    }

    /**
     * Passes the album id and image list on to ClassTimeCommonApi unchanged.
     */
    public static Observable<BooleanBean> deletePhotos(String albumId, List<AlbumImageBean> imageIdsList) {
        return ClassTimeCommonApi.deletePhotos(albumId, imageIdsList);
    }
}
