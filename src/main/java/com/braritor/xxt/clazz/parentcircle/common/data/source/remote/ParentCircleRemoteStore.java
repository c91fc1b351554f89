/*
 * Implements the parent-circle remote calls as HTTP form POSTs. Each method puts its values in a
 * parameter map, builds a RequestCall with PostFormBuilder, and passes doSceneWithRx a function
 * that turns the OkHttp Response into the result. Fetch methods read the body and hand it to
 * JsonMapper. Write methods emit only whether the HTTP status was successful. The class keeps no
 * state between calls.
 */
package com.braritor.xxt.clazz.parentcircle.common.data.source.remote;

import android.util.Log;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.JsonMapper;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PersonalPostHistoryMapper;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PostListWrapper;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;

/**
 * ParentCircle的网络实现
 */
public class ParentCircleRemoteStore implements IParentCircleRemoteStore {
    private static final String TAG = ParentCircleRemoteStore.class.getSimpleName();

    /**
     * 获取被删除的posts的postId
     *
     * @param url
     * @param classId
     * @return
     */
    @Override
    public Observable<List<String>> rxFetchDeletedPostId(String url, String classId) {
        return wrapDeletedPostTask(url, classId);
    }


    /**
     * 封装获取被删除的post 的延迟任务
     *
     * @param url
     * @param classId
     * @return
     */
    private Observable<List<String>> wrapDeletedPostTask(String url, String classId) {
        // status is sent as the fixed value "2". Unlike the post and horn fetches, no status check
        // runs before the body is parsed.
        Map<String, String> params = new HashMap<>();
        params.put("clazzId", classId);
        params.put("status", "2");

        RequestCall requestCall = new PostFormBuilder().params(params).url(url).build();
        return requestCall.<String>doSceneWithRx(new Function<Response, String>() {
            @Override
            public String apply(Response response) throws Exception {
                // string() reads the whole body into memory, and it can be called only once per
                // response.
                return response.body().string();
            }
        }).map(new Function<String, List<String>>() {
            @Override
            public List<String> apply(String s) throws Exception {
                // Parsing runs as a separate map step, so a JSONException from the mapper ends the
                // stream with an error instead of emitting a list.
                return JsonMapper.mapJsonToDeletedPostId(s);
            }
        });
    }


    /**
     * 获取PostUrl 详情
     *
     * @param url
     * @param classId
     * @param startNumber
     * @param number
     * @return
     */
    @Override
    public Observable<List<ParentCircleListBean>> rxFetchPostList(String url, String classId, String startNumber, String number) {
        return wrapPostListTask(url, classId, startNumber, number);
    }

