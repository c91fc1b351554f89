package com.braritor.xxt.clazz.parentcircle.common.data.source.local;

import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.ZanListBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Local cache for the parent circle: posts with their images, comments and praises, new-message
 * records and horn messages.
 */
public interface IParentCircleLocalStore {
    /**
     * 获得家长圈动态列表
     *
     * @param classId  班级id
     * @param fetNumber 获取的个数
     * @return
     */
    Observable<List<ParentCircleListBean>> rxFetchPostList(String classId, int fetNumber);

    /**
     * 获得家长圈动态列表
     * @param classId 班级id
     * @param fetNumber 获取的个数
     * @param lastSendTime 在lastTime之前的动态（不包含lastTime）
     * @return
     */
    Observable<List<ParentCircleListBean>> rxFetchPostList(String classId, int fetNumber, String lastSendTime);

    /**
     * 获得家长圈动态列表
     *
     * @param classId  班级id
     * @param fetNumber 获取的个数
     * @return
     */
    List<ParentCircleListBean> fetchPostList(String classId, int fetNumber,String lastSendTime);

    /**
     * 缓存动态数据
     *
     * @param list
     * @param classId
     */
    void insertPostList(List<ParentCircleListBean> list, String classId);

    /**
     * Skips a praise already stored for the same post and praiser. A null list is ignored.
     */
    void insertPraiseList(List<ZanListBean> list);

    /**
     * @param postId   删除postId代表的帖子的praiseId代表的点赞
     * @param praiseId
     */
    void deletePraise(String postId, String praiseId);

    Observable<List<ParentCircleNewMsgBean>> rxFetchParentCircleNewMsg(String classId);

    /**
     * Returns the unread messages of every class, newest first.
     */
    Observable<List<ParentCircleNewMsgBean>> rxFetchParentCircleNewMsg();

    /**
     * Writes each bean back as given. The read flag is whatever the caller set on it.
     */
    void markNewMsgHasRead(List<ParentCircleNewMsgBean> list);
    /**
     * 获得新消息之前的消息
     * @param classId
     * @param lastSendTime 上一次的请求信息之前的时间 为null时获取所有未读消息
     * @param size
     * @return
     */
    Observable<List<ParentCircleNewMsgBean>> rxFetchParentCircleMoreMsg(String classId, String lastSendTime, int size);

    /**
     * Deletes every stored new-message record, read or unread, across all classes.
     */
    Observable<Class<ParentCircleNewMsgBean>> rxClearNewMsg();

    /**
     * Only the image list is attached to the returned post; comments and praises are not.
     */
    Observable<ParentCircleListBean> rxFetchSinglePost(String classId, String postId);

    void deletePost(String classId, String postId);

    Observable<List<ImageGridViewBean>> rxFetchImageGridViewList(String classId, String postId);

    /**
     * 通过classId和postId获得帖子图片集合
     *
     * @param classId
     * @param postId
     * @return
     */
    List<ImageGridViewBean> fetchImageGridViewList(String classId, String postId);

    /**
     * 通过postId获得该帖子的所有评论集合
     *
     * @param postId
     * @return
     */
    List<DiscussListBean> fetchDiscussList(String classId, String postId);

    /**
     * 通过postId获得该帖子的所有点赞集合
     *
     * @param postId
     * @return
     */
    List<ZanListBean> fetchPraiseList(String postId);

    /**
     * 保存喇叭消息list到本地
     *
     * @param hornBeanList
     */
    void insertHornList(List<HornBean> hornBeanList);

    List<HornBean> fetchHornList();

    /**
     * 保存评论到本地
     *
     * @param discussList
     * @param classId     需要重新设置discussListBean中的classId
     */
    void insertCommentList(List<DiscussListBean> discussList, String classId);

    void deleteComment(DiscussListBean discussListBean);

    /**
     * 本地数据库中有没有存储userid为praiseId的用户对postId代表的帖子的点赞
     *
     * @param postId
     * @param praiseId
     * @return
     */
    boolean isHasPraised(String postId, String praiseId);

    /**
     * Never returns null. When nothing matches, an empty bean whose zanId is null is returned.
     */
    ZanListBean fetchPraise(String postId, String userId);
}
