/*
 * Acts as the presenter for a class circle feed: it loads posts, new-message notices and horn
 * items from an injected repository and pushes them to the view. Every repository call returns an
 * RxJava Observable, composed with the base presenter's bindUntilEvent(1) and subscribed here.
 * Results are first copied into shared lists held by this presenter, and the view is told to
 * redraw only on completion or error. The post list is the central shared state. Comments, praise
 * and deletions address it by adapter position, so the view and this list must stay in the same
 * order. setClassId and getPostList must run before any fetch, because the class id and the post
 * list both start empty.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.repository.IParentCircleRepository;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateImmediatelyEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostErrorEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent;
import com.braritor.xxt.clazz.parentcircle.common.helper.InjectionHelper;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Class ParentCircleCommonPresenter
 * <p>
 * ParentCircleCommonPresenter主要完成的功能有:
 * 1. 处理从服务器端获取List<ParentCircleListBean>, 进行更新
 * 2. 完成大多数Click操作
 * 3. 点赞,删除,取消点赞操作
 * 4. 删除,评论操作
 * 5. 接受从服务器端下拉所得到的小喇叭数据
 * 6. 处理帖子上传等事件
 * <p>
 * Notes:
 * 1. rxjava的使用,Observable/Observer等
 * 2. rxjava中的compose,bindUntilEvent操作
 */
public class ParentCircleCommonPresenter extends ParentCircleCommonContract.Presenter {

    /**
     * 每页请求的帖子个数
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 当前类的类名
     */
    private static final String TAG = ParentCircleCommonPresenter.class.getSimpleName();
    /**
     * 加载更多时得到的集合的实际大小
     */
    private int mLoadMoreSize;
    /**
     * 是否拥有过点赞的标记
     */
    private boolean mIsHasPraised;
    /**
     * 存储数据的集合类
     */
    private List<ParentCircleListBean> mParentCirclePostList;
    /**
     * Holds the comment list returned by the latest sendComment call; onComplete passes this same
     * list to the view.
     */
    private List<DiscussListBean> mDiscussListBean;
    /**
     * Horn items from the server, or the repository's local copy when the remote fetch fails.
     */
    private List<HornBean> mHornList;
    /**
     * Unread new-message entries from the first page of a remote refresh; performNewMsgClick
     * empties it.
     */
    private List<ParentCircleNewMsgBean> mNewMsgList;
    /**
     * 本地存储所用到的工具类
     */
    private UserManager mUserManager;
    /**
     * 数据操作接口
     */
    private IParentCircleRepository mRepository;
    /**
     * 当前类所对应的classId
     */
    private String mClassId;

    /**
     * 使用前需要setClassId
     *
     * @param context
     * @param view
     */
    public ParentCircleCommonPresenter(Context context, ParentCircleCommonContract.View view) {
        // The post list is not created here; getPostList creates it lazily, so it must be called
        // before any method that reads mParentCirclePostList.
        super(context, view);
        // Every user-dependent choice below reads from this one UserManager: teacher or parent,
        // and user id or kid id.
        mUserManager = UserManager.getInstance(context);
        mRepository = InjectionHelper.injectParentCircleRepository(mUserManager);
        mDiscussListBean = new ArrayList<>();
        mHornList = new ArrayList<>();
        mNewMsgList = new ArrayList<>();
    }

    /**
     * Every repository request sends mClassId, so this must be set before any fetch or the
     * requests carry a null class id.
     */
    public void setClassId(String classId) {
        this.mClassId = classId;
    }

    public String getClassId() {
        return mClassId;
    }

    /**
     * 从仓库获取帖子列表并显示
     */
    @Override
    public void fetchPostList() {
        // Reads the locally held first page (PAGE_SIZE posts) and replaces the shared list in
        // place, so any view already holding this list instance sees the new contents.
        mRepository.fetchPostList(mClassId, PAGE_SIZE).compose(bindUntilEvent(1)).subscribe(new DefaultObserver<List<ParentCircleListBean>>() {
            @Override
            public void onNext(List<ParentCircleListBean> circleListBeanList) {
                mParentCirclePostList.clear();
                mParentCirclePostList.addAll(circleListBeanList);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view still redraws, showing whatever the list held before the
                // request.
                if (isViewNotNull()) {
                    getView().showPostList(mParentCirclePostList);
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    getView().showPostList(mParentCirclePostList);
                }
            }
        });
    }

