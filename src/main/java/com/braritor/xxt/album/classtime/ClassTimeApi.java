/*
 * Static helpers for a class's photo albums and video libraries; each one sends a single form POST
 * to a path appended to AppConstant.HOST_SEC_URL and reads the JSON reply. Every method builds an
 * ordered parameter map, sends it with PostFormBuilder and doSceneSync, and uses the Response
 * directly, so it returns only once the reply has been read. A non-2xx HTTP status gives false or
 * null without parsing. Otherwise the body's "success" boolean decides the result. Methods that
 * take a list of beans join their ids into one comma-separated parameter, and Gsoner maps JSON
 * objects into AlbumInfoBean or AlbumImageBean. The methods share no state and need no call order.
 */
package com.braritor.xxt.album.classtime;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.album.common.AlbumApi;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.constant.AppConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级时光的api
 */
public class ClassTimeApi extends AlbumApi {
    /**
     * 上传图片的URL
     */
    public static final String CLASSTIME_UPLOAD_PHOTOS_URL = "/school/photo/uploadPhoto.action";
    /**
     * 获得相册列表的URL
     */
    public static final String CLASSTIME_GET_ALBUM_URL = "/school/album/getAlbum.action";
    /**
     * 获得待审图片的URL
     */
    public static final String CLASSTIME_GET_EXAMINE_PHOTO_URL = "/school/album/getNoPassAlbum.action";

    /**
     * 审图片的URL
     */
    public static final String CLASSTIME_EXAMINE_PHOTOS_URL = "/school/photo/updatePhoto.action";
    /**
     * 获得待审相册
     */
    public static final String CLASSTIME_GET_EXAMINE_ALBUM_URL = "/school/album/getNoPassAlbum.action";
    /**
     * 创建相册URL
     */
    public static final String CLASSTIME_CREATE_ALBUM_URL = "/school/album/createAlbum.action";
    /**
     * 删除相册URL
     */
    public static final String CLASSTIME_DELETE_ALBUM_URL = "/school/album/deleteAlbum.action";
    /**
     * 删除视频库的URL
     */
    public static final String CLASSTIME_DELETE_LIBRARYS_URL = "/school/library/deleteLibrarys";
    /**
     * 删除图片的URL
     */
    public static final String CLASSTIME_DELETE_PHOTO_URL = "/school/photo/deletephoto.action";
    /**
     * 删除视频的URL
     */
    public static final String CLASSTIME_DELETE_VIDEO_URL = "/school/video/deleteVideo.action";
    /**
     * 修改班级相册名称的URL
     */
    public static final String CLASSTIME_EDIT_ALBUM_NAME_URL = "/school/album/updateAlbumName.action";
    /**
     * 修改班级相册封面的UEL
     */
    public static final String CLASSTIME_UPDATE_ALBUM_COVER_URL = "/school/album/updateAlbumCover";

    /**
     * 删除视频库的URL
     */
    public static final String CLASSTIME_DELETE_LIBRARY_URL = "/school/library/deleteLibrary.action";


