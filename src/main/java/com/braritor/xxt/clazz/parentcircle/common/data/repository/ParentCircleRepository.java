/*
 * Links a local cache and a remote service for one class's parent circle, covering posts, horn
 * items, comments, praises and new-message notices. Many remote calls follow one pattern: the
 * remote store's Observable is mapped so its reply is written into the local store, and the caller
 * then gets a list re-read from the local store rather than the server reply itself. Returned
 * streams are set to do their work on the io scheduler and deliver on the ui scheduler, so the
 * local writes inside map run off the UI thread. fetchHornListFromLocal, isHasPraised and
 * finishReadNewMsg instead call the local store directly on the caller's thread. getInstance
 * builds the one shared instance that holds both stores.
 */
package com.braritor.xxt.clazz.parentcircle.common.data.repository;

import android.util.Log;
import android.util.Pair;

import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.source.local.IParentCircleLocalStore;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PersonalPostHistoryMapper;
import com.braritor.xxt.clazz.parentcircle.common.data.source.remote.IParentCircleRemoteStore;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

public class ParentCircleRepository implements IParentCircleRepository {
    /**
     * Volatile so that the double-checked lock in getInstance makes a fully built instance visible
     * to other threads.
     */
    private static volatile ParentCircleRepository INSTANCE;
    private static final String TAG = ParentCircleRepository.class.getSimpleName();
    /**
     * Both stores are set once by the constructor and shared by every method; the local store is
     * also written from map callbacks on io threads.
     */
    private IParentCircleLocalStore mParentCircleLocalStore;
    private IParentCircleRemoteStore mParentCircleRemoteStore;

    private ParentCircleRepository(IParentCircleLocalStore parentCircleLocalStore, IParentCircleRemoteStore parentCircleRemoteStore) {
        mParentCircleLocalStore = parentCircleLocalStore;
        mParentCircleRemoteStore = parentCircleRemoteStore;
    }

