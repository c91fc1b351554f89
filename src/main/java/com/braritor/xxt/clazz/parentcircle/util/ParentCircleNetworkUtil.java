/*
 * Wraps the parent-circle server calls for posts, deleted posts, horns, comments and praises as
 * static methods, each building a form POST against AppConstant.HOST_SEC_URL and running it with
 * doScene. Every request takes the same path: parseNetworkResponse turns the reply into a result,
 * onResponse passes that result to callback.onSuccess, and onError hands the call and exception to
 * callback.onError. Several reads also write the reply into the local database through
 * ParentCircleJsonUtil with the user's DaoManager, and getPostList then reads back through
 * ParentCircleDaoUtil. Its result comes from local storage rather than the raw reply. Write
 * actions reduce the reply to the SUCCESS or ERROR string.
 */
package com.braritor.xxt.clazz.parentCircle.util;

import android.util.Log;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.dao.DaoManager;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.bean.ZanListBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, only static methods and constants, so each call is independent apart
 * from what it writes to the DaoManager it is given.
 */
public class ParentCircleNetworkUtil {

    /**
     * Used only by the JSON log in getPostList.
     */
    private static final String TAG = ParentCircleNetworkUtil.class.getSimpleName();
    /**
     * SUCCESS and ERROR are the only values that getDeletePost, pressPraise, cancelPraise,
     * deletePost, deleteDiscuss and postDiscuss pass to callback.onSuccess, so callers compare
     * against these strings.
     */
    private static final String SUCCESS = "success";
    private static final String ERROR = "error";

