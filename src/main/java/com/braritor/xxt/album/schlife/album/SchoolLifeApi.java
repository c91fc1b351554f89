/*
 * Sends form POST requests to the secondary host for a school's photo albums and video libraries,
 * and turns each JSON array into AlbumInfoBean objects. Both methods send pageSize, pageNumber and
 * schoolId and get the parsed list straight back from doSceneSync. An IOException is passed on to
 * the list models. Each photo entry comes with a sample photo, whose raw URL fills in a missing
 * cover, and is tagged with type 1. Video entries are converted by an AlbumInfoBean constructor.
 */
package com.braritor.xxt.album.schlife.album;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.bean.ClazzAlbumInfos;
import com.braritor.xxt.album.common.bean.VideoLibraryBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.CommonArrayGsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：校园生活获取相册API类
 */

class SchoolLifeApi {

    /**
     * Both paths are relative and are added to the end of AppConstant.HOST_SEC_URL.
     */
    public static final String GET_ALBUM_URL = "/school/album/getAlbumBySchoolId.action";
    public static final String GET_VIDEO_ALBUM_URL = "/school/library/getLibrary.action";

    /**
     * 获取 校园生活图片列表
     *
     * @param schoolId   schoolId
     * @param pageNumber pageNumber
     * @param pageSize   pageSize
     * @return List<AlbumInfoBean>
     * @throws IOException
     */
    public static List<AlbumInfoBean> getPhotoAlbums(
            String schoolId, int pageNumber, int pageSize) throws IOException {
        String url = AppConstant.HOST_SEC_URL + GET_ALBUM_URL;


        // LinkedHashMap keeps the parameters in the order they are put when the builder reads
        // them.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("schoolId", schoolId);

        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url).build();

        // The parser reads the array under the "clazzAlbumInfos" key; the anonymous TypeToken
        // keeps the generic list type that Gson needs.
        List<ClazzAlbumInfos> clazzAlbumInfos =
                call.doSceneSync(new CommonArrayGsonParser<ClazzAlbumInfos>(
                        "clazzAlbumInfos", new TypeToken<List<ClazzAlbumInfos>>() {
                }));
        List<AlbumInfoBean> result = new ArrayList<>();


        for (ClazzAlbumInfos clazzAlbumInfo : clazzAlbumInfos) {
            AlbumInfoBean albumInfo = clazzAlbumInfo.getAlbumInfo();
            AlbumImageBean photoInfo = clazzAlbumInfo.getPhotoInfo();

            // The cover is only replaced for an album that has photos and no cover of its own. For
            // example, childCount 5 with an empty coverPath takes photoInfo's raw URL, while
            // childCount 0 keeps the empty cover. childCount is checked for null first.
            if (!Check.isNull(albumInfo.getChildCount()) &&  albumInfo.getChildCount() > 0 &&
                    Check.isEmpty(albumInfo.getCoverPath())) {

                albumInfo.setCoverPath(photoInfo.getRawUrl());
            }
            // Type 1 is the value PhotoModel filters on when it reads or deletes cached photo
            // albums.
            albumInfo.setType(1);
            result.add(albumInfo);
        }


        return result;
    }

    /**
     * 获取 视频相册
     *
     * @param schoolId   schoolId
     * @param pageNumber pageNumber
     * @param pageSize   pageSize
     * @return List<AlbumInfoBean>
     * @throws IOException
     */
    public static List<AlbumInfoBean> getVideoAlbums(String schoolId, int pageNumber, int pageSize)
            throws IOException {

        String url = AppConstant.HOST_SEC_URL + GET_VIDEO_ALBUM_URL;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("schoolId", schoolId);

        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url).build();

        // Same request shape as the photo call, but the array is read from the "librarys" key.
        List<VideoLibraryBean> videoLibraryBeans = call.doSceneSync(new CommonArrayGsonParser<VideoLibraryBean>(
                "librarys", new TypeToken<List<VideoLibraryBean>>() {
        }));
        List<AlbumInfoBean> result = new ArrayList<>();
        for (VideoLibraryBean videoLibraryBean :
                videoLibraryBeans) {
            // Each library entry becomes an album through AlbumInfoBean's own constructor; this
            // method sets no cover fallback and no type.
            result.add(new AlbumInfoBean(videoLibraryBean));
        }
        return result;
    }


}
