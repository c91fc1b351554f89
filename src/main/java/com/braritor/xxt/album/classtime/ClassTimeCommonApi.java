/*
 * Builds form POST requests against AppConstant.HOST_SEC_URL for class albums, photo deletion,
 * review albums, the pending-review check and class lookups, and parses the JSON replies into
 * beans. Album pages come either synchronously, for callers already off the main thread, or as an
 * Observable that yields only the first album. Both paths share getPhotoAlbumsCall for the request
 * and generateAlbumsResult for fixing covers and types. Lists of IDs are sent as one comma-joined
 * string.
 */
package com.braritor.xxt.album.classtime;

import android.support.annotation.NonNull;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.rx.GsonParseMapper;
import com.evsatro.mothership.utils.Check;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.album.classtime.examine.ExamineApi;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.bean.BooleanBean;
import com.braritor.xxt.album.common.bean.ClazzAlbumInfos;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.CommonArrayGsonParser;
import com.braritor.xxt.common.net.CommonGsonParser;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来提供通用的相册接口
 *
 */

public class ClassTimeCommonApi {

    public static final String CLASSTIME_GET_ALBUM_URL = "/school/album/getAlbum.action";
    public static final String DELETE_PHOTO_URL = "/school/photo/deletephoto.action";
    public static final String GET_EXAMINE_PHOTO_URL = "/school/album/getNoPassAlbum.action";
    public static final String GET_EXAMINE_ALBUM_URL = "/school/album/getNoPassAlbum.action";
    public static final String GET_ALL_CLASS_URL = "/school/clazz/getClassInfoByClassIds.action";

    /**
     * Blocks the calling thread until the reply is parsed and may throw IOException; the array is
     * read from the clazzAlbumInfos key.
     */
    static List<AlbumInfoBean> getPhotoAlbums(String clazzId, int pageNumber, int pageSize) throws IOException {
        RequestCall call = getPhotoAlbumsCall(clazzId, pageNumber, pageSize);
        List<ClazzAlbumInfos> clazzAlbumInfos;
        clazzAlbumInfos = call.doSceneSync(new CommonArrayGsonParser<ClazzAlbumInfos>("clazzAlbumInfos",
                new TypeToken<List<ClazzAlbumInfos>>() {
                }));
        return generateAlbumsResult(clazzAlbumInfos);
    }


    /**
     * Asks for page 1 with size 1 and emits that album if there is one; an empty page completes
     * without emitting, so subscribers get no item rather than an error.
     */
    public static Observable<AlbumInfoBean> getFirstPhotoAlbums(String clazzId) {
        RequestCall call = getPhotoAlbumsCall(clazzId, 1, 1);
        return call.doSceneWithRx(new CommonArrayGsonParser<ClazzAlbumInfos>("clazzAlbumInfos",
                new TypeToken<List<ClazzAlbumInfos>>() {
                })).map(clazzAlbumInfos -> {
            return generateAlbumsResult(clazzAlbumInfos);
        }).flatMap(resultList -> {
            if (Check.isEmpty(resultList)) {
                return Observable.<AlbumInfoBean>empty();
            } else {
                return Observable.just(resultList.get(0));
            }
        });
    }

    @NonNull
    private static RequestCall getPhotoAlbumsCall(String clazzId, int pageNumber, int pageSize) {
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_GET_ALBUM_URL;
        // A LinkedHashMap keeps the fields in insertion order, so they are sent as pageSize,
        // pageNumber, clazzId.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("clazzId", clazzId);
        return new PostFormBuilder().params(params).url(url).build();
    }

    /**
     * Turns each entry into its AlbumInfoBean and fixes the cover: an album with a null or zero
     * childCount gets an empty cover path, and one with photos but no cover takes the raw URL of
     * its attached photo. Each bean gets type 1, the value ClassTimePhotoAlbumModel filters on
     * when it reads its stored albums.
     */
    @NonNull
    private static List<AlbumInfoBean> generateAlbumsResult(List<ClazzAlbumInfos> clazzAlbumInfos) {
        List<AlbumInfoBean> result = new ArrayList<>();
        for (ClazzAlbumInfos clazzAlbumInfo : clazzAlbumInfos) {
            AlbumInfoBean albumInfo = clazzAlbumInfo.getAlbumInfo();
            AlbumImageBean photoInfo = clazzAlbumInfo.getPhotoInfo();
            // Checking for null first means the == 0 comparison never unboxes a null childCount.
            if (Check.isNull(albumInfo.getChildCount()) || albumInfo.getChildCount() == 0) {
                //空相册
                albumInfo.setCoverPath("");
            } else if (Check.isEmpty(albumInfo.getCoverPath()) && photoInfo != null) {
                // When there is no cover and no photoInfo, the empty cover path is left unchanged.
                albumInfo.setCoverPath(photoInfo.getRawUrl());
            }
            albumInfo.setType(1);
            albumInfo.setType(1);
            result.add(albumInfo);
        }
        return result;
    }

    /**
     * 删除照片
     */
    public static Observable<BooleanBean> deletePhotos(String albumId, List<AlbumImageBean> imageIdsList) {
        String url = AppConstant.HOST_SEC_URL + DELETE_PHOTO_URL;
        StringBuffer idSb = new StringBuffer();
        // Joins the image IDs with commas and no trailing comma, so IDs 11, 12 and 13 give
        // "11,12,13" and an empty list sends an empty string.
        for (int i = 0; i < imageIdsList.size(); i++) {
            idSb.append(imageIdsList.get(i).getImageId());
            if (i != imageIdsList.size() - 1) {
                idSb.append(",");
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        // The album ID goes in the tmId field and the joined photo IDs in id.
        params.put("tmId", albumId);
        params.put("id", idSb.toString());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        return call.doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));
    }

    public static Observable<AlbumInfoBean> getExamineAlbum(String classId) {
        String url = AppConstant.HOST_SEC_URL + GET_EXAMINE_ALBUM_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("clazzId", classId);


        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        // Reads a single album object from the reply's album key.
        return call.doSceneWithRx(new CommonGsonParser<>(AlbumInfoBean.class,
                "album"));
    }

    static Observable<BooleanBean> getIsNeedExamine(String classId) {
        // The blocking fetch runs inside map, so it happens when the Observable is subscribed, on
        // the subscriber's scheduler. It calls getExaminePhotoList with 0 and 10 and gives true
        // only for a non-null, non-empty list.
        return Observable.just(classId)
                .map(id -> {
                    List<AlbumImageBean> list = ExamineApi.getExaminePhotoList(id, 0, 10);
                    return new BooleanBean(list != null && list.size() > 0);
                });
    }

    public static Observable<List<Clazz>> getAllClazz(List<String> classIds) {
        String url = AppConstant.HOST_SEC_URL + GET_ALL_CLASS_URL;
        Map<String, String> params = new LinkedHashMap<>();

        params.put("clazzIds", getStringFromList(classIds));
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        // Parses the class array under the clazzes key.
        return call.doSceneWithRx(new CommonArrayGsonParser<>("clazzes",
                new TypeToken<List<Clazz>>() {
                }));
    }

    /**
     * Uses the same comma join as deletePhotos: [a, b] gives "a,b", and a one-item list gives just
     * that item.
     */
    public static String getStringFromList(List<String> arrayData) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arrayData.size(); i++) {
            stringBuilder.append(arrayData.get(i));
            if (i < arrayData.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
}