    /**
     * 修改班级相册名称
     *
     * @param albumId         相册Id
     * @param newAlbumName 新的班级相册名称
     * @return true: 成功 <p>  false: 失败
     * @throws JSONException 异常
     * @throws IOException  异常
     */
    public static boolean editPhotoAlbumName(String albumId, String newAlbumName) throws IOException, JSONException {
        // Returns the server's "success" flag. A non-2xx status gives false, and a body that is
        // not a JSON object, or lacks a boolean "success", throws JSONException to the caller.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_EDIT_ALBUM_NAME_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", albumId);
        params.put("name", newAlbumName);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        // isSuccessful is OkHttp's check for a 2xx status code; other statuses skip parsing and
        // fall through to false.
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.getBoolean("success");
        }
        response.close();
        return false;
    }

    /**
     * 获得班级时光指定地界面的相册列表
     * @param clazzId  班级号
     * @param pageNum 第几页
     * @param pageCount    每一页的个数
     * @return 相册列表
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static List<AlbumInfoBean> getPhotoAlbumList(String clazzId, String pageNum, String pageCount) throws IOException, JSONException {
        // Page number and size are passed on as the caller's strings, unchanged and unvalidated.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_GET_ALBUM_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageSize", pageCount);
        params.put("pageNumber", pageNum);
        params.put("clazzId", clazzId);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        // Stays null when the HTTP status is not 2xx, so callers can tell a failed request (null)
        // from a server-side "success": false or an empty page (empty list).
        List<AlbumInfoBean> albumList = null;
        if (response.isSuccessful()) {
            albumList = new ArrayList<>();
            JSONObject rootJsonObject = new JSONObject(response.body().string());
            if (rootJsonObject.getBoolean("success")) {
                JSONArray rootJsonArray = rootJsonObject.getJSONArray("clazzAlbumInfos");
                for (int i = 0; i < rootJsonArray.length(); i++) {
                    // Each array element wraps the album under "albumInfo"; a sibling "photoInfo"
                    // object is read only when a cover must be filled in below.
                    JSONObject allbumInfoObject = rootJsonArray.getJSONObject(i).getJSONObject("albumInfo");
                    AlbumInfoBean albumInfo = Gsoner.fromJson(allbumInfoObject.toString(), AlbumInfoBean.class);
                    // Cover rule: an album whose child count is null or 0 gets an empty cover
                    // path. A non-empty album with no cover of its own takes photoInfo.videoPath.
                    // For example, childCount 3 with coverPath "" ends up with that element's
                    // photoInfo videoPath, while childCount 0 with any cover ends up with "".
                    if (Check.isNull(albumInfo.getChildCount()) || albumInfo.getChildCount() == 0) {
                        albumInfo.setCoverPath("");
                    } else {
                        if (Check.isEmpty(albumInfo.getCoverPath())) {
                            // Throws JSONException if "photoInfo" or its "videoPath" is absent,
                            // which aborts the whole list, not just this album.
                            albumInfo.setCoverPath(rootJsonArray.getJSONObject(i).getJSONObject("photoInfo").getString("videoPath"));
                        }
                    }

                    // Every album parsed by this method is tagged with type 1, whatever the server
                    // sent.
                    albumInfo.setType(1);
                    albumList.add(albumInfo);
                }
            }
        }
        response.close();
        return albumList;
    }

    /**
     * 删除相册
     *
     * @param albumIdsList 相册列表
     * @return true: 成功 <p> false: 失败
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static boolean deletePhotoAlbum(List<AlbumInfoBean> albumIdsList) throws IOException, JSONException {
        // Sends every album id from the list as one "albumId" value and returns the server's
        // "success" flag, or false on a non-2xx status.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_DELETE_ALBUM_URL;
        Map<String, String> params = new LinkedHashMap<>();
        StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < albumIdsList.size(); i++) {
            idSb.append(albumIdsList.get(i).getAlbumId());
            // A comma goes after every id except the last. For example, ids 7, 9 and 12 become
            // "7,9,12", one id gives "7" and an empty list sends an empty string.
            if (i != albumIdsList.size() - 1) {
                idSb.append(",");
            }
        }
        params.put("albumId", idSb.toString());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.getBoolean("success");
        }
        response.close();
        return false;
    }

    /**
     * 删除视频库
     *
     * @param albumIdsList 相册列表
     * @return true: 成功 <p>false: 失败
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static boolean deleteVideoAlbum(List<AlbumInfoBean> albumIdsList) throws IOException, JSONException {
        // Uses the same comma join as deletePhotoAlbum, but sends it as "libraryIds" to the
        // video-library endpoint. Each bean's album id is taken as its library id.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_DELETE_LIBRARYS_URL;
        StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < albumIdsList.size(); i++) {
            idSb.append(albumIdsList.get(i).getAlbumId());
            if (i != albumIdsList.size() - 1) {
                idSb.append(",");
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("libraryIds", idSb.toString());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.getBoolean("success");
        }
        response.close();
        return false;
    }

    /**
     * 获得所有的待审图片的列表
     *
     * @param classId    班级id
     * @param pageNumber 第几页
     * @param pageSize   页的大小
     * @return 待审图片的列表
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static List<AlbumImageBean> getExaminePhotoList(String classId, int pageNumber, int pageSize) throws IOException, JSONException {
        // The page ints are converted with String.valueOf. The result is null on a non-2xx status
        // and an empty list when the server reports failure.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_GET_EXAMINE_ALBUM_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("clazzId", classId);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        List<AlbumImageBean> imageList = null;
        if (response.isSuccessful()) {
            imageList = new ArrayList<>();
            JSONObject rootJsonObject = new JSONObject(response.body().string());

            if (rootJsonObject.getBoolean("success")) {
                // The "photos" array is read only when album.photoCount2 is non-zero; a zero count
                // leaves the list empty. A missing "album" object or "photoCount2" throws
                // JSONException.
                if (rootJsonObject.getJSONObject("album").getInt("photoCount2") != 0) {
                    JSONArray photosList = rootJsonObject.getJSONArray("photos");
                    for (int i = 0; i < photosList.length(); i++) {
                        JSONObject photoObject = photosList.getJSONObject(i);
                        // Each photo object is re-serialized and handed to Gsoner, so the JSON
                        // field names must match AlbumImageBean for values to be filled.
                        AlbumImageBean bean = Gsoner.fromJson(photoObject.toString(), AlbumImageBean.class);
                        imageList.add(bean);
                    }

                }
            }
        }

        response.close();
        return imageList;
    }

    /**
     * 创建相册
     *
     * @param newAlbumName 相册名称
     * @param clazzId      班级号
     * @return 相册ID
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static String createPhotoAlbum(String newAlbumName, String clazzId) throws IOException, JSONException {
        // Returns the new album's "albumId" string. Returns null when the status is not 2xx or the
        // server reports failure.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_CREATE_ALBUM_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", newAlbumName);
        params.put("clazzId", clazzId);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        String albumId;
        if (response.isSuccessful()) {
            JSONObject rootJsonObject = new JSONObject(response.body().string());
            if (rootJsonObject.getBoolean("success")) {
                albumId = rootJsonObject.getString("albumId");
                return albumId;
            }
        }
        response.close();
        return null;
    }

    /**
     * 审图片
     *
     * @param tmAlbumId 待审相册ID
     * @param photosId  图片列表
     * @return true: 成功<p>false : 失败
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static boolean examinePhotos(String tmAlbumId, List<AlbumImageBean> photosId) throws IOException, JSONException {
        // Joins the selected images' ids with commas into "id" and sends the pending album's id as
        // "tmId"; the result is the server's "success" flag.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_EXAMINE_PHOTOS_URL;
        Map<String, String> params = new LinkedHashMap<>();
        StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < photosId.size(); i++) {
            idSb.append(photosId.get(i).getImageId());
            if (i != photosId.size() - 1) {
                idSb.append(",");
            }
        }
        params.put("id", idSb.toString());
        params.put("tmId", tmAlbumId);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.getBoolean("success");
        }
        response.close();
        return false;
    }

    /**
     * 获得待审图片的相册
     *
     * @param clazzId 班级号
     * @return 待审相册 <p>null: 失败
     * @throws IOException  异常
     * @throws JSONException 异常
     */

    public static AlbumInfoBean getExamineAlbumId(String clazzId) throws IOException, JSONException {
        // Sends only the class id. The whole "album" object from the reply is parsed into an
        // AlbumInfoBean and returned, not just an id. The result is null on a non-2xx status or
        // "success": false.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_GET_EXAMINE_PHOTO_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("clazzId", clazzId);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.getBoolean("success")) {
                JSONObject albumObject = jsonObject.getJSONObject("album");
                String albumInfoJsonStr = albumObject.toString();
                return Gsoner.fromJson(albumInfoJsonStr, AlbumInfoBean.class);
            }
        }
        response.close();
        return null;
    }

    /**
     * 删除图片
     *
     * @param albumId      相册Id
     * @param imageIdsList 图片列表
     * @return true: 成功<p> false: 失败
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static boolean deletePhotos(String albumId, List<AlbumImageBean> imageIdsList) throws IOException, JSONException {
        // Same comma join of image ids as examinePhotos, posted with the album id as "tmId" to the
        // delete endpoint.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_DELETE_PHOTO_URL;
        StringBuffer idSb = new StringBuffer();
        for (int i = 0; i < imageIdsList.size(); i++) {
            idSb.append(imageIdsList.get(i).getImageId());
            if (i != imageIdsList.size() - 1) {
                idSb.append(",");
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tmId", albumId);
        params.put("id", idSb.toString());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.getBoolean("success");
        }
        response.close();
        return false;
    }

    /**
     * 删除视频
     *
     * @param videoLibId 视频库Id
     * @param videoId    视频列表的Id
     * @return true:成功 <p> false: 失败
     * @throws IOException  异常
     * @throws JSONException 异常
     */

    public static boolean deleteVideo(String videoLibId, String videoId) throws IOException, JSONException {
        // This endpoint takes the library id under the key "tMId", with a capital M, unlike the
        // "tmId" used by the photo methods. Changing the key changes what the server receives.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_DELETE_VIDEO_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tMId", videoLibId);
        params.put("videoId", videoId);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.getBoolean("success");
        }
        response.close();
        return false;
    }


    /**
     * 修改相册封面
     *
     * @param albumId   相册Id
     * @param coverPath 封面路径
     * @return true: 成功<p> false: 失败
     * @throws IOException  异常
     * @throws JSONException 异常
     */
    public static boolean updateAblumCover(String albumId,String coverPath) throws IOException, JSONException {
        // Posts the album id and the new cover path, which is sent as given, and returns the
        // server's "success" flag, or false on a non-2xx status.
        String url = AppConstant.HOST_SEC_URL + CLASSTIME_UPDATE_ALBUM_COVER_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("albumId", albumId);
        params.put("coverPath", coverPath);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        Response response = call.doSceneSync();
        if (response.isSuccessful()) {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.getBoolean("success");
        }
        response.close();
        return false;
    }
}