    /**
     * The first call creates the instance under a lock on the class, and the second null check
     * inside the lock stops two threads that both saw null from each building one. Arguments
     * passed after the instance exists are ignored, so later calls cannot swap in other stores.
     */
    public static ParentCircleRepository getInstance(IParentCircleLocalStore parentCircleLocalStore, IParentCircleRemoteStore parentCircleRemoteStore) {
        if (INSTANCE == null) {
            synchronized (ParentCircleRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ParentCircleRepository(parentCircleLocalStore, parentCircleRemoteStore);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Reads only the local cache and makes no network request; fetchNumber goes to the local store
     * unchanged.
     */
    @Override
    public Observable<List<ParentCircleListBean>> fetchPostList(final String classId, int fetchNumber) {
        return mParentCircleLocalStore.rxFetchPostList(classId, fetchNumber)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Asks the server which post ids are deleted and removes each one from the local cache for
     * classId. Nothing is returned, and the observer's methods are empty, so neither the result
     * nor an error reaches the caller, who cannot tell when the purge has finished.
     */
    @Override
    public void refreshCachePostList(final String classId) {
        final String url = AppConstant.HOST_SEC_URL + "/school/post/seePost.action";
        mParentCircleRemoteStore.rxFetchDeletedPostId(url, classId)
                .map(new Function<List<String>, Boolean>() {
                    @Override
                    public Boolean apply(List<String> s) throws Exception {
                        // An empty id list deletes nothing and still emits true.
                        for (String postId : s) {
                            Log.d(TAG, "apply: deleting postId:" + postId);
                            mParentCircleLocalStore.deletePost(classId, postId);

                        }
                        return true;
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Emits one pair: the stored new-message notices for the class together with the refreshed
     * post list. zip waits for an item from each source; if either source errors, the combined
     * stream errors and no pair is emitted.
     */
    @Override
    public Observable<Pair<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>>> fetchPostListFromRemote(final String classId, String startNumber, final String number) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/seePost.action";

        // insertAndFetchPostList gets null as lastSendTime here, unlike the paging overload below.
        return Observable.zip(mParentCircleLocalStore.rxFetchParentCircleNewMsg(classId),
                insertAndFetchPostList(url, classId, startNumber, number, null),
                new BiFunction<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>, Pair<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>>>() {
                    @Override
                    public Pair<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>> apply(List<ParentCircleNewMsgBean> parentCircleNewMsgBeen, List<ParentCircleListBean> parentCircleListBeen) throws Exception {
                        return new Pair<>(parentCircleNewMsgBeen, parentCircleListBeen);
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Paging overload: the same remote fetch and cache write as the pair version, but without
     * notices, and the local re-read is given lastSendTime.
     */
    @Override
    public Observable<List<ParentCircleListBean>> fetchPostListFromRemote(final String classId, String startNumber, String number, final String lastSendTime) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/seePost.action";

        return insertAndFetchPostList(url, classId, startNumber, number, lastSendTime)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Shared by both fetchPostListFromRemote overloads. The server page for startNumber and number
     * is stored first, then the result is re-read from the local store, so the caller receives the
     * local store's list rather than the server's reply.
     */
    private Observable<List<ParentCircleListBean>> insertAndFetchPostList(String url, final String classId, String startNumber, final String number, final String lastSendTime) {
        return mParentCircleRemoteStore.rxFetchPostList(url, classId, startNumber, number)
                .map(new Function<List<ParentCircleListBean>, List<ParentCircleListBean>>() {
                    @Override
                    public List<ParentCircleListBean> apply(List<ParentCircleListBean> parentCircleListBeen) throws Exception {
                        mParentCircleLocalStore.insertPostList(parentCircleListBeen, classId);
                        // number must parse as an int: "20" gives a local limit of 20, while a
                        // value such as "" or "abc" makes Integer.valueOf throw, which map turns
                        // into onError.
                        return mParentCircleLocalStore.fetchPostList(classId, Integer.valueOf(number), lastSendTime);
                    }
                });
    }

    /**
     * Server horn items are stored and then the whole local horn list is returned; this is the
     * same list that fetchHornListFromLocal later reads without the network.
     */
    @Override
    public Observable<List<HornBean>> fetchHornList(String userId) {
        String url = AppConstant.HOST_SEC_URL + "/school/horn/getHorn";
        return mParentCircleRemoteStore.rxFetchHornList(url, userId)
                .map(new Function<List<HornBean>, List<HornBean>>() {
                    @Override
                    public List<HornBean> apply(List<HornBean> hornBeen) throws Exception {
                        mParentCircleLocalStore.insertHornList(hornBeen);
                        return mParentCircleLocalStore.fetchHornList();
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Runs synchronously on the caller's thread and returns whatever the local store holds.
     */
    @Override
    public List<HornBean> fetchHornListFromLocal() {
        return mParentCircleLocalStore.fetchHornList();
    }


    /**
     * Deletes one post at the user's request and hands the server's flag back to the caller,
     * whereas refreshCachePostList purges the ids the server reports as deleted.
     */
    @Override
    public Observable<Boolean> deletePost(final String postId, final String classId) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/deletePost.action";
        return mParentCircleRemoteStore.rxDeletedPost(url, postId)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        Log.d(TAG, "apply: deletePost:" + aBoolean);
                        if (aBoolean) {
                            mParentCircleLocalStore.deletePost(classId, postId);
                        }
                        // The server's flag is passed through unchanged. The local delete above
                        // runs only on success, before it is returned.
                        return aBoolean;
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Commenting on the post itself: the user is passed as both the replier and the owner to the
     * full overload.
     */
    @Override
    public Observable<List<DiscussListBean>> sendComment(String postId, String comment,
                                                         String ownId, String ownName,
                                                         String classId, UserManager userManager) {
        return sendComment(postId, comment, ownId, ownName, ownId, ownName, classId, userManager);
    }

    /**
     * Posts a reply, then downloads the post's full comment list, stores it under classId, and
     * returns the local copy for classId and postId. The server's success flag is only logged; the
     * list is fetched and returned whatever its value.
     */
    @Override
    public Observable<List<DiscussListBean>> sendComment(final String postId, String comment,
                                                         String replyerId, String replyerName,
                                                         String ownerId, String ownerName,
                                                         final String classId,
                                                         UserManager userManager) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/saveReply.action";
        return mParentCircleRemoteStore.rxPostComment(url, postId, comment, replyerId, replyerName, ownerId, ownerName, userManager)
                .map(new Function<Boolean, List<DiscussListBean>>() {
                    @Override
                    public List<DiscussListBean> apply(Boolean aBoolean) throws Exception {
                        Log.d(TAG, "apply: " + aBoolean);
                        String url = AppConstant.HOST_SEC_URL + "/school/post/seeReply.action";
                        // fetchDiscussList returns a list directly, so it blocks until it does;
                        // here it runs on the io thread because it sits inside map after
                        // subscribeOn.
                        List<DiscussListBean> discussList = mParentCircleRemoteStore.fetchDiscussList(url, postId);
                        mParentCircleLocalStore.insertCommentList(discussList, classId);
                        return mParentCircleLocalStore.fetchDiscussList(classId, postId);
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Deletes the comment on the server by its discuss id, then removes bean from the local store
     * and returns the post's remaining cached comments. The local delete and re-read run whatever
     * flag the server returns. bean.getDiscussId() is evaluated as soon as the method is called,
     * so a null bean throws on the caller's thread before any stream exists.
     */
    @Override
    public Observable<List<DiscussListBean>> deleteComment(final DiscussListBean bean, final String classId, final String postId) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/deletePost.action";
        return mParentCircleRemoteStore.rxDeleteComment(url, bean.getDiscussId())
                .map(new Function<Boolean, List<DiscussListBean>>() {
                    @Override
                    public List<DiscussListBean> apply(Boolean aBoolean) throws Exception {
                        Log.d(TAG, "apply: delete comment :" + aBoolean);
                        mParentCircleLocalStore.deleteComment(bean);
                        return mParentCircleLocalStore.fetchDiscussList(classId, postId);
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());

    }

    /**
     * Answered from the local cache only, synchronously on the caller's thread.
     */
    @Override
    public boolean isHasPraised(String postId, String praiseId) {
        return mParentCircleLocalStore.isHasPraised(postId, praiseId);
    }

    /**
     * zip combines the save reply with a praise list fetched from the server for the same post;
     * the save flag is only logged and the fetched list is used either way. That list is then
     * stored and the post's praises are re-read from the local store, so the result comes from the
     * cache.
     */
    @Override
    public Observable<List<ZanListBean>> givePraise(final String postId, final String praiseId, final String praiseName, String praiserAvatar, boolean isTeacher) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/savePraise.action";
        String urlGetPraise = AppConstant.HOST_SEC_URL + "/school/post/seePraises.action";
        return Observable.zip(mParentCircleRemoteStore.rxGivePraise(url, postId, praiseId, praiseName, praiserAvatar, isTeacher),
                mParentCircleRemoteStore.rxFetchPraise(urlGetPraise, postId),
                new BiFunction<Boolean, List<ZanListBean>, List<ZanListBean>>() {
                    @Override
                    public List<ZanListBean> apply(Boolean aBoolean, List<ZanListBean> list) throws Exception {
                        Log.d(TAG, "apply: give praise:" + aBoolean);
                        return list;
                    }
                })
                .map(new Function<List<ZanListBean>, List<ZanListBean>>() {
                    @Override
                    public List<ZanListBean> apply(List<ZanListBean> list) throws Exception {
                        mParentCircleLocalStore.insertPraiseList(list);
                        return mParentCircleLocalStore.fetchPraiseList(postId);
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());

    }

    /**
     * Cancels a praise on the server using the zanId of the locally stored praise, then refreshes
     * the post's praise list.
     */
    @Override
    public Observable<List<ZanListBean>> cancelPraise(final String postId, final String userId) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/deletePost.action";
        String urlGetPraise = AppConstant.HOST_SEC_URL + "/school/post/seePraises.action";
        // The stored praise id is looked up right here, on the calling thread, when this method is
        // called. That is before the stream is subscribed and before subscribeOn moves work to the
        // io scheduler.
        // The praise found may be the user's own rather than userId's; that one is deleted below.
        final ZanListBean praise = mParentCircleLocalStore.fetchPraise(postId, userId);
        // If fetchPraise returns null, getZanId throws here, when the method is called, rather
        // than as an error on the stream.
        return Observable.zip(mParentCircleRemoteStore.rxCancelPraise(url, praise.getZanId()),
                mParentCircleRemoteStore.rxFetchPraise(urlGetPraise, postId),
                new BiFunction<Boolean, List<ZanListBean>, List<ZanListBean>>() {
                    @Override
                    public List<ZanListBean> apply(Boolean aBoolean, List<ZanListBean> list) throws Exception {
                        List<ZanListBean> zanListBeans = new ArrayList<>();
                        Log.d(TAG, "apply: cancel praise:" + aBoolean);
                        // With a false flag the cache is left unchanged and an empty list is
                        // emitted, so the subscriber receives no praises rather than the previous
                        // ones.
                        if (aBoolean) {
                            // The delete comes before the insert, so the re-read list contains the
                            // cancelled praise only if the fresh server list still carries it.
                            mParentCircleLocalStore.deletePraise(postId, praise.getPraiserId());
                            mParentCircleLocalStore.insertPraiseList(list);
                            List<ZanListBean> zanList = mParentCircleLocalStore.fetchPraiseList(postId);
                            // A null local result is replaced by the empty list because RxJava 2
                            // does not allow a function to return a null item.
                            if (zanList != null) zanListBeans = zanList;
                        }
                        return zanListBeans;
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * The same store-then-re-read steps as sendComment, without posting anything first.
     */
    @Override
    public Observable<List<DiscussListBean>> fetchCommentList(final String postId, final String classId) {
        String url = AppConstant.HOST_SEC_URL + "/school/post/seeReply.action";
        return mParentCircleRemoteStore.rxFetchDiscussList(url, postId)
                .map(new Function<List<DiscussListBean>, List<DiscussListBean>>() {
                    @Override
                    public List<DiscussListBean> apply(List<DiscussListBean> discussListBeen) throws Exception {
                        mParentCircleLocalStore.insertCommentList(discussListBeen, classId);
                        return mParentCircleLocalStore.fetchDiscussList(classId, postId);
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Stores the server's praise list, then returns the post's praises as read from the local
     * store.
     */
    @Override
    public Observable<List<ZanListBean>> fetchPraiseList(final String postId) {
        String urlGetPraise = AppConstant.HOST_SEC_URL + "/school/post/seePraises.action";
        return mParentCircleRemoteStore.rxFetchPraise(urlGetPraise, postId)
                .map(new Function<List<ZanListBean>, List<ZanListBean>>() {
                    @Override
                    public List<ZanListBean> apply(List<ZanListBean> zanListBeen) throws Exception {
                        mParentCircleLocalStore.insertPraiseList(zanListBeen);
                        return mParentCircleLocalStore.fetchPraiseList(postId);
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Local lookup only; no network request is made.
     */
    @Override
    public Observable<ParentCircleListBean> fetchSinglePost(String classId, String postId) {
        return mParentCircleLocalStore.rxFetchSinglePost(classId, postId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Passes straight through to the remote store with no caching, and the mapper object comes
     * from that store. It uses the same seePost.action path as the class post list.
     */
    @Override
    public Observable<PersonalPostHistoryMapper> fetchPersonalPostHistory(String userId, String classId, String startNumber, String number) {
        String postUrl = AppConstant.HOST_SEC_URL + "/school/post/seePost.action";

        return mParentCircleRemoteStore
                .rxFetchPersonalPostHistory(postUrl, userId, classId, startNumber, number)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Reads the class's notices from the local store only.
     */
    @Override
    public Observable<List<ParentCircleNewMsgBean>> fetchParentCircleNewMsgList(String classId) {
        return mParentCircleLocalStore.rxFetchParentCircleNewMsg(classId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Synchronous: if called from the UI thread, the local write runs on that thread too.
     */
    @Override
    public void finishReadNewMsg(List<ParentCircleNewMsgBean> list) {
        mParentCircleLocalStore.markNewMsgHasRead(list);
    }

    /**
     * Local paging of notices, with classId, lastSendTime and size passed to the local store
     * unchanged; the work runs on io and the result is delivered on ui.
     */
    @Override
    public Observable<List<ParentCircleNewMsgBean>> fetchParentCircleNewMsg(String classId,String lastSendTime,int size){
        return mParentCircleLocalStore.rxFetchParentCircleMoreMsg(classId,lastSendTime,size).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.ui());
    }

    /**
     * Clears the stored notices through the local store; what the emitted item holds is decided
     * there.
     */
    @Override
    public Observable<Class<ParentCircleNewMsgBean>> clearAllMsg() {
        return mParentCircleLocalStore.rxClearNewMsg()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }


}
