/*
 * Drives the detail screen of one class-circle post. After initBeanAndPosition supplies the post
 * bean and its list position, the show methods read that bean and tell the view what to display.
 * Praise, comment and delete actions go through the repository as RxJava observables. Each
 * observer's onNext writes the server result back into the shared post bean, and onComplete
 * updates the view and posts an EventBus event carrying the stored position and entry source. The
 * praise toggle depends on getPraiseText having run first, and replies to a comment depend on a
 * setCommentBean call choosing the target.
 */
package com.braritor.xxt.clazz.parentcircle.detail;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.repository.IParentCircleRepository;
import com.braritor.xxt.clazz.parentcircle.common.event.DeletePostEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateDiscussEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdatePraiseEvent;
import com.braritor.xxt.clazz.parentcircle.common.helper.InjectionHelper;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈详情Presenter
 *
 */

public class ParentCircleDetailPresenter extends ParentCircleDetailContract.Presenter {
    /**
     * Used only as the log tag for the comment-count debug line in performSendCommentClick.
     */
    private static final String TAG = ParentCircleDetailPresenter.class.getSimpleName();
    // 赞列表中点赞者的头像
    private List<ImageGridViewBean> mImageList;
    private IParentCircleRepository mRepository;
    /**
     * The post being shown, set by initBeanAndPosition and read without a null check by the show,
     * praise, comment and delete methods. Observers change its praise and comment lists in place,
     * and those same list objects are sent in update events.
     */
    private ParentCircleListBean mDetailBean;
    /**
     * Reply target, set by either setCommentBean overload. It is null until one of them runs, and
     * performSendCommentClick reads it only when the click did not come from the pop window.
     */
    private DiscussListBean mCommentBean;
    /**
     * 帖子在列表中的位置, 随更新事件一起发送
     */
    private int mPosition;
    /**
     * Set only by getPraiseText() and read by giveOrCancelPraise(); it stays false until
     * getPraiseText() runs, so calling the toggle first always gives a praise.
     */
    private boolean mIsHasPraised;
    /**
     * Passed unchanged in UpdateDiscussEvent and UpdatePraiseEvent; null until setEntrySource is
     * called.
     */
    private String mEntrySource;

    public ParentCircleDetailPresenter(Context context, ParentCircleDetailContract.View view) {
        super(context, view);
        mRepository = InjectionHelper.injectParentCircleRepository(mUserManager);
        // Created once here and refilled in place by addPraiserImageToList, so every
        // setPraiseAdapter and refreshPraise call is handed the same list object.
        mImageList = new ArrayList<>();
    }

    @Override
    public void initBeanAndPosition(ParentCircleListBean bean, int position) {
        this.mDetailBean = bean;
        this.mPosition = position;
    }

    /**
     * 设置当前的入口来源
     *
     * @param entrySource 来源
     */
    public void setEntrySource(String entrySource) {
        this.mEntrySource = entrySource;
    }

    public void setCommentBean(int position) {
        // Chooses an existing comment as the reply target; position must be a valid index into the
        // post's comment list or get throws.
        mCommentBean = mDetailBean.getDiscussListBeanArrayList().get(position);
    }

    public void setCommentBean(String replyerId, String replyerName) {
        // Builds a reply target that holds only the replier's id and name.
        mCommentBean = new DiscussListBean(replyerId, replyerName);
    }

    public ParentCircleListBean getDetailBean() {
        return mDetailBean;
    }

    @Override
    public void showAvatar() {
        // For the current user's own post, a stored image equal to the user's profile image is
        // loaded as HOST_URL plus the path, while a different one is replaced by the profile image
        // as is, unprefixed. Another poster's image is always prefixed. With no stored image only
        // the user's own post gets an avatar, and nothing is shown otherwise.
        if (mDetailBean.getSendTeacherImage() != null) {
            if (mDetailBean.getSendTeacherId().equals(mUserManager.getUserId())) {
                if (mDetailBean.getSendTeacherImage().equals(mUserManager.getUserImage())) {
                    getView().showAvatar(AppConstant.HOST_URL + mDetailBean
                        .getSendTeacherImage());
                } else {
                    getView().showAvatar(mUserManager.getUserImage());
                }
            } else {
                getView().showAvatar(AppConstant.HOST_URL + mDetailBean
                    .getSendTeacherImage());
            }
        } else if (mDetailBean.getSendTeacherId().equals(mUserManager.getUserId())) {
            getView().showAvatar(mUserManager.getUserImage());
        }
    }

    @Override
    public void showPosterName() {
        if (mDetailBean.getSendTeacherName() != null) {
            getView().showPosterName(mDetailBean.getSendTeacherName());
        }
    }

