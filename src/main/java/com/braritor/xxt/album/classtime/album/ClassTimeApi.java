/*
 * Wraps the album and class endpoints of the secondary host as static form POST calls. Each method
 * fills an insertion-ordered parameter map, builds a RequestCall for AppConstant.HOST_SEC_URL plus
 * a path constant, and parses the reply with Gson. getVideoAlbums runs synchronously and throws
 * IOException, while the delete, rename and class lookups return RxJava Observables of BooleanBean
 * or of a Clazz list. Lists of ids always travel as a single comma-separated parameter. The class
 * holds no state, so its calls may be made in any order.
 */
package com.braritor.xxt.album.classtime.album;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.rx.GsonParseMapper;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.bean.BooleanBean;
import com.braritor.xxt.album.common.bean.VideoLibraryBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.CommonArrayGsonParser;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClassTimeApi {
    /**
     * Each path is appended to AppConstant.HOST_SEC_URL by the method that uses it.
     */
    public static final String GET_VIDEO_ALBUM_URL = "/school/library/getLibrary.action";
    public static final String CLASSTIME_EDIT_ALBUM_NAME_URL = "/school/album/updateAlbumName.action";
    public static final String CLASSTIME_DELETE_ALBUM_URL = "/school/album/deleteAlbum.action";
    public static final String CLASSTIME_DELETE_LIBRARY_URL = "/school/library/deleteLibrary.action";
    public static final String CLASSTIME_DELETE_LIBRARYS_URL = "/school/library/deleteLibrarys";
    public static final String GET_ALL_CLASS_URL = "/school/clazz/getClassInfoByClassIds.action";

    public static List<AlbumInfoBean> getVideoAlbums(String classId, int page, int limit) throws IOException {
        String url = AppConstant.HOST_SEC_URL + GET_VIDEO_ALBUM_URL;
        // LinkedHashMap keeps the form fields in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageSize", String.valueOf(limit));
        params.put("pageNumber", String.valueOf(page));
        params.put("clazzId", classId);

        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url)
                .build();
        // Reads the array stored under the "librarys" key of the response into VideoLibraryBean
        // objects before returning, so a network or parse failure reaches the caller as a thrown
        // exception.
        List<VideoLibraryBean> videoLibraryBeans = call.doSceneSync(new CommonArrayGsonParser<>("librarys", new TypeToken<List<VideoLibraryBean>>(){}));
        List<AlbumInfoBean> result = new ArrayList<>();
        // Each library becomes one AlbumInfoBean in server order; an empty array yields an empty
        // list.
        for (VideoLibraryBean videoLibraryBean:videoLibraryBeans
             ) {
            result.add(new AlbumInfoBean(videoLibraryBean));
        }
        return result;
    }

    /**
     * 批量删除相册
     */
    public static Observable<BooleanBean> deletePhotoAlbum(List<AlbumInfoBean> albumIdsList) {
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_DELETE_ALBUM_URL;
        Map<String, String> params = new LinkedHashMap<>();
        StringBuffer idSb = new StringBuffer();
        // Joins ids with commas and none at the end: ids 7, 8, 9 give "7,8,9", one id gives "7"
        // and an empty list sends an empty string.
        for (int i = 0; i < albumIdsList.size(); i++) {
            idSb.append(albumIdsList.get(i).getAlbumId());
            if(i!=albumIdsList.size()-1) idSb.append(",");
        }
        params.put("albumId",idSb.toString());
        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url)
                .build();
        return call.doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));

    }

    /**
     * Same joining as deletePhotoAlbum, but the getAlbumId values go to the library delete path
     * under "libraryIds".
     */
    public static Observable<BooleanBean> deleteVideoAlbum(List<AlbumInfoBean> albumIdsList) {
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_DELETE_LIBRARYS_URL;
        StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < albumIdsList.size(); i++) {
            idSb.append(albumIdsList.get(i).getAlbumId());
            if(i!=albumIdsList.size()-1){
                idSb.append(",");
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("libraryIds", idSb.toString());
        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url)
                .build();
        return call.doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));
    }


    /**
     * Sends the album id as "id" and the new name as "name"; the result is the parsed BooleanBean.
     */
    public static Observable<BooleanBean> editPhotoAlbumName(String albumId, String albumName) {
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_EDIT_ALBUM_NAME_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", albumId);
        params.put("name", albumName);
        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url)
                .build();
        return call.doSceneWithRx(new GsonParseMapper<>(BooleanBean.class));
    }

    public static Observable<List<Clazz>> getAllClazzInfo(List<String> clazzIds){
        String url = AppConstant.HOST_SEC_URL + GET_ALL_CLASS_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("clazzIds", getStringFromList(clazzIds));
        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url)
                .build();
        // Parses the array under the "clazzes" key; ClassTimePresenter rebuilds its id and name
        // lists from this result.
        return call.doSceneWithRx(new CommonArrayGsonParser<>("clazzes", new TypeToken<List<Clazz>>() {
        }));
    }

    /**
     * Comma-joins the strings with no trailing separator, for example ["a", "b"] becomes "a,b" and
     * an empty list becomes ""; a null list throws NullPointerException.
     */
    public static String getStringFromList(List<String> strs){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i <strs.size() ; i++) {
            stringBuilder.append(strs.get(i));
            if(i < strs.size() - 1){
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
}
