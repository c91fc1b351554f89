package com.braritor.xxt.clazz.parentcircle.common.data.repository;

import android.util.Pair;

import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PersonalPostHistoryMapper;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;

import java.util.List;

/**
 * Data access for class circle posts. The two fetchPostListFromRemote overloads take userId and
 * classId in opposite orders (userId first vs classId first), so same-typed String arguments are
 * easy to swap. Most methods return an Observable. fetchHornListFromLocal, isHasPraised,
 * finishReadNewMsg and refreshCachePostList return directly on the calling thread.
 */
public interface IParentCircleRepository {

    /**
     * 显示家长圈列表，
     */
    Observable<List<ParentCircleListBean>> fetchPostListFromRemote(String userId, String classId, String lastPostId, String params);

    /**
     * 显示家长圈列表，并返回新消息集合与帖子集合
     *
     * @param classId
     * @param userId
     * @param lastPostId
     * @return
     */
    Observable<Pair<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>>> fetchPostListFromRemote(String classId, String userId, String lastPostId);

    /**
     * 从缓存中取出数据
     *
     * @param classId
     */
    Observable<List<ParentCircleListBean>> fetchPostList(String classId,int pageNumber);

    /**
     * 下载新消息
     *
     * @param userId 登录用户Id
     * @return 新消息列表
     */
    Observable<List<ParentCircleNewMsgBean>> fetchParentCircleNewMsgList(String userId);

    /**
     * 查看赞列表
     *
     * @param id 帖子ID
     * @return 查赞列表
     */
    Observable<List<ZanListBean>> fetchPraiseList(String id);


    /**
     * 查看评论列表
     *
     * @param postId   帖子ID
     * @param parentId
     * @return 查看评论列表
     */
    Observable<List<DiscussListBean>> fetchCommentList(String postId, String parentId);


    /**
     * 通过Id获取单独的帖子
     *
     * @param id
     * @param type
     * @return
     */
    Observable<ParentCircleListBean> fetchSinglePost(String id, String type);


    /**
     * 给赞
     *
     * @param id       点赞ID
     * @param postId   帖子ID,
     * @param postOwer 帖子创建者名称
     * @param userId   执行赞
     * @return 给赞列表
     */
    Observable<List<ZanListBean>> givePraise(String id, String postId, String postOwer, String userId, boolean isPraise);

    /**
     * 删除赞
     *
     * @param praiseId    资源zan列表的id
     * @param ownerUserId
     * @return
     */
    Observable<List<ZanListBean>> cancelPraise(String praiseId, String ownerUserId);

    /**
     * 评论
     * @param type 资源Id
     * @param postId 资源父类id
     * @param content 被回复人的内容
     * @param userId 我(用户Id)
     * @param sourceName 我(用户名称)
     * @param replyToUserId 被回复人Id
     * @param replyToUserName 被回复人的名称
     * @param userManager
     * @return
     */
    Observable<List<DiscussListBean>> sendComment(String type, String postId, String content, String userId, String sourceName, String replyToUserId, String replyToUserName, UserManager userManager);

    /**
     * Shorter form of sendComment without type and sourceName.
     */
    Observable<List<DiscussListBean>> sendComment(String postId, String content, String userId, String replyToUserId, String replyToUserName, UserManager userManager);


    /*
    For  清除全部消息
     */
    Observable<Class<ParentCircleNewMsgBean>> clearAllMsg();

    /*
    For  删除评论
     */
    Observable<List<DiscussListBean>> deleteComment(DiscussListBean bean, String postId, String userId);

    /**
     * Emits the deletion result as a Boolean rather than a list.
     */
    Observable<Boolean> deletePost(String postId, String userId);

    /**
     * Unlike the other fetches, it emits a PersonalPostHistoryMapper, not bean lists.
     */
    Observable<PersonalPostHistoryMapper> fetchPersonalPostHistory(String userId, String personId, String fromDate, String toDate);


    /**
     * Marks the given messages as read. It returns nothing to wait on.
     */
    void finishReadNewMsg(List<ParentCircleNewMsgBean> list);

    Observable<List<ParentCircleNewMsgBean>> fetchParentCircleNewMsg(String classId, String lastSendTime, int size);

    /**
     * Remote horn list for the user. fetchHornListFromLocal returns the stored list without a
     * request.
     */
    Observable<List<HornBean>> fetchHornList(String userId);

    List<HornBean> fetchHornListFromLocal();

    /**
     * Synchronous check of whether the user has praised the post.
     */
    boolean isHasPraised(String postId, String userId);

    /**
     * Refreshes the cached post list for one class; fetchPostList reads from that cache.
     */
    void refreshCachePostList(String classId);
}
