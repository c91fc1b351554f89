/*
 * Declares the remote operations behind the parent circle. They fetch deleted post ids, posts,
 * horn entries, comments, praises and one user's post history, and they create or delete posts,
 * comments and praises. Each call takes its endpoint URL from the caller along with the request
 * values. Most calls return an RxJava Observable, where fetches emit parsed results and writes
 * emit a Boolean. fetchDiscussList is the one blocking variant, and it reports failures as
 * IOException or JSONException instead of through a stream.
 */
package com.braritor.xxt.clazz.parentcircle.common.data.source.remote;

import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PersonalPostHistoryMapper;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 家长圈的网络model接口
 */
public interface IParentCircleRemoteStore {

    Observable<List<String>> rxFetchDeletedPostId(String url, String classId);

    Observable<List<ParentCircleListBean>> rxFetchPostList(String url,
                                                           String classID,
                                                           String startNumber,
                                                           String number);
    Observable<List<HornBean>> rxFetchHornList(String URL, String userID);

    Observable<Boolean> rxDeletedPost(String deletedPostUrl, String postID);

    Observable<Boolean> rxPostComment(String postURL, String postId,
                                      String content, String replyId,
                                      String replyName, String ownerId,
                                      String ownerName, UserManager userManager);

    Observable<Boolean> rxDeleteComment(String commentURL, String replayId);

    List<DiscussListBean> fetchDiscussList(String fetchCommentURL, String postID) throws IOException, JSONException;

    Observable<List<DiscussListBean>> rxFetchDiscussList(String fetchCommentURL, String postID);

    Observable<Boolean> rxGivePraise(String postURL, String postId,
                                     String praiserId, String praiserName,
                                     String picURL, boolean isTeacher);

    Observable<List<ZanListBean>> rxFetchPraise(String fetchPraiseURL, String postID);

    Observable<Boolean> rxCancelPraise(String cancelPraiseURL, String praiseId);

    /**
     * start and limit page through one publisher's posts in a class; the result carries both the
     * posts and a profile header.
     */
    Observable<PersonalPostHistoryMapper> rxFetchPersonalPostHistory(String url, String userId, String classId, String start, String limit);
}