    /**
     * 封装获取postUrl 详情
     *
     * @param url
     * @param classId
     * @param startNumber
     * @param number
     * @return
     */
    private Observable<List<ParentCircleListBean>> wrapPostListTask(String url, final String classId, String startNumber, String number) {
        Map<String, String> params = new HashMap<>();
        params.put("clazzId", classId);
        params.put("start", startNumber);
        params.put("limit", number);
        RequestCall requestCall = new PostFormBuilder().url(url).params(params).build();

        return requestCall.doSceneWithRx(new Function<Response, String>() {
            @Override
            public String apply(Response response) throws Exception {
                // A non-successful status is reported as an error rather than a body.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected HTTP status " + response.code());
                }
                return response.body().string();
            }
        }).map(new Function<String, List<ParentCircleListBean>>() {
            @Override
            public List<ParentCircleListBean> apply(String json) throws Exception {
                // Two-stage mapping: the body becomes a PostListWrapper, then a
                // ParentCircleListBean list. A null wrapper or a null posts list yields an empty
                // list rather than an error.
                PostListWrapper postListWrapper = JsonMapper.mapJsonToPostWrapper(json);
                return JsonMapper.mapPostWrapperToPostList(postListWrapper, classId);
            }
        });
    }


    @Override
    public Observable<List<HornBean>> rxFetchHornList(String url, String userId) {
        return wrapHornListTask(url, userId);
    }

    /**
     * The horn list is keyed only by userId, with no class id sent.
     */
    private Observable<List<HornBean>> wrapHornListTask(String url, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RequestCall requestCall = new PostFormBuilder().url(url).params(params).build();

        return requestCall.doSceneWithRx(new Function<Response, String>() {

            @Override
            public String apply(Response response) throws Exception {
                // A non-successful status is reported as an error rather than a body.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected HTTP status " + response.code());
                }
                return response.body().string();
            }
        }).map(new Function<String, List<HornBean>>() {
            @Override
            public List<HornBean> apply(String s) throws Exception {
                return JsonMapper.mapJsonToHornList(s);
            }
        });

    }


    @Override
    public Observable<Boolean> rxDeletedPost(String deletedPostUrl, String postID) {
        return wrapDeletePostTask(deletedPostUrl, postID);
    }

    /**
     * Success means only a 2xx status. The body is never read, so a failure reported inside a 2xx
     * body still emits true.
     */
    private Observable<Boolean> wrapDeletePostTask(String delPostUrl, String postId) {
        Map<String, String> params = new HashMap<>();
        params.put("postId", postId);
        RequestCall requestCall = new PostFormBuilder().url(delPostUrl).params(params).build();
        return requestCall.doSceneWithRx(new Function<Response, Boolean>() {
            @Override
            public Boolean apply(Response response) throws Exception {
                return response.isSuccessful();
            }
        });
    }

    @Override
    public Observable<Boolean> rxPostComment(String postURL, String postId, String content,
                                             String replyId, String replyName, String ownerId,
                                             String ownerName, UserManager userManager) {
        return wrapPostCommentTask(postURL, postId, content, replyId, replyName, ownerId, ownerName, userManager);
    }

    @Override
    public Observable<Boolean> rxDeleteComment(String commentURL, String replayId) {
        return wrapDeleteCommentTask(commentURL, replayId);
    }

    /**
     * The replayId argument is sent under the key replyId, and the result is the HTTP success flag
     * alone.
     */
    private Observable<Boolean> wrapDeleteCommentTask(String url, String replayId) {
        Map<String, String> params = new HashMap<>();
        params.put("replyId", replayId);
        RequestCall requestCall = new PostFormBuilder().params(params).url(url).build();
        return requestCall.doSceneWithRx(new Function<Response, Boolean>() {
            @Override
            public Boolean apply(Response response) throws Exception {
                return response.isSuccessful();
            }
        });
    }

    /**
     * 封装发送post评论
     *
     * @param postURL
     * @param postId
     * @param content
     * @param replyerId
     * @param replyerName
     * @param ownerId
     * @param ownerName
     * @param userManager
     * @return
     */
    private Observable<Boolean> wrapPostCommentTask(String postURL, String postId, String content,
                                                    String replyerId, String replyerName, String ownerId,
                                                    String ownerName, UserManager userManager) {
        Map<String, String> params = new HashMap<>();
        params.put("replyerId", replyerId);
        params.put("replyerName", replyerName);
        params.put("postId", postId);
        params.put("ownerId", ownerId);
        params.put("ownerName", ownerName);
        params.put("content", content);
        params.put("picUrl", userManager.getUserImage());
        params.put("userMark", userManager.isTeacher() ? "1" : "2");
        RequestCall requestCall = new PostFormBuilder().params(params).url(postURL).build();
        return requestCall.doSceneWithRx(new Function<Response, Boolean>() {
            @Override
            public Boolean apply(Response response) throws Exception {
                return response.isSuccessful();
            }
        });
    }

    @Override
    public List<DiscussListBean> fetchDiscussList(String url, String postId) throws IOException, JSONException {
        return wrapFetchCommentTask(url, postId);
    }


    /**
     * 封装同步获取评论
     *
     * @param url
     * @param postId
     * @return
     * @throws IOException
     * @throws JSONException
     */
    private List<DiscussListBean> wrapFetchCommentTask(String url, String postId) throws IOException, JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("postId", postId);
        RequestCall requestCall = new PostFormBuilder().params(params).url(url).build();
        Response response = requestCall.doSceneSync();
        return JsonMapper.mapJsonToDiscussList(response.body().string());
    }

    @Override
    public Observable<List<DiscussListBean>> rxFetchDiscussList(String url, String postId) {
        return wrapFetchDiscussListTask(url, postId);
    }

    /**
     * Same request as wrapFetchCommentTask, but run through doSceneWithRx, with body reading and
     * parsing as separate steps.
     */
    private Observable<List<DiscussListBean>> wrapFetchDiscussListTask(String url, String postId) {
        Map<String, String> params = new HashMap<>();
        params.put("postId", postId);
        RequestCall requestCall = new PostFormBuilder().params(params).url(url).build();
        return requestCall.<String>doSceneWithRx(new Function<Response, String>() {
            @Override
            public String apply(Response response) throws Exception {
                return response.body().string();
            }
        }).map(new Function<String, List<DiscussListBean>>() {
            @Override
            public List<DiscussListBean> apply(String json) throws Exception {
                return JsonMapper.mapJsonToDiscussList(json);
            }
        });
    }

    @Override
    public Observable<Boolean> rxGivePraise(String postURL, String postId,
                                            String praiserId, String praiserName,
                                            String picURL, boolean isTeacher) {
        // Here the caller passes the avatar and role explicitly, unlike the comment call; userMark
        // follows the same rule of "1" for a teacher and "2" otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("praiserId", praiserId);
        params.put("praiserName", praiserName);
        params.put("postId", postId);
        params.put("picUrl", picURL);
        params.put("userMark", isTeacher ? "1" : "2");
        RequestCall requestCall = new PostFormBuilder().params(params).url(postURL).build();

        return requestCall.<Boolean>doSceneWithRx(new Function<Response, Boolean>() {
            @Override
            public Boolean apply(Response response) throws Exception {
                return response.isSuccessful();
            }
        });
    }

    @Override
    public Observable<List<ZanListBean>> rxFetchPraise(String fetchPraiseURL, String postID) {
        Map<String, String> params = new HashMap<>();
        params.put("postId", postID);
        RequestCall requestCall = new PostFormBuilder().params(params).url(fetchPraiseURL).build();

        // Reading and parsing happen in the single response function, not in a separate map step,
        // and no status check runs first.
        return requestCall.<List<ZanListBean>>doSceneWithRx(new Function<Response, List<ZanListBean>>() {
            @Override
            public List<ZanListBean> apply(Response response) throws Exception {
                String str = response.body().string();
                return JsonMapper.mapJsonToPraiseList(str);
            }
        });
    }

    @Override
    public Observable<Boolean> rxCancelPraise(String cancelPraiseURL, String praiseId) {
        // Emits the HTTP success flag; the body is not read.
        Map<String, String> params = new HashMap<>();
        params.put("praiseId", praiseId);
        RequestCall requestCall = new PostFormBuilder().params(params).url(cancelPraiseURL).build();
        return requestCall.<Boolean>doSceneWithRx(new Function<Response, Boolean>() {
            @Override
            public Boolean apply(Response response) throws Exception {
                return response.isSuccessful();
            }
        });

    }

    /**
     * id is sent as publisherId. classID is final because the response function captures it.
     */
    @Override
    public Observable<PersonalPostHistoryMapper> rxFetchPersonalPostHistory(String url, String id, final String classID, String start, String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("clazzId", classID);
        params.put("start", start);
        params.put("limit", limit);
        params.put("publisherId", id);
        RequestCall requestCall = new PostFormBuilder().url(url).params(params).build();

        return requestCall.<PersonalPostHistoryMapper>doSceneWithRx(new Function<Response, PersonalPostHistoryMapper>() {
            @Override
            public PersonalPostHistoryMapper apply(Response response) throws Exception {
                String str = response.body().string();
                Log.d(TAG, "apply: "+str);
                // Posts are mapped as in wrapPostListTask and then passed to
                // adaptedToPostHistoryList, which adds year, month and day to each post and fills
                // the header from the first one. An empty page gives a mapper with no header
                // values.
                PostListWrapper postListWrapper = JsonMapper.mapJsonToPostWrapper(str);
                List<ParentCircleListBean> parentCircleListBeen = JsonMapper.mapPostWrapperToPostList(postListWrapper, classID);
                return JsonMapper.adaptedToPostHistoryList(parentCircleListBeen);
            }
        });

    }


}