    @Override
    public void showTeacherIndicatorIfIsTeacher() {
        // A null isTeacher value counts as not a teacher, so the indicator is set to GONE.
        if (mDetailBean.getIsTeacher() != null && mDetailBean.getIsTeacher()) {
            getView().showTeacherIndicatorIfIsTeacher(View.VISIBLE);
        } else {
            getView().showTeacherIndicatorIfIsTeacher(View.GONE);
        }
    }

    @Override
    public void showContent() {
        if (mDetailBean.getSentText() != null) {
            getView().showContent(mDetailBean.getSentText());
        }
    }

    @Override
    public void showAlbum() {
        // getUrls() must not be null. Example: two url beans give a photoList of their two image
        // strings in the same order, passed along with the beans themselves; an empty list hides
        // the album.
        if (mDetailBean.getUrls().size() > 0) {
            List<String> photoList = new ArrayList<>();
            for (int i = 0; i < mDetailBean.getUrls().size(); i++) {
                String image = mDetailBean.getUrls().get(i).getImage();
                photoList.add(image);
            }
            getView().showAlbum(mDetailBean.getUrls(), photoList);
        } else {
            getView().hideAlbum();
        }
    }

    @Override
    public void showSendTime() {
        if (mDetailBean.getSendTime() != null) {
            getView().showSendTime(mDetailBean.getSendTime());
        }
    }

    @Override
    public void shouldShowSendCommentLayout() {
        // Hides the comment input only for one fixed school id; for every other school this method
        // changes nothing.
        if (SchoolInfoManager.getInstance(getApplicationContext()).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            // 该学校要隐藏
            getView().hideSendCommentLayout();
        }
    }

    @Override
    public void showComments() {
        if (isViewNotNull()) {
            // True for that same fixed school id, which hides the comments.
            if (shouldHideComments()) {
                getView().hideCommentsLayout();
            } else {
                // 判断评论列表是否为空
                if (isCommentsNotEmpty()) {
                    getView().showCommentsLayout();
                    getView().setCommentAdapter(mDetailBean);
                } else {
                    getView().hideCommentsLayout();
                }
            }
        }
    }

