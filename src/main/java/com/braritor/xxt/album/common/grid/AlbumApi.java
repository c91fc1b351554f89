/*
 * Fetches one page of an album's videos or photos by posting the album id, page size and page
 * number as a form, then parses one named JSON array of the response into beans. Both methods
 * return the parsed list directly and throw IOException, so callers such as the grid models run
 * them as part of their own page loads. Before returning, each bean is given the album id it was
 * requested for.
 */
package com.braritor.xxt.album.common.grid;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.VideoBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.CommonArrayGsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AlbumApi {

    public static final String GET_VIDEO_LIST_URL = "/school/video/getPassVideo.action";
    public static final String GET_PHOTO_LIST_URL = "/school/photo/getPassPhoto.action";

    /**
     * 获取视频列表
     *
     * @param albumId    相册ID
     */
    public static List<VideoBean> getVideosList(final String albumId, int pageNumber, int pageSize) throws
            IOException {
        // The endpoint path is joined to HOST_SEC_URL, not to the HOST_URL that the adapters
        // prefix to image paths.
        String url = AppConstant.HOST_SEC_URL + GET_VIDEO_LIST_URL;
        Map<String, String> params = new LinkedHashMap<>();
        // The video endpoint takes the album id under the key libraryId, while getPhotosList sends
        // the same value as albumId.
        params.put("libraryId", albumId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        // The list is read from the videos array of the response, and the loop below iterates the
        // result directly.
        List<VideoBean> videoBeans = call.doSceneSync(new CommonArrayGsonParser<>("videos", new
                TypeToken<List<VideoBean>>() {
        }));
        // Each bean gets the requested album id, replacing whatever value the parser left in that
        // field.
        for (VideoBean videoBean : videoBeans) {
            videoBean.setVideoLibId(albumId);
        }
        return videoBeans;
    }

    /**
     * 获取相册中图片列表
     *
     * @param albumId    相册Id
     */
    public static List<AlbumImageBean> getPhotosList(final String albumId, int pageNumber, int pageSize) throws
            IOException {
        String url = AppConstant.HOST_SEC_URL + GET_PHOTO_LIST_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("albumId", albumId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        // This request has the same shape as the video request, but the id key is albumId and the
        // array read is photos.
        List<AlbumImageBean> albumImageBeans = call.doSceneSync(new CommonArrayGsonParser<>("photos", new
                TypeToken<List<AlbumImageBean>>() {
        }));
        // Setting the album id lets PhotoGridModel find these rows again when it queries its local
        // store with an AlbumId match.
        for (AlbumImageBean albumImageBean : albumImageBeans) {
            albumImageBean.setAlbumId(albumId);
        }
        return albumImageBeans;
    }
}
