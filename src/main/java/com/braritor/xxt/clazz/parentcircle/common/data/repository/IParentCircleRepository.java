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
 * Data access for class circle posts. Both fetchPostListFromRemote overloads take the class id
 * first, then the paging start and count as strings. Most methods return an Observable.
 * fetchHornListFromLocal, isHasPraised, finishReadNewMsg and refreshCachePostList return directly
 * on the calling thread.
 */
public interface IParentCircleRepository {

    /**
     * 显示家长圈列表，
     */
    Observable<List<ParentCircleListBean>> fetchPostListFromRemote(String classId, String startNumber, String number, String lastSendTime);

    /**
     * 显示家长圈列表，并返回新消息集合与帖子集合
     *
     * @param classId
     * @param startNumber
     * @param number
     * @return
     */
    Observable<Pair<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>>> fetchPostListFromRemote(String classId, String startNumber, String number);

    /**
     * 从缓存中取出数据
     *
     * @param classId
     */
    Observable<List<ParentCircleListBean>> fetchPostList(String classId,int fetchNumber);

    /**
     * 下载新消息
     *
     * @param classId 班级id
     * @return 新消息列表
     */
    Observable<List<ParentCircleNewMsgBean>> fetchParentCircleNewMsgList(String classId);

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
     * @param classId
     * @return 查看评论列表
     */
    Observable<List<DiscussListBean>> fetchCommentList(String postId, String classId);


    /**
     * 通过Id获取单独的帖子
     *
     * @param classId
     * @param postId
     * @return
     */
    Observable<ParentCircleListBean> fetchSinglePost(String classId, String postId);


    /**
     * 给赞
     *
     * @param postId        帖子ID,
     * @param praiseId      点赞人的用户ID
     * @param praiseName    点赞人名称
     * @param praiserAvatar 点赞人头像
     * @param isTeacher     点赞人是否是老师
     * @return 给赞列表
     */
    Observable<List<ZanListBean>> givePraise(String postId, String praiseId, String praiseName, String praiserAvatar, boolean isTeacher);

    /**
     * 删除赞
     *
     * @param postId 帖子ID
     * @param userId 取消赞的用户ID
     * @return
     */
    Observable<List<ZanListBean>> cancelPraise(String postId, String userId);

    /**
     * 评论
     * @param postId 帖子ID
     * @param comment 评论的内容
     * @param replyerId 我(用户Id)
     * @param replyerName 我(用户名称)
     * @param ownerId 被回复人Id
     * @param ownerName 被回复人的名称
     * @param classId 班级id
     * @param userManager
     * @return
     */
    Observable<List<DiscussListBean>> sendComment(String postId, String comment, String replyerId, String replyerName, String ownerId, String ownerName, String classId, UserManager userManager);

    /**
     * Shorter form of sendComment for a comment on the post itself: the sender is also the owner.
     */
    Observable<List<DiscussListBean>> sendComment(String postId, String comment, String ownId, String ownName, String classId, UserManager userManager);


    /*
    For  清除全部消息
     */
    Observable<Class<ParentCircleNewMsgBean>> clearAllMsg();

    /*
    For  删除评论
     */
    Observable<List<DiscussListBean>> deleteComment(DiscussListBean bean, String classId, String postId);

    /**
     * Emits the deletion result as a Boolean rather than a list.
     */
    Observable<Boolean> deletePost(String postId, String classId);

    /**
     * Unlike the other fetches, it emits a PersonalPostHistoryMapper, not bean lists.
     */
    Observable<PersonalPostHistoryMapper> fetchPersonalPostHistory(String userId, String classId, String startNumber, String number);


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
