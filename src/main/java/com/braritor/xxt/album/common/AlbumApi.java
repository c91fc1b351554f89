/*
 * Wraps three form-POST endpoints that list video libraries, the videos in one library, and the
 * approved photos in one album. Each public method builds an ordered parameter map and appends an
 * endpoint path to AppConstant.HOST_SEC_URL. It then passes an anonymous UISceneCallback to
 * RequestCall.doScene. That callback parses the JSON body into beans in parseNetworkResponse, and
 * its onResponse and onError hand results to the caller's Callback as onSuccess or onError. All
 * three parsers have the same shape: an unsuccessful HTTP status or a false "success" flag yields
 * an empty list, while malformed JSON becomes an IOException.
 */
package com.braritor.xxt.album.common;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.album.common.bean.VideoBean;
import com.braritor.xxt.album.common.bean.VideoLibraryBean;
import com.braritor.xxt.base.net.Gsoner;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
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

public class AlbumApi {
    /**
     * Relative endpoint paths; each method prefixes one with AppConstant.HOST_SEC_URL.
     */
    public static final String SCHOOLLIFE_GET_LIBRARY_URL = "/school/library/getLibrary.action";
    public static final String SCHOOLIFE_GET_PHOTOS_BY_ALBUMid_URL = "/school/photo/getPassPhoto.action";
    public static final String SCHOOLLIFE_GET_VIDEOS_BY_LIBID_URL = "/school/video/getPassVideo.action";

    /**
     * Lists a page of video libraries for either a school or a class as AlbumInfoBean items.
     * isSchoolId picks which form field carries schoolOrClassId. For example, (true, "12", 1, 20)
     * puts pageSize=20, pageNumber=1 and schoolId=12, while false would put clazzId=12 instead.
     */
    public static void getVideoLibraryList(boolean isSchoolId, String schoolOrClassId, int pageNumber, int pageSize,
                                           final Callback<List<AlbumInfoBean>> callback) {
        String url = AppConstant.HOST_SEC_URL + SCHOOLLIFE_GET_LIBRARY_URL;
        // LinkedHashMap iterates in the order the fields are put, so anything reading the map sees
        // pageSize, then pageNumber, then the id.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        if (isSchoolId) {
            params.put("schoolId", schoolOrClassId);
        } else {
            params.put("clazzId", schoolOrClassId);
        }

        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<List<AlbumInfoBean>>() {
            @Override
            public List<AlbumInfoBean> parseNetworkResponse(Response response) throws IOException {
                // The list is returned still empty when the HTTP status is unsuccessful or
                // "success" is false; neither of those cases throws.
                List<AlbumInfoBean> albumList = new ArrayList<>();
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body. Each array element is later turned back
                        // into text with toString() so that Gsoner.fromJson can bind it.
                        JSONObject rootJsonObject = new JSONObject(response.body().string());
                        // A missing "success" or "librarys" key throws JSONException, which is
                        // rethrown as an IOException, so the caller gets onError rather than the
                        // items already added.
                        if (rootJsonObject.getBoolean("success")) {
                            JSONArray rootJsonArray = rootJsonObject.getJSONArray("librarys");
                            for (int i = 0; i < rootJsonArray.length(); i++) {
                                JSONObject albumInfoJsonOb = rootJsonArray.getJSONObject(i);
                                VideoLibraryBean bean = Gsoner.fromJson(albumInfoJsonOb.toString(), VideoLibraryBean.class);
                                // Each VideoLibraryBean is wrapped in an AlbumInfoBean, which is
                                // the item type AlbumGridAdapter binds.
                                AlbumInfoBean albumBean = new AlbumInfoBean(bean);
                                albumList.add(albumBean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are wrapped so they leave through the method's declared
                    // IOException.
                    throw new IOException(e);
                }

                return albumList;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Both overrides only relay to the caller's Callback; no state is kept between
                // requests.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<AlbumInfoBean> response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 根据视频库ID获取视频列表
     *
     * @param libraryId
     * @param callback
     */
    public static void getVideosListByLibId(final String libraryId, final Callback<List<VideoBean>> callback) {
        // Only libraryId is posted, with no paging fields, so one call returns whatever the
        // "videos" array holds.
        String url = AppConstant.HOST_SEC_URL + SCHOOLLIFE_GET_VIDEOS_BY_LIBID_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("libraryId", libraryId);

        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<List<VideoBean>>() {
            @Override
            public List<VideoBean> parseNetworkResponse(Response response) throws IOException {
                List<VideoBean> albumList = new ArrayList<>();
                try {
                    if (response.isSuccessful()) {
                        JSONObject rootJsonObject = new JSONObject(response.body().string());
                        if (rootJsonObject.getBoolean("success")) {
                            // Parsing follows the same rules as the library list, but the items
                            // sit under "videos"; a missing key or a non-object element throws,
                            // and the whole call fails.
                            JSONArray rootJsonArray = rootJsonObject.getJSONArray("videos");
                            for (int i = 0; i < rootJsonArray.length(); i++) {
                                JSONObject videoJsonOb = rootJsonArray.getJSONObject(i);
                                VideoBean bean = Gsoner.fromJson(videoJsonOb.toString(), VideoBean.class);
                                // The id used in the request is stamped onto each parsed bean, so
                                // every VideoBean in one result carries the same libraryId.
                                bean.setVideoLibId(libraryId);
                                albumList.add(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }

                return albumList;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<VideoBean> response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Fetches one page of approved photos for an album. For example, ("7", 2, 30) puts albumId=7,
     * pageSize=30 and pageNumber=2, and the "photos" array is parsed into AlbumImageBean items.
     */
    public static void getPassedPhotosByAlbumId(final String albumId, int pageNumber, int pageSize, final Callback<List<AlbumImageBean>> callback) {
        String url = AppConstant.HOST_SEC_URL + SCHOOLIFE_GET_PHOTOS_BY_ALBUMid_URL;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("albumId", albumId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));

        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<List<AlbumImageBean>>() {
            @Override
            public List<AlbumImageBean> parseNetworkResponse(Response response) throws IOException {
                List<AlbumImageBean> albumList = new ArrayList<>();
                try {
                    if (response.isSuccessful()) {
                        JSONObject rootJsonObject = new JSONObject(response.body().string());
                        if (rootJsonObject.getBoolean("success")) {
                            JSONArray rootJsonArray = rootJsonObject.getJSONArray("photos");
                            for (int i = 0; i < rootJsonArray.length(); i++) {
                                JSONObject photosJsonOb = rootJsonArray.getJSONObject(i);
                                AlbumImageBean bean = Gsoner.fromJson(photosJsonOb.toString(), AlbumImageBean.class);
                                // As with videos, each photo bean gets the requested albumId, so
                                // all entries in one result share it.
                                bean.setAlbumId(albumId);
                                albumList.add(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }

                return albumList;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<AlbumImageBean> response) {
                callback.onSuccess(response);
            }
        });
    }
}