    /**
     * 获取被删除的动态
     */
    public static void getDeletePost(final DaoManager mDaoManager, final String mClazzId, final Callback<String> callback) {
        // Shares seePost.action with getPostList; this request sends status instead of start and
        // limit.
        String url = AppConstant.HOST_SEC_URL + "/school/post/seePost.action";
        Map<String, String> params = new HashMap<>();
        params.put("clazzId", mClazzId);
        params.put("status", "2");
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                // The body is read without checking isSuccessful, so a non-2xx body is still
                // handed to solveDeletePost.
                String json = response.body().string();
                try {
                    // solveDeletePost gets the DaoManager and class id, so its effect stays in
                    // storage; the callback learns only whether it threw.
                    ParentCircleJsonUtil.solveDeletePost(mDaoManager, json, mClazzId);
                    return SUCCESS;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ERROR is returned when solveDeletePost threw.
                // The caller cannot tell from this value whether any local rows changed.
                return ERROR;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取喇叭详细信息
     */
    public static void getHornList(final UserManager mUserManager, final String userId, final Callback<List<HornBean>> callback) {
        // No DaoManager is involved, so horn data is returned to the caller and not stored here.
        String url = AppConstant.HOST_SEC_URL + "/school/horn/getHorn";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RequestCall call = new PostFormBuilder().url(url).params(params).build();
        call.doScene(new UISceneCallback<List<HornBean>>() {
            @Override
            public List<HornBean> parseNetworkResponse(Response response) throws IOException {
                try {
                    // Only a 2xx reply is parsed. Any other status skips parsing and falls through
                    // to the empty list.
                    if (response.isSuccessful()) {
                        return ParentCircleJsonUtil.solveHornList(response.body().string());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A fresh empty list covers both non-2xx replies and JSONException. The caller
                // receives an empty list through onSuccess and cannot tell either case apart from
                // having no horns.
                return new ArrayList<HornBean>();
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<HornBean> list) {
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 加载动态
     *
     * @param mUserManager userManager
     * @param mClazzId     班级id
     * @param startNumber  开始值
     * @param limitNumber  数量值
     * @param mBean        此为loadmore中的底部元素，默认传null即可
     * @param isLoadMore   是否为loadmore界面
     * @param callBack     回调接口
     */
    public static void getPostList(final UserManager mUserManager, final String mClazzId, String startNumber,
                                   String limitNumber, final ParentCircleListBean mBean, final boolean isLoadMore, final Callback<List<ParentCircleListBean>> callBack) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/seePost.action";
        // The DaoManager is taken from the user manager before the request, so the callback writes
        // into that user's store.
        final DaoManager mDaoManager = mUserManager.getDaoManager();
        Map<String, String> params = new HashMap<>();
        params.put("clazzId", mClazzId);
        // start and limit go to the server exactly as given, as strings, with no range check here.
        params.put("start", startNumber);
        params.put("limit", limitNumber);
        RequestCall call = new PostFormBuilder().url(url).params(params).build();
        call.doScene(new UISceneCallback<List<ParentCircleListBean>>() {
            @Override
            public List<ParentCircleListBean> parseNetworkResponse(Response response) throws IOException {
                // Starts empty so that a non-2xx reply or any exception during storing or reading
                // still returns an empty list, not null.
                List<ParentCircleListBean> mParentCircleList = new ArrayList<>();
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    try {
                        // Logs the whole reply body at debug level. The reply is then stored first
                        // and read back from the database, so the list reflects local rows, which
                        // may include rows from earlier pages.
                        Log.d(TAG, "parseNetworkResponse: json is:" + json);
                        //将数据插入表中
                        ParentCircleJsonUtil.solveParentCircleList(mDaoManager, mUserManager, json, mClazzId);
                        //从数据库中获取数据
                        if (isLoadMore) {
                            // Load-more reads relative to mBean, the bottom item already shown,
                            // with the flag set to true. The read-back size is fixed at 10 and
                            // does not follow limitNumber.
                            mParentCircleList = ParentCircleDaoUtil.getParentCircleList(mDaoManager, mClazzId, mBean, 10, true);
                        } else {
                            // A refresh reads with the flag false; per the parameter doc mBean is
                            // normally null here. The size is again 10 whatever limitNumber was.
                            mParentCircleList = ParentCircleDaoUtil.getParentCircleList(mDaoManager, mClazzId, mBean, 10, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return mParentCircleList;
            }

            @Override
            public void onError(Call call, Exception e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(List<ParentCircleListBean> response) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * 获取评论
     *
     * @param mUserManager   userManager
     * @param mBean          需要获取评论对应的动态
     * @param callback       回调接口
     */
    public static void getDisscuss(final UserManager mUserManager, final ParentCircleListBean mBean, final Callback<List<DiscussListBean>> callback) {
        // mBean supplies both the postId for the request and the postId and clazzId passed to the
        // parser, so it must not be null.
        final DaoManager mDaoManager = mUserManager.getDaoManager();
        String url = AppConstant.HOST_SEC_URL + "/school/post/seeReply.action";
        Map<String, String> params = new HashMap<>();
        params.put("postId", mBean.getPostId());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<List<DiscussListBean>>() {
            @Override
            public List<DiscussListBean> parseNetworkResponse(Response response) throws IOException {
                List<DiscussListBean> mDiscussList = new ArrayList<>();
                // The body is read without checking isSuccessful, so an error body reaches the
                // parser.
                String json = response.body().string();
                try {
                    // Only JSONException is caught here. On that failure the empty list from above
                    // is returned, so the callback gets an empty list, not an error.
                    mDiscussList = ParentCircleJsonUtil.solveDisscussList(mDaoManager, mUserManager, json, mBean.getPostId(),
                            mBean.getClazzId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return mDiscussList;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<DiscussListBean> response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取赞
     *
     * @param mUserManager userManager
     * @param mBean        动态
     */
    public static void getParise(final UserManager mUserManager, final ParentCircleListBean mBean, final Callback<List<ZanListBean>> callback) {
        // The same pattern as getDisscuss, applied to praise records.
        final DaoManager mDaoManager = mUserManager.getDaoManager();
        String url = AppConstant.HOST_SEC_URL + "/school/post/seePraises.action";
        Map<String, String> params = new HashMap<>();
        params.put("postId", mBean.getPostId());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<List<ZanListBean>>() {
            @Override
            public List<ZanListBean> parseNetworkResponse(Response response) throws IOException {
                List<ZanListBean> zanList = new ArrayList<>();
                String json = response.body().string();
                try {
                    // Argument order differs from solveDisscussList: here postId comes before
                    // json, so swapping the two strings would still compile.
                    zanList = ParentCircleJsonUtil.solvePariseList(mDaoManager, mUserManager,
                            mBean.getPostId(), json, mBean.getClazzId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stays the empty list created above when the reply fails to parse as JSON.
                return zanList;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<ZanListBean> response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 按赞
     *
     * @param mBean    动态
     * @param userId   用户ID
     * @param userName 用户姓名
     * @param callback 回调接口
     */
    public static void pressPraise(final ParentCircleListBean mBean, final String userId, final String userName, final Callback<String> callback) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/savePraise.action";
        Map<String, String> params = new HashMap<>();
        // The praiser id and name come from the parameters, not from a UserManager. pressPraise
        // writes nothing to the local store; a later getParise brings the new praise into storage.
        params.put("praiserId", userId);
        params.put("praiserName", userName);
        params.put("postId", mBean.getPostId());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                JSONObject result = null;
                String json = response.body().string();
                try {
                    result = new JSONObject();
                    // The reply must be a JSON object with a boolean success key. An unparsable
                    // body or a missing key throws JSONException and ends at ERROR, as does
                    // success being false.
                    boolean isSuccess = new JSONObject(json).getBoolean("success");
                    if (isSuccess) {
                        return SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ERROR;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 取消赞
     *
     * @param mUserManager  userManager
     * @param mBean         动态
     * @param userId        用户ID
     * @param callback      回调接口
     */
    public static void cancelPraise(final UserManager mUserManager, final ParentCircleListBean mBean, final String userId,
            final Callback<String> callback) {
        // Shares deletePost.action with deletePost and deleteDiscuss; the three requests differ
        // only in sending praiseId, postId or replyId.
        String url = AppConstant.HOST_SEC_URL + "/school/post/deletePost.action";
        // The lookup below needs a praise row stored locally, normally by an earlier getParise, to
        // find the praise id.
        final DaoManager mDaoManager = mUserManager.getDaoManager();
        //获取赞zanId
        final ZanListBean mZanListBean = mDaoManager.query(ZanListBean.class).where(ZanListBeanDao.Properties.PostId.eq(mBean.getPostId()))
                .where(ZanListBeanDao.Properties.PraiserId.eq(mUserManager.getUserId())).limit(1).unique();
        // If no local row matches this post and mUserManager.getUserId(), ERROR goes to onSuccess
        // right away and no request is sent. The userId parameter plays no part in the lookup.
        if (mZanListBean == null) {
            callback.onSuccess(ERROR);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The server identifies the praise by the zanId of the local row, not by post and user.
        params.put("praiseId", mZanListBean.getZanId());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                JSONObject result = null;
                String json = response.body().string();
                try {
                    result = new JSONObject();
                    boolean isSuccess = new JSONObject(json).getBoolean("success");
                    if (isSuccess) {
                        if (mZanListBean != null) {
                            // The local row is deleted only after the server reports success. On
                            // failure the row stays, so a retry can find the same zanId again.
                            mDaoManager.delete(mZanListBean);
                        }
                        return SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached when success is false, which leaves the local row in place.
                return ERROR;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 删除动态
     */
    public static void deletePost(final ParentCircleListBean mBean, final Callback<String> callback) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/deletePost.action";
        Map<String, String> params = new HashMap<>();
        // deletePost touches no local storage. Local rows for the post stay until something else
        // removes them, for example getDeletePost.
        params.put("postId", mBean.getPostId());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                try {
                    // The catch below takes any Exception, so a non-JSON body or a missing success
                    // key gives ERROR rather than an exception.
                    boolean isSuccess = new JSONObject(json).getBoolean("success");
                    if (isSuccess) {
                        return SUCCESS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ERROR;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 删除评论
     *
     * @param mBean    被删除的评论
     * @param callback 回调接口
     */
    public static void deleteDiscuss(final DiscussListBean mBean, final Callback<String> callback) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/deletePost.action";
        Map<String, String> params = new HashMap<>();
        // The comment is identified by getDiscussId, sent as replyId. As with deletePost, no local
        // row is removed here.
        params.put("replyId", mBean.getDiscussId());
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                try {
                    // Same reply rule as deletePost: only a true success value yields SUCCESS.
                    boolean isSuccess = new JSONObject(json).getBoolean("success");
                    if (isSuccess) {
                        return SUCCESS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ERROR;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 发表评论
     *
     * @param mParentCircleListBean 当评论动态
     * @param mDiscussListBean      当评论评论（前两个参数选择其一，若某个不需要则传null
     * @param userId                用户ID
     * @param userName              用户姓名
     * @param discussText           评论内容
     * @param callback              回调接口
     */
    public static void postDiscuss(final ParentCircleListBean mParentCircleListBean, final DiscussListBean mDiscussListBean,
            final String userId, String userName, final String discussText, final Callback<String> callback) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/saveReply.action";
        Map<String, String> params = new HashMap<>();
        params.put("replyerId", userId);
        params.put("replyerName", userName);
        // When replying to a comment, mDiscussListBean wins even if a post bean is also passed.
        // The postId comes from the comment, and the owner is that comment's author.
        if (mDiscussListBean != null) {
            params.put("postId", mDiscussListBean.getPostId());
            params.put("ownerId", mDiscussListBean.getReplyerId());
            params.put("ownerName", mDiscussListBean.getReplyerName());
        } else {
            // For a reply to a post the owner is set to the current user. If both beans are null,
            // getPostId on a null post bean throws before any request is built.
            params.put("postId", mParentCircleListBean.getPostId());
            params.put("ownerId", userId);
            params.put("ownerName", userName);
        }
        // The text is sent as given; empty or null content is not checked here.
        params.put("content", discussText);
        RequestCall call = new PostFormBuilder().params(params).url(url).build();
        call.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                try {
                    // Only a true success value yields SUCCESS. No local comment row is written,
                    // so a later getDisscuss brings the new comment into storage.
                    boolean isSuccess = new JSONObject(json).getBoolean("success");
                    if (isSuccess) {
                        return SUCCESS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ERROR;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }
}
