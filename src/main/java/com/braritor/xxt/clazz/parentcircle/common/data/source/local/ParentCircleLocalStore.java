/*
 * Caches a class's parent-circle feed in a local database, reached through the user manager's DAO
 * service, and reads it back. Posts are stored apart from their images, comments and praises. The
 * fetch methods load post rows and then attach the three child lists to each post by postId, with
 * images and comments also matched by class. deletePost removes a post and then its children.
 * Several inserts check for an existing row first, so repeated syncs add no duplicates, and
 * new-message rows carry an IsRead flag that separates the unread list from the paged history of
 * read messages.
 */
package com.braritor.xxt.clazz.parentcircle.common.data.source.local;

import android.util.Log;

import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.dao.rx.Rx2QueryBuilder;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.bean.generated.DiscussListBeanDao;
import com.braritor.xxt.bean.generated.ImageGridViewBeanDao;
import com.braritor.xxt.bean.generated.ParentCircleListBeanDao;
import com.braritor.xxt.bean.generated.ParentCircleNewMsgBeanDao;
import com.braritor.xxt.bean.generated.ZanListBeanDao;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.JsonMapper;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ParentCircleLocalStore implements IParentCircleLocalStore {
    private static final String TAG = ParentCircleLocalStore.class.getSimpleName();
    /**
     * Source of the DAO service. It is not cached here: getDaoService asks the manager on every
     * call, so each query runs on whatever service the manager returns at that moment.
     */
    private UserManager mUserManager;

    public ParentCircleLocalStore(UserManager userManager) {
        mUserManager = userManager;
    }

    private MSDaoService getDaoService() {
        return mUserManager.getDaoService();
    }


    @Override
    public Observable<List<ParentCircleListBean>> rxFetchPostList(final String classId, int fetNumber) {
        // A null lastSendTime drops the time filter, so this returns the newest fetNumber posts of
        // the class.
        return rxFetchPostList(classId, fetNumber, null);
    }

    @Override
    public Observable<List<ParentCircleListBean>> rxFetchPostList(final String classId, int fetNumber, String lastSendTime) {
        final Rx2QueryBuilder<ParentCircleListBean> builder = getDaoService()
                .rxQuery(ParentCircleListBean.class);
        // SendTime is compared with lt, so a post whose SendTime equals lastSendTime is excluded.
        // Passing the oldest SendTime of the previous page therefore fetches the next page without
        // repeating that post.
        if (lastSendTime != null) {
            builder.where(ParentCircleListBeanDao.Properties.SendTime.lt(lastSendTime));
        }

        // Sorted newest first and capped at fetNumber. For each post the map then runs three more
        // blocking queries (images, comments, praises), so a page of n posts costs 3n extra
        // queries.
        return builder
                .where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                .orderDesc(ParentCircleListBeanDao.Properties.SendTime)
                .limit(fetNumber)
                .rx()
                .list()
                .map(new Function <List<ParentCircleListBean>, List<ParentCircleListBean>>() {
                    @Override
                    public List<ParentCircleListBean> apply(List<ParentCircleListBean> parentCircleListBeans) throws Exception {

                        for (ParentCircleListBean b : parentCircleListBeans) {
                            // setUrls takes an ArrayList, hence the cast of the image query
                            // result.
                            b.setUrls((ArrayList<ImageGridViewBean>) fetchImageGridViewList(classId, b.getPostId()));
                            // Debug logging of each attached image URL; it does not change the
                            // result.
                            for (int i = 0; i < b.getUrls().size(); i++) {
                                Log.d(TAG, "applyUrl: " + b.getUrls().get(i));
                            }
                            b.setDiscussListBeanArrayList(fetchDiscussList(classId, b.getPostId()));
                            b.setZanListBeanArrayList(fetchPraiseList(b.getPostId()));
                        }
                        return parentCircleListBeans;
                    }
                });
    }

    @Override
    public List<ParentCircleListBean> fetchPostList(String classId, int fetNumber, String lastSendTime) {

        // Blocking twin of rxFetchPostList with the same filters, order and limit. It attaches the
        // same three child lists and returns the list directly instead of through an Observable.
        QueryBuilder<ParentCircleListBean> queryBuilder = getDaoService().query(ParentCircleListBean.class);

        if (lastSendTime != null) {
            queryBuilder.where(ParentCircleListBeanDao.Properties.SendTime.lt(lastSendTime));
        }

        List<ParentCircleListBean> list = queryBuilder.where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                .orderDesc(ParentCircleListBeanDao.Properties.SendTime)
                .limit(fetNumber)
                .list();
        for (ParentCircleListBean b : list) {
            b.setZanListBeanArrayList(fetchPraiseList(b.getPostId()));
            b.setUrls((ArrayList<ImageGridViewBean>) fetchImageGridViewList(classId, b.getPostId()));
            b.setDiscussListBeanArrayList(fetchDiscussList(classId, b.getPostId()));
        }

        return list;
    }

    @Override
    public void insertPostList(List<ParentCircleListBean> list, String classId) {
        // 先删除之前的点赞列表和评论列表
        getDaoService().deleteAll(ZanListBean.class);
        // These deleteAll calls clear every praise and comment row, not only those of classId or
        // of the posts in list. After the loop only the children of the posts just passed remain.
        // Posts and images are not cleared; they are deduplicated on insert instead.
        getDaoService().deleteAll(DiscussListBean.class);

        for (ParentCircleListBean b : list) {
            // The post row is saved first, then its images, then its comments, then its praises.
            insertPosts(getDaoService(), classId, b);

            for (int i = 0; i < b.getUrls().size(); i++) {
                insertImageGrids(getDaoService(), classId, b.getUrls().get(i));
            }

            // setDiscussImage runs before the rows are written, so whatever it sets on the beans
            // is stored with them. Comments are inserted here without a duplicate check, because
            // the table was emptied above.
            JsonMapper.setDiscussImage(b.getDiscussListBeanArrayList(), getDaoService(), mUserManager);
            for (int i = 0; i < b.getDiscussListBeanArrayList().size(); i++) {
                insertComments(b.getDiscussListBeanArrayList().get(i));
            }

            // Same pattern for praises: images are set first, then each row is inserted unchecked
            // after the deleteAll above.
            JsonMapper.setPraiserImage(b.getZanListBeanArrayList(), getDaoService(), mUserManager);
            for (int i = 0; i < b.getZanListBeanArrayList().size(); i++) {
                insertPraise(b.getZanListBeanArrayList().get(i));
            }
        }
    }

    /**
     * 保存帖子
     * 此接口应尽量做到不重复的保存数据
     *
     * @param manager
     * @param b
     */
    private void insertPosts(MSDaoService manager, String classId, ParentCircleListBean b) {
        //发送动态的教师头像没设置 那么用本地老师的头像进行赋值
        if (b.getSendTeacherImage().equals("")) {
            // With an empty teacher image, the picture URL of the contact whose UserId matches the
            // sender is used instead. If no such contact exists, the image stays empty.
            ContactsBean bean = manager.query(ContactsBean.class)
                    .where(ContactsBeanDao.Properties.UserId.eq(b.getSendTeacherId()))
                    .limit(1)
                    .unique();
            if (bean != null) {
                b.setSendTeacherImage(bean.getPicUrl());
            }
        }
        // If a row with the same class and postId already exists, only its teacher image can
        // change; other fields of b are not written. Example: stored image A and incoming B gives
        // the stored row image B, which is inserted again, while incoming A writes nothing.
        List<ParentCircleListBean> been = manager.query(ParentCircleListBean.class)
                .where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                .where(ParentCircleListBeanDao.Properties.PostId.eq(b.getPostId()))
                .list();
        if (been.size() > 0) {
            if (isUserImageHasChanged(b, been.get(0))) {
                been.get(0).setSendTeacherImage(b.getSendTeacherImage());
                manager.insert(been.get(0));
            }
        } else {
            manager.insert(b);
        }
    }

    /**
     * 获取的发帖信息里的发帖人头像是否与本地的不同
     *
     * @param newBean
     * @param localBean
     * @return
     */
    private boolean isUserImageHasChanged(ParentCircleListBean newBean, ParentCircleListBean localBean) {

        // Plain string comparison, so an empty incoming image equals an empty stored one and
        // triggers no rewrite.
        return !newBean.getSendTeacherImage().equals(localBean.getSendTeacherImage());
    }

    private void insertImageGrids(MSDaoService manager, String classId, ImageGridViewBean bean) {
        // Images are deduplicated by class, post and image URL. The same image in two posts of
        // one class is stored once for each post.
        int size = manager.query(ImageGridViewBean.class)
                .where(ImageGridViewBeanDao.Properties.ClazzId.eq(classId))
                .where(ImageGridViewBeanDao.Properties.PostId.eq(bean.getPostId()))
                .where(ImageGridViewBeanDao.Properties.Image.eq(bean.getImage()))
                .list().size();
        if (size <= 0) {
            manager.insert(bean);
        }
    }

    /**
     * No duplicate check. Only insertPostList calls this, after it has cleared the comment table.
     */
    private void insertComments(DiscussListBean bean) {
        getDaoService().insert(bean);
    }

    @Override
    public void insertPraiseList(List<ZanListBean> list) {
        // A null list is ignored. Images are set on the whole list first; each praise is then
        // inserted only when no row with the same PostId and PraiserId exists, so this method adds
        // no second row for the same user and post.
        if (list != null) {
            JsonMapper.setPraiserImage(list, getDaoService(), mUserManager);
            for (ZanListBean bean : list) {
                int praisedSize = getDaoService().query(ZanListBean.class)
                        .where(ZanListBeanDao.Properties.PostId.eq(bean.getPostId()))
                        .where(ZanListBeanDao.Properties.PraiserId.eq(bean.getPraiserId()))
                        .list().size();
                if (praisedSize <= 0) {
                    getDaoService().insert(bean);
                }
            }
        }
    }

    private void insertPraise(ZanListBean bean) {
        getDaoService().insert(bean);
    }

    @Override
    public void deletePraise(String postId, String praiseId) {
        // limit(1) lets unique() return a single row even if several match, so at most one praise
        // is removed. No match leaves the database unchanged.
        ZanListBean zanListBean = getDaoService().query(ZanListBean.class)
                .where(ZanListBeanDao.Properties.PostId.eq(postId))
                .where(ZanListBeanDao.Properties.PraiserId.eq(praiseId))
                .limit(1)
                .unique();
        if (zanListBean != null) {
            getDaoService().delete(zanListBean);
        }
    }

    @Override
    public Observable<List<ParentCircleNewMsgBean>> rxFetchParentCircleNewMsg(String classId) {
        // A null lastSendTime selects the unread branch, which ignores size, so -1 has no effect
        // here.
        return rxFetchParentCircleMoreMsg(classId, null, -1);
    }

    @Override
    public Observable<List<ParentCircleNewMsgBean>> rxFetchParentCircleNewMsg() {
        // Unread messages of every class, newest first, with no limit.
        return getDaoService().rxQuery(ParentCircleNewMsgBean.class)
                .where(ParentCircleNewMsgBeanDao.Properties.IsRead.eq(false))
                .orderDesc(ParentCircleNewMsgBeanDao.Properties.CreateTime)
                .rx()
                .list();
    }

    @Override
    public void markNewMsgHasRead(List<ParentCircleNewMsgBean> list) {
        // Writes each bean back as given. Whether a message ends up read depends on the IsRead
        // value the caller set on the bean before this call.
        for (ParentCircleNewMsgBean bean : list) {
            getDaoService().insert(bean);
        }
    }

    @Override
    public Observable<List<ParentCircleNewMsgBean>> rxFetchParentCircleMoreMsg(String classId, final String lastSendTime, final int size) {
        //lastSendTime为null时获取该班级所有未读消息
        //否则获取lastSendTime之前的size条已读消息
        return lastSendTime != null ? getDaoService()
                .rxQuery(ParentCircleNewMsgBean.class)
                .where(ParentCircleNewMsgBeanDao.Properties.ClassId.eq(classId))
                .where(ParentCircleNewMsgBeanDao.Properties.CreateTime.lt(lastSendTime))
                .where(ParentCircleNewMsgBeanDao.Properties.IsRead.eq(true))
                .orderDesc(ParentCircleNewMsgBeanDao.Properties.CreateTime)
                .limit(size)
                .rx()
                .list()
                :
                getDaoService().rxQuery(ParentCircleNewMsgBean.class)
                        .where(ParentCircleNewMsgBeanDao.Properties.ClassId.eq(classId))
                        .where(ParentCircleNewMsgBeanDao.Properties.IsRead.eq(false))
                        .orderDesc(ParentCircleNewMsgBeanDao.Properties.CreateTime)
                        .rx()
                        .list();
    }

    @Override
    public Observable<Class<ParentCircleNewMsgBean>> rxClearNewMsg() {
        // Removes every new-message row of every class, read or not.
        return getDaoService().rxDeleteAll(ParentCircleNewMsgBean.class);
    }

    @Override
    public Observable<ParentCircleListBean> rxFetchSinglePost(final String classId, final String postId) {
        // Only the images are attached here, unlike rxFetchPostList, which also attaches comments
        // and praises. Callers that need those load them with fetchDiscussList and
        // fetchPraiseList.
        return getDaoService().rxQuery(ParentCircleListBean.class)
                .where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                .where(ParentCircleListBeanDao.Properties.PostId.eq(postId))
                .rx()
                .unique()
                .map(new Function <ParentCircleListBean, ParentCircleListBean>() {
                    @Override
                    public ParentCircleListBean apply(ParentCircleListBean bean) throws Exception {
                        bean.setUrls((ArrayList<ImageGridViewBean>) fetchImageGridViewList(classId, postId));

                        return bean;
                    }
                });

    }

    /**
     * 删除postId代表的指定帖子
     *
     * @param postId
     */
    @Override
    public void deletePost(String classId, String postId) {
        // Children are removed only when the post row exists. A missing post leaves any images,
        // comments and praises with that postId in place.
        ParentCircleListBean bean = getDaoService().query(ParentCircleListBean.class)
                .where(ParentCircleListBeanDao.Properties.PostId.eq(postId))
                .where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                .unique();
        if (bean != null) {
            getDaoService().delete(bean);

            List<ImageGridViewBean> list = fetchImageGridViewList(classId, postId);
            deleteList(list);
            List<DiscussListBean> discussListBeanList = fetchDiscussList(classId, postId);
            deleteList(discussListBeanList);

            // Praises are matched by postId alone, in any class.
            List<ZanListBean> praisedList = fetchPraiseList(postId);
            deleteList(praisedList);
        }
    }

    /**
     * One DAO delete call per item; an empty list does nothing.
     */
    private <T> void deleteList(List<T> listToDelete) {
        for (T t : listToDelete) {
            getDaoService().delete(t);
        }
    }

    @Override
    public List<ImageGridViewBean> fetchImageGridViewList(String classId, String postId) {
        return getDaoService().query(ImageGridViewBean.class)
                .where(ImageGridViewBeanDao.Properties.ClazzId.eq(classId))
                .where(ImageGridViewBeanDao.Properties.PostId.eq(postId))
                .list();
    }

    @Override
    public Observable<List<ImageGridViewBean>> rxFetchImageGridViewList(String classId, String postId) {
        return getDaoService().rxQuery(ImageGridViewBean.class)
                .where(ImageGridViewBeanDao.Properties.ClazzId.eq(classId))
                .where(ImageGridViewBeanDao.Properties.PostId.eq(postId))
                .rx()
                .list();
    }

    /**
     * 通过postId获得该帖子的所有评论集合
     *
     * @param postId
     * @return
     */
    @Override
    public List<DiscussListBean> fetchDiscussList(String classId, String postId) {
        // Ascending ReplyTime puts the oldest comment first.
        return getDaoService().query(DiscussListBean.class)
                .where(DiscussListBeanDao.Properties.ClazzId.eq(classId))
                .where(DiscussListBeanDao.Properties.PostId.eq(postId))
                .orderAsc(DiscussListBeanDao.Properties.ReplyTime)
                .list();
    }

    /**
     * 通过postId获得该帖子的所有点赞集合
     *
     * @param postId
     * @return
     */
    @Override
    public List<ZanListBean> fetchPraiseList(String postId) {
        // No class filter, unlike images and comments: praises are keyed by postId alone and
        // ordered oldest first by PraiserTime.
        return getDaoService().query(ZanListBean.class)
                .where(ZanListBeanDao.Properties.PostId.eq(postId))
                .orderAsc(ZanListBeanDao.Properties.PraiserTime)
                .list();
    }


    /**
     * 保存喇叭消息list到本地
     *
     * @param hornBeanList
     */
    @Override
    public void insertHornList(List<HornBean> hornBeanList) {
        // Replace-all: the stored horn list is wiped and rebuilt from hornBeanList, so an empty
        // list leaves no horn rows.
        getDaoService().deleteAll(HornBean.class);
        for (HornBean h : hornBeanList) {
            getDaoService().insert(h);
        }
    }

    @Override
    public List<HornBean> fetchHornList() {
        // No ordering is requested, so rows come back in whatever order the query yields.
        return getDaoService().query(HornBean.class).list();
    }

    /**
     * @param discussList
     * @param classId     需要重新设置discussListBean中的classId
     */
    @Override
    public void insertCommentList(List<DiscussListBean> discussList, String classId) {
        JsonMapper.setDiscussImage(discussList, getDaoService(), mUserManager);
        for (DiscussListBean b : discussList) {
            // ClazzId is overwritten before both the duplicate check and the insert, so both use
            // the same class. Duplicates are judged by class and DiscussId together.
            b.setClazzId(classId);
            int size = getDaoService().query(DiscussListBean.class)
                    .where(DiscussListBeanDao.Properties.ClazzId.eq(classId))
                    .where(DiscussListBeanDao.Properties.DiscussId.eq(b.getDiscussId()))
                    .list().size();
            if (size <= 0) {
                getDaoService().insert(b);
            }
        }
    }

    @Override
    public void deleteComment(DiscussListBean discussListBean) {
        // Passes the bean straight to the DAO; no lookup by post or discussId happens first.
        getDaoService().delete(discussListBean);
    }

    /**
     * 本地数据库中有没有存userid为praiseId的用户对postId代表的帖子的点赞
     *
     * @param postId   动态id
     * @param praiseId 点赞的用户id
     * @return
     */
    @Override
    public boolean isHasPraised(String postId, String praiseId) {
        //getPraise找不到时返回空的ZanListBean，其zanId为null
        return getPraise(postId, praiseId).getZanId() != null;
    }

    @Override
    public ZanListBean fetchPraise(String postId, String userId) {
        // Never returns null: when nothing is found the result is a new empty ZanListBean, which
        // callers can test by its null zanId.
        return getPraise(postId, userId);
    }

    private ZanListBean getPraise(String postId, String praiseId) {
        ZanListBean bean = getDaoService().query(ZanListBean.class)
                .where(ZanListBeanDao.Properties.PostId.eq(postId))
                .where(ZanListBeanDao.Properties.PraiserId.eq(praiseId))
                .limit(1)
                .unique();
        // Fallback: when praiseId has no praise on the post, the current user's praise on the same
        // post is used. For example, if user X has no row but the logged-in user praised the post,
        // that row is returned and isHasPraised reports true for X.
        if (bean == null) {
            bean = getDaoService().query(ZanListBean.class)
                    .where(ZanListBeanDao.Properties.PostId.eq(postId))
                    .where(ZanListBeanDao.Properties.PraiserId.eq(mUserManager.getUserId()))
                    .limit(1)
                    .unique();
        }

        return bean == null ? new ZanListBean() : bean;
    }
}