    /**
     * 获得当前集合数据
     *
     * @return 当前的数据
     */
    @Override
    public List<ParentCircleListBean> getPostList() {
        if (mParentCirclePostList == null) {
            mParentCirclePostList = new ArrayList<>();
        }
        return mParentCirclePostList;
    }

    public List<ParentCircleNewMsgBean> getNewsList() {
        if (mNewMsgList == null) {
            mNewMsgList = new ArrayList<>();
        }
        return mNewMsgList;
    }

    /**
     * 刷新当前班级的帖子缓存
     */
    @Override
    public void refreshCachePostList() {
        mRepository.refreshCachePostList(mClassId);
    }

    /**
     * 下拉刷新时, 从服务器端获取数据
     */
    @Override
    public void getPostListFromRemote() {
        // Offset "0" and a count of PAGE_SIZE ask for the first page. The result pairs the
        // new-message list (first) with the posts (second).
        mRepository.fetchPostListFromRemote(mClassId, "0", "" + PAGE_SIZE).compose(bindUntilEvent(1)).subscribe(new DefaultObserver<Pair<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>>>() {
            @Override
            public void onNext(Pair<List<ParentCircleNewMsgBean>, List<ParentCircleListBean>> circleListBeanList) {
                // The list is cleared and refilled rather than replaced, so references handed out
                // by getPostList stay valid.
                mParentCirclePostList.clear();
                mParentCirclePostList.addAll(circleListBeanList.second);
                mNewMsgList.clear();
                // The new-message list is replaced the same way; performNewMsgClick later hands a
                // copy of it to the view.
                mNewMsgList.addAll(circleListBeanList.first);
                Log.d(TAG, "onNext: new msg size:" + circleListBeanList.first);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                if (isViewNotNull()) {
                    // The view redraws with the previous posts before the error message appears,
                    // so a failed pull-to-refresh keeps the old feed visible.
                    getView().showPostList(mParentCirclePostList);
                    getView().showMsg("获取最新数据失败, 请检查网络是否有连接!!!");
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    getView().showPostList(mParentCirclePostList);
                }
            }
        });
    }

    @Override
    public void getMorePostList() {
        // Paging uses the current list size as the offset and the last post's send time as an
        // anchor. For example, with 10 posts loaded, the request is offset "10", count "10", plus
        // the sendTime of the post at index 9. The list must be non-empty here, because get(size -
        // 1) on an empty list throws.
        mRepository.fetchPostListFromRemote(mClassId, mParentCirclePostList.size() + "", "" + PAGE_SIZE, mParentCirclePostList.get(mParentCirclePostList.size() - 1).getSendTime()).compose(bindUntilEvent(1)).subscribe(new DefaultObserver<List<ParentCircleListBean>>() {
            @Override
            public void onNext(List<ParentCircleListBean> circleListBeanList) {
                // Records how many posts this page added, so onComplete can tell the view; 0 means
                // nothing older was returned.
                mLoadMoreSize = circleListBeanList.size();
                mParentCirclePostList.addAll(circleListBeanList);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                if (isViewNotNull()) {
                    getView().showMsg("获取之前的数据失败! 请检查网络是否开启!!!");
                    // On failure the view gets the unchanged list with 1 passed as the count,
                    // instead of mLoadMoreSize.
                    getView().showLoadMorePostList(mParentCirclePostList, 1);
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    getView().showLoadMorePostList(mParentCirclePostList, mLoadMoreSize);
                }
            }
        });
    }

    @Override
    public void getHornList() {
        // Teachers are identified by their user id and parents by their kid id. The same choice is
        // repeated in commenting, ownership checks and praising.
        String id;
        if (mUserManager.isTeacher()) {
            id = mUserManager.getUserId();
        } else {
            id = mUserManager.getKidId();
            Log.d(TAG, "getHornList: " + id);
        }
        mRepository.fetchHornList(id).compose(bindUntilEvent(1)).subscribe(new DefaultObserver<List<HornBean>>() {
            @Override
            public void onNext(List<HornBean> hornBeans) {
                Log.d(TAG, "onNext: " + hornBeans.size());
                mHornList.clear();
                mHornList.addAll(hornBeans);
            }

            @Override
            public void onError(Throwable e) {
                getView().showMsg("获取小喇叭失败! 请检查网络是否已经连接!!!");
                mHornList.clear();
                // On a network error the horn list falls back to the repository's locally stored
                // items, and onComplete is not reached, so this branch shows them itself.
                mHornList.addAll(mRepository.fetchHornListFromLocal());
                if (isViewNotNull()) {
                    getView().showHorn(mHornList);
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    getView().showHorn(mHornList);
                }
            }
        });
    }