    @Override
    public void showPraises() {
        // Fetches the praise list and replaces the post's list contents in place in onNext, so
        // anything holding that list object sees the new entries. The view is touched only in
        // onComplete, and on error only the loading indicator is dismissed, leaving the praise
        // layout as it was.
        mRepository.fetchPraiseList(mDetailBean.getPostId())
            .compose(bindUntilEvent(1))
            .subscribe(new DefaultObserver<List<ZanListBean>>() {
                @Override
                public void onNext(List<ZanListBean> value) {
                    mDetailBean.getZanListBeanArrayList().clear();
                    mDetailBean.getZanListBeanArrayList().addAll(value);

                }

                @Override
                public void onError(Throwable e) {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewNotNull()) {
                        if (isPraisesEmpty()) {
                            getView().hidePraiseLayout();
                        } else {
                            getView().showPraiseLayout();
                            // The divider appears only when both praises and comments are present.
                            if (mDetailBean.getDiscussListBeanArrayList().size() != 0) {
                                getView().showDivider();
                            }
                            addPraiserImageToList();
                            getView().setPraiseAdapter(mImageList);
                        }
                        getView().dismissLoadings();
                    }
                }
            });
    }

    @Override
    public void showDeleteText() {
        // Teachers are matched by user id and others by kid id, with the user id also accepted.
        // Example: a parent whose kid id equals the sender id sees the delete text.
        String userId;
        if (mUserManager.isTeacher()) {
            userId = mUserManager.getUserId();
        } else {
            userId = mUserManager.getKidId();
        }
        if (userId.equals(mDetailBean.getSendTeacherId()) || mUserManager.getUserId().equals(mDetailBean.getSendTeacherId())) {
            getView().showDeleteText();
        } else {
            getView().hideDeleteText();
        }
    }

    @Override
    public String getPraiseText() {
        String userIdentity;
        if (mUserManager.isTeacher()) {
            userIdentity = mUserManager.getUserId();
        } else {
            userIdentity = mUserManager.getKidId();
        }
        // The repository answer is cached in mIsHasPraised for the next giveOrCancelPraise call.
        mIsHasPraised = mRepository.isHasPraised(mDetailBean.getPostId(), userIdentity);
        return mIsHasPraised ? "取消" : "赞";
    }

    @Override
    public void giveOrCancelPraise() {
        String userIdentity;
        if (mUserManager.isTeacher()) {
            userIdentity = mUserManager.getUserId();
        } else {
            userIdentity = mUserManager.getKidId();
        }
        // givePraise and cancelPraise never update mIsHasPraised, so a second toggle repeats the
        // same action unless getPraiseText is called again in between.
        if (!mIsHasPraised) {
            givePraise(userIdentity);
        } else {
            cancelPraise(userIdentity);
        }
    }

    @Override
    public boolean getIsMine(int clickPosition) {
        String userId;
        if (mUserManager.isTeacher()) {
            userId = mUserManager.getUserId();
        } else {
            userId = mUserManager.getKidId();
        }
        // Same identity rule as showDeleteText, applied to the replier of the comment at
        // clickPosition; an out-of-range position throws.
        return userId.equals(mDetailBean.getDiscussListBeanArrayList()
            .get(clickPosition).getReplyerId()) || mDetailBean.getDiscussListBeanArrayList()
            .get(clickPosition).getReplyerId().equals(mUserManager.getUserId());
    }

    @Override
    public void performCommentLongClick(int clickPosition) {
        // Passes the comment bean itself, which deleteComment later removes from the list by
        // equality.
        getView().showDeleteConfirmDialog(mDetailBean.getDiscussListBeanArrayList()
            .get(clickPosition));
    }

    @Override
    public String getDiscussString(int position) {
        return mDetailBean.getDiscussListBeanArrayList().get(position).getDiscussText();
    }

    @Override
    public void deleteComment(final DiscussListBean bean) {
        // The server's returned list is ignored, and onNext removes the given bean with
        // List.remove(Object), which uses equals and drops the first match. On completion an empty
        // list hides the comments layout, otherwise the adapter is refreshed, and the updated post
        // is broadcast either way.
        mRepository.deleteComment(bean, mDetailBean.getClazzId(), mDetailBean.getPostId())
            .compose(bindUntilEvent(1))
            .subscribe(new DefaultObserver<List<DiscussListBean>>() {
                @Override
                public void onNext(List<DiscussListBean> value) {
                    mDetailBean.getDiscussListBeanArrayList().remove(bean);
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        getView().showMsg("删除失败,请检查网络是否已经连接!");
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        if (mDetailBean.getDiscussListBeanArrayList().size() == 0) {
                            getView().hideCommentsLayout();
                        } else {
                            getView().refreshComment();
                        }
                        EventBus.getInstance().post(new UpdateDiscussEvent(mPosition, mDetailBean, mEntrySource));
                    }
                }
            });
    }

    @Override
    public void deletePost() {
        // Success is signalled by onComplete alone, and the emitted Boolean is ignored. The
        // DeletePostEvent with the stored position is posted before the activity is finished.
        mRepository.deletePost(mDetailBean.getPostId(), mDetailBean.getClazzId())
            .compose(bindUntilEvent(1))
            .subscribe(new DefaultObserver<Boolean>() {
                @Override
                public void onNext(Boolean value) {}

                @Override
                public void onError(Throwable e) {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        getView().showMsg("删除失败!");
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        EventBus.getInstance().post(new DeletePostEvent(mPosition));
                        getView().finishActivity();
                    }
                }
            });
    }

    @Override
    public void performSendCommentClick(String commentText, boolean isCommentClickFromPopWindow) {
        // The sender id follows the same teacher or kid rule as the other identity checks.
        String userId;
        if (mUserManager.isTeacher()) {
            userId = mUserManager.getUserId();
        } else {
            userId = mUserManager.getKidId();
        }
        Observable<List<DiscussListBean>> observable;
        // From the pop window the comment goes to the post itself. Otherwise it is a reply to
        // mCommentBean, which must already be set by setCommentBean, or a NullPointerException is
        // thrown here.
        if (isCommentClickFromPopWindow) {
            observable = mRepository.sendComment(mDetailBean
                .getPostId(), commentText, userId, mUserManager.getUserName(), mDetailBean.getClazzId(), mUserManager);
        } else {
            observable = mRepository.sendComment(mDetailBean
                .getPostId(), commentText, userId, mUserManager.getUserName(),
                mCommentBean.getReplyerId(), mCommentBean.getReplyerName(),
                mDetailBean.getClazzId(), mUserManager);
        }
        observable.compose(bindUntilEvent(1))
            .subscribe(new DefaultObserver<List<DiscussListBean>>() {
                @Override
                public void onNext(List<DiscussListBean> value) {
                    // The whole comment list is replaced by the server's copy rather than appended
                    // to.
                    mDetailBean.getDiscussListBeanArrayList().clear();
                    mDetailBean.getDiscussListBeanArrayList().addAll(value);
                    Log.d(TAG, "onNext: comment size : " + mDetailBean.getDiscussListBeanArrayList().size());
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        getView().showMsg("评论失败,请检查网络是否已经连接");
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        // The divider appears only when praises exist alongside the new comments.
                        if (mDetailBean.getZanListBeanArrayList().size() != 0) {
                            getView().showDivider();
                        }
                        // The first comment on a post has no adapter yet, so one is created; later
                        // sends only refresh it.
                        if (getView().getCommentListAdapter() == null) {
                            getView().showCommentsLayout();
                            getView().setCommentAdapter(mDetailBean);
                        } else {
                            getView().showCommentsLayout();
                            getView().refreshComment();
                        }
                        EventBus.getInstance().post(new UpdateDiscussEvent(mPosition, mDetailBean, mEntrySource));
                    }
                }
            });
    }

    private boolean shouldHideComments() {
        return SchoolInfoManager.getInstance(getApplicationContext()).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4");
    }

    private boolean isCommentsNotEmpty() {
        // A null comment list counts as empty.
        return mDetailBean.getDiscussListBeanArrayList() != null && mDetailBean.getDiscussListBeanArrayList().size() > 0;
    }

    private boolean isPraisesEmpty() {
        // A null praise list counts as empty.
        return mDetailBean.getZanListBeanArrayList() == null || mDetailBean.getZanListBeanArrayList().size() == 0;
    }

    private void addPraiserImageToList() {
        // 为了防止添加时，List中已经有数据，需要清空
        mImageList.clear();
        // Example: three praisers yield three beans holding their images in praise-list order.
        for (int i = 0; i < mDetailBean.getZanListBeanArrayList().size(); i++) {
            ImageGridViewBean bean = new ImageGridViewBean();
            bean.setImage(mDetailBean.getZanListBeanArrayList().get(i).getPraiserImage());
            mImageList.add(bean);
        }
    }

    private void givePraise(String userId) {
        // Sends the user's name, image and teacher flag with the praise. onNext replaces the
        // praise list and rebuilds the avatar list right away, and refreshPraise then updates the
        // view on completion.
        mRepository.givePraise(mDetailBean.getPostId(), userId, mUserManager.getUserName(),
            mUserManager.getUserImage(), mUserManager.isTeacher()).compose(
            bindUntilEvent(1))
            .subscribe(new DefaultObserver<List<ZanListBean>>() {
                @Override
                public void onNext(List<ZanListBean> value) {
                    mDetailBean.getZanListBeanArrayList().clear();
                    mDetailBean.getZanListBeanArrayList().addAll(value);
                    addPraiserImageToList();
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        getView().showMsg("点赞失败");
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewNotNull()) {
                       refreshPraise();
                    }
                }
            });
    }

    private void refreshPraise() {
        // Completion step for givePraise. A divider is shown when comments exist, the praise grid
        // gets a new adapter the first time and is refreshed after that, and the event carries the
        // live praise list.
        if (mDetailBean.getDiscussListBeanArrayList().size() != 0) {
            getView().showDivider();
        }
        if (isPraisesEmpty()) {
            getView().hidePraiseLayout();
        } else {
            if (getView().getImageGridAdapter() == null) {
                getView().showPraiseLayout();
                getView().setPraiseAdapter(mImageList);
            } else {
                getView().showPraiseLayout();
                getView().refreshPraise(mImageList);
            }
        }
        getView().dismissLoadings();
        EventBus.getInstance().post(new UpdatePraiseEvent(mPosition,
            mDetailBean.getZanListBeanArrayList(), mEntrySource));
    }

    private void cancelPraise(String userId) {
        // Unlike givePraise, the avatar list is rebuilt only in onComplete and only when praises
        // remain. On an empty result the layout is hidden and mImageList keeps its old entries.
        mRepository.cancelPraise(mDetailBean.getPostId(), userId).compose(bindUntilEvent(1))
            .subscribe(new DefaultObserver<List<ZanListBean>>() {
                @Override
                public void onNext(List<ZanListBean> value) {
                    mDetailBean.getZanListBeanArrayList().clear();
                    mDetailBean.getZanListBeanArrayList().addAll(value);
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewNotNull()) {
                        getView().dismissLoadings();
                        getView().showMsg("取消失败");
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewNotNull()) {
                        // 判断赞列表是否为空
                        if (isPraisesEmpty()) {
                            getView().hidePraiseLayout();
                        } else {
                            addPraiserImageToList();
                            getView().refreshPraise(mImageList);
                        }
                        getView().dismissLoadings();
                        // Posted after either branch, so the list screen also learns when the last
                        // praise was removed.
                        EventBus.getInstance().post(new UpdatePraiseEvent(mPosition,
                            mDetailBean.getZanListBeanArrayList(), mEntrySource));
                    }
                }
            });
    }
}