    /**
     * 删除某一条的帖子
     *
     * @param position
     */
    @Override
    public void deletePost(final int position) {
        // The post is looked up by position before the request, so position must still index the
        // same post when the request is made.
        mRepository.deletePost(mParentCirclePostList.get(position).getPostId(), mClassId).compose(bindUntilEvent(1)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The local list changes only when a view is attached. A successful delete removes
                // the entry and then calls getPostListFromRemote to reload the first page, which
                // replaces the list again.
                if (isViewNotNull()) {
                    if (aBoolean) {
                        mParentCirclePostList.remove(position);
                        getView().showMsg("删除成功!");
                        getPostListFromRemote();
                    } else {
                        getView().showMsg("删除失败!!!");
                    }
                    // The loading dialog is closed in both the success and the rejected branch.
                    getView().dismissLoadingDialog();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d(TAG, "deletePost onError: " + throwable.getMessage());
                if (isViewNotNull()) {
                    getView().showMsg("删除失败!!!");
                    getView().dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void deleteComment(final int position, DiscussListBean bean) {
        // The server replies with the post's remaining comments, which replace that post's comment
        // list wholesale rather than removing one entry locally.
        mRepository.deleteComment(bean, mClassId, bean.getPostId()).compose(bindUntilEvent(1)).subscribe(new DefaultObserver<List<DiscussListBean>>() {
            @Override
            public void onNext(List<DiscussListBean> list) {
                mParentCirclePostList.get(position).getDiscussListBeanArrayList().clear();
                mParentCirclePostList.get(position).getDiscussListBeanArrayList().addAll(list);
            }

            @Override
            public void onError(Throwable e) {
                if (isViewNotNull()) {
                    getView().showMsg("删除评论失败,请检查网络是否有连接!");
                    getView().dismissLoadingDialog();
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    // The refreshed list comes from the post at position, which onNext has just
                    // filled.
                    getView().refreshCommentLayout(position, mParentCirclePostList.get(position).getDiscussListBeanArrayList());
                    getView().dismissLoadingDialog();
                    getView().showMsg("删除评论成功!");
                }
            }
        });
    }

    /**
     * 该方法用于根据用户类型更改NavigateBar的Title
     */
    @Override
    public void showOrHideTitle() {
        // Parents see the navigation title and teachers do not.
        if (!mUserManager.isTeacher()) {
            getView().showTitle();
        } else {
            getView().hideTitle();
        }
    }

    @Override
    public void performAvatarClick(ParentCircleListBean bean, boolean isPosting, int position) {
        // While a post is still uploading in the background, a tap only shows a notice. The
        // avatar, name, body and send-time handlers below share this same branch and otherwise
        // open the detail screen.
        if (isPosting) {
            showIsPosting();
        } else {
            getView().navigateToDetailActivity(bean, position);
        }
    }

    @Override
    public void performNameClick(ParentCircleListBean bean, boolean isPosting, int position) {
        if (isPosting) {
            showIsPosting();
        } else {
            getView().navigateToDetailActivity(bean, position);
        }
    }

    @Override
    public void performPostClick(ParentCircleListBean bean, boolean isPosting, int position) {
        if (isPosting) {
            showIsPosting();
        } else {
            getView().navigateToDetailActivity(bean, position);
        }
    }

    @Override
    public void performSendTimeClick(ParentCircleListBean bean, boolean isPosting, int position) {
        if (isPosting) {
            showIsPosting();
        } else {
            getView().navigateToDetailActivity(bean, position);
        }
    }

    @Override
    public void performDeleteClick(ParentCircleListBean bean, boolean isPosting, int position) {
        if (isPosting) {
            showIsPosting();
        } else {
            // Deletion first asks for confirmation; the view is expected to call deletePost with
            // this position after the user confirms.
            getView().showDeletePostDialog("是否删除确定删除帖子?", position);
        }
    }

    @Override
    public void performSendCommentClick(int position, String comment) {
        // A null bean marks a top-level comment rather than a reply.
        performSendCommentClick(position, comment, null);
    }

    @Override
    public void performSendCommentClick(final int position, String comment, DiscussListBean bean) {
        Observable<List<DiscussListBean>> observable;
        String id;
        if (mUserManager.isTeacher()) {
            id = mUserManager.getUserId();
        } else {
            id = mUserManager.getKidId();
        }
        // Without a bean the comment goes on the post itself. With a bean the request also carries
        // that comment's replyer id and name, making it a reply to that person.
        if (bean == null) {
            observable = mRepository.sendComment(mParentCirclePostList.get(position).getPostId(), comment, id, mUserManager.getUserName(), mClassId, mUserManager);
        } else {
            observable = mRepository.sendComment(mParentCirclePostList.get(position).getPostId(), comment, id, mUserManager.getUserName(),
                    bean.getReplyerId(), bean.getReplyerName(), mClassId, mUserManager);
        }
        observable.compose(bindUntilEvent(1)).subscribe(new DefaultObserver<List<DiscussListBean>>() {
            @Override
            public void onNext(List<DiscussListBean> discussListBeans) {
                Log.d(TAG, "onNext: comment");
                // The server's full comment list is stored in mDiscussListBean and then copied
                // into the post's own list, so both hold the same entries when onComplete
                // refreshes the layout.
                mDiscussListBean.clear();
                mDiscussListBean.addAll(discussListBeans);
                mParentCirclePostList.get(position).getDiscussListBeanArrayList().clear();
                mParentCirclePostList.get(position).getDiscussListBeanArrayList().addAll(mDiscussListBean);
            }

            @Override
            public void onError(Throwable e) {
                if (isViewNotNull()) {
                    getView().dismissLoadingDialog();
                    getView().showMsg("评论失败");
                    Log.d(TAG, "onError: " + e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    getView().dismissLoadingDialog();
                    getView().refreshCommentLayout(position, mDiscussListBean);
                }
            }
        });
    }

    @Override
    public void performDeleteComment(DiscussListBean bean, int position) {
        // Only opens a confirmation dialog; the delete itself happens when the view calls
        // deleteComment.
        getView().showDeleteCommentDialog("是否确定要删除该评论?", position, bean);
    }

    /**
     * 判断该评论是否由当前用户发表
     *
     * @param bean
     * @return
     */
    @Override
    public boolean getIsMine(DiscussListBean bean) {
        String id;
        if (mUserManager.isTeacher()) {
            id = mUserManager.getUserId();
        } else {
            id = mUserManager.getKidId();
        }
        // A comment counts as mine if its replyer id matches either the role id or the plain user
        // id. For example, a parent matches on the kid id or on their own user id.
        return bean.getReplyerId().equals(id) || bean.getReplyerId().equals(mUserManager.getUserId());
    }

    @Override
    public String getPraiseText(int position) {
        String id;
        if (mUserManager.isTeacher()) {
            id = mUserManager.getUserId();
        } else {
            id = mUserManager.getKidId();
        }
        // The repository answers this check synchronously, and the result is also kept in
        // mIsHasPraised. The label is "取消" when a praise exists, and "赞" otherwise.
        mIsHasPraised = mRepository.isHasPraised(mParentCirclePostList.get(position).getPostId(), id);
        return mIsHasPraised ? "取消" : "赞";
    }

    @Override
    public void giveOrCancelPraise(int position) {
        String id;
        if (mUserManager.isTeacher()) {
            id = mUserManager.getUserId();
        } else {
            id = mUserManager.getKidId();
        }
        // The praise state is queried again here, not read from mIsHasPraised, so the choice uses
        // the repository's current answer for this post and id.
        if (!mRepository.isHasPraised(mParentCirclePostList.get(position).getPostId(), id)) {
            givePraise(position, id);
        } else {
            cancelPraise(position, id);
        }
    }

    @Override
    public void performUpdateImmediately(UpdateImmediatelyEvent event) {
        // Only events whose tMid includes this class id change the list. The new post goes to
        // index 0 with the current user's teacher flag, so it shows at the top before the upload
        // finishes.
        if (event.tMid.contains(mClassId)) {
            Log.d(TAG, "performUpdateImmediately: start update");
            event.parentCircleListBean.setIsTeacher(mUserManager.isTeacher());
            mParentCirclePostList.add(0, event.parentCircleListBean);
            if (isViewNotNull()) {
                getView().updateNewPost();
            }
        }
    }

    @Override
    public void performUploadPostSuccess(UploadPostSuccessEvent event) {
        Log.d(TAG, "performUploadPostSuccess: ");
        // After a successful upload the whole first page is fetched again, which replaces the
        // locally inserted head entry with server data.
        getPostListFromRemote();
    }

    @Override
    public void performUploadPostError(UploadPostErrorEvent errorEvent) {
        // If any target class of the failed upload is this one, the head entry is removed, which
        // is where performUpdateImmediately inserts new posts. The loop returns after the first
        // match only when a view is attached.
        for (int i = 0; i < errorEvent.getPostClassList().size(); i++) {
            if (errorEvent.getPostClassList().get(i).equals(mClassId)) {
                mParentCirclePostList.remove(0);
                if (isViewNotNull()) {
                    getView().updateNewPost();
                    return;
                }
            }
        }
    }

    @Override
    public void performNewMsgClick() {
        // The messages are copied before mNewMsgList is cleared, so the next screen still receives
        // them while the banner is removed.
        List<ParentCircleNewMsgBean> newMsgList = new ArrayList<>(mNewMsgList);
        mNewMsgList.clear();
        getView().removeNewMsgLayout();
        getView().navigateToNewMsgActivity(newMsgList);
    }

    /**
     * 收到新消息时, 若界面存在则重新获取帖子列表
     *
     * @param bean
     */
    @Override
    public void performUpdateNewMsg(ParentCircleNewMsgBean bean) {
        // A reload happens only while the feed view is attached; otherwise the notice is just
        // logged and the feed stays as it is.
        if (isViewNotNull()) {
            getPostListFromRemote();
            Log.d(TAG, "performUpdateNewMsg: 正在浏览家长圈, 实时更新一下");
        } else {
            Log.d(TAG, "performUpdateNewMsg: 没有在家长圈界面");
        }
    }

    private void givePraise(final int position, String id) {
        Log.d(TAG, "givePraise: " + id);
        // The request carries the user's name, image and teacher flag along with the post id and
        // role id, and the server's reply replaces the post's praise list.
        mRepository.givePraise(mParentCirclePostList.get(position).getPostId(), id, mUserManager.getUserName(), mUserManager.getUserImage(), mUserManager.isTeacher()).compose(bindUntilEvent(1)).subscribe(new DefaultObserver<List<ZanListBean>>() {
            @Override
            public void onNext(List<ZanListBean> listBeans) {
                mParentCirclePostList.get(position).getZanListBeanArrayList().clear();
                mParentCirclePostList.get(position).getZanListBeanArrayList().addAll(listBeans);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                if (isViewNotNull()) {
                    getView().dismissLoadingDialog();
                    getView().showMsg("点赞失败,请检查网络是否已经连接!");
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    getView().dismissLoadingDialog();
                    // The view redraws only this position's praise area from the post's updated
                    // list.
                    getView().refreshPraiseLayout(position);
                }
            }
        });
    }


    private void cancelPraise(final int position, String id) {
        mRepository.cancelPraise(mParentCirclePostList.get(position).getPostId(), id).compose(bindUntilEvent(1)).subscribe(new DefaultObserver<List<ZanListBean>>() {
            @Override
            public void onNext(List<ZanListBean> zanListBeans) {
                mParentCirclePostList.get(position).getZanListBeanArrayList().clear();
                // An empty reply leaves the praise list cleared, which is the case when the
                // removed praise was the only one.
                if (zanListBeans.size() != 0) {
                    mParentCirclePostList.get(position).getZanListBeanArrayList().addAll(zanListBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                e.printStackTrace();
                if (isViewNotNull()) {
                    getView().dismissLoadingDialog();
                    getView().showMsg("取消点赞失败,请检查网络是否已经连接!");
                }
            }

            @Override
            public void onComplete() {
                if (isViewNotNull()) {
                    getView().dismissLoadingDialog();
                    getView().refreshPraiseLayout(position);
                }
            }
        });
    }

    private void showIsPosting() {
        // Shared notice for every click handler that receives isPosting as true.
        getView().showMsg("后台正在上传该帖子，请耐心等待...");
    }
}
