/*
 * Pairs the parent-circle post screen's View interface with an abstract Presenter built on
 * PCommonContract.PCommonPresenter. The presenter loads posts and announcements, handles clicks on
 * a post's parts, praise, comments and deletes, and reacts to upload and update events. The view
 * receives the outcomes through its show, refresh, dismiss and navigate calls. Most post actions
 * name the post by its position in the list rather than by an id, so view and presenter must agree
 * on a single list order.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.content.Context;

import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateImmediatelyEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostErrorEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent;

import java.io.IOException;
import java.util.List;

/**
 * 家长圈 models/view/presenter接口类
 */
public interface ParentCircleCommonContract {

    /**
     * Typed on Presenter, and Presenter is typed on View, so each side calls the other without
     * casts.
     */
    interface View extends PCommonContract.PCommonView<Presenter> {


        void showEmptyLayout();

        void navigateToNewMsgActivity(List<ParentCircleNewMsgBean> newUserList);

        void removeNewMsgLayout();

        void showHorn(List<HornBean> mHornBeanList);

        void showPostList(List<ParentCircleListBean> postList);

        void showLoadMorePostList(List<ParentCircleListBean> postList, int size);

        /**
         * 发布朋友圈成功,显示最新的帖子图标
         */
        void updateNewPost();

        /**
         * 如果listView滚到最顶部，就show出title
         */
        void showTitle();

        /**
         * 如果listView下滚，就把title隐藏
         */
        void hideTitle();

        /**
         * 跳转到帖子详情页
         */
        void navigateToDetailActivity(ParentCircleListBean postListBean, int position);

        /**
         * 展示删除评论对话框
         *
         * @param msg             对话框的提示文字
         * @param position        动态在列表中的位置
         * @param discussListBean 评论
         */
        void showDeleteCommentDialog(String msg, int position, DiscussListBean discussListBean);

        /**
         * Both refresh methods find the post by its position in the list.
         */
        void refreshPraiseLayout(int position);

        /**
         * Takes the whole comment list to show for the post at that position, not just the changed
         * comment.
         */
        void refreshCommentLayout(int position, List<DiscussListBean> discussListBeanList);

        void dismissLoadingDialog();

        /**
         * Takes the post's list position, which the confirmed dialog passes on to deletePost.
         */
        void showDeletePostDialog(String msg, int position);

    }

    abstract class Presenter extends PCommonContract.PCommonPresenter<View> {

        /**
         * context and networkView both go straight to the base presenter; networkView is the View
         * this presenter reports to.
         */
        public Presenter(Context context, View networkView) {
            super(context, networkView);
        }

        /**
         * The only method here declared to throw IOException, so callers must catch or pass it on.
         */
        public abstract void refreshCachePostList() throws IOException;

        public abstract void showOrHideTitle();

        public abstract void getHornList();

        public abstract void getPostListFromRemote();

        public abstract List<ParentCircleListBean> getPostList();

        public abstract void getMorePostList();

        public abstract void fetchPostList();

        /**
         * The five click handlers for post, send time, avatar, name and delete all take the same
         * three values: the post, whether it is still being posted, and its position.
         */
        public abstract void performPostClick(ParentCircleListBean postListBean, boolean isPosting, int position);

        public abstract void performNewMsgClick();

        public abstract void performSendTimeClick(ParentCircleListBean postListBean, boolean isPosting, int position);

        public abstract void performAvatarClick(ParentCircleListBean postListBean, boolean isPosting, int position);

        /**
         * Both identify the post by its list position, with the arguments in opposite order.
         */
        public abstract void performDeleteComment(DiscussListBean discussListBean, int position);

        /**
         * Called with the position and comment that the delete-comment dialog was shown with,
         * after performDeleteComment led the view to showDeleteCommentDialog.
         */
        public abstract void deleteComment(int position, DiscussListBean discussListBean);

        /**
         * giveOrCancelPraise and getPraiseText both work on the post at the given position; the
         * view's refreshPraiseLayout takes the same position.
         */
        public abstract void giveOrCancelPraise(int position);

        public abstract String getPraiseText(int position);

        /**
         * The overload with a DiscussListBean also carries that comment; the one without it sends
         * only the position and text.
         */
        public abstract void performSendCommentClick(int position, String commentStr, DiscussListBean discussListBean);

        public abstract void performSendCommentClick(int position, String commentStr);

        /**
         * 是否是自己回复的评论
         */
        public abstract boolean getIsMine(DiscussListBean discussListBean);

        /**
         * Receives the position that showDeletePostDialog was given, once that dialog is
         * confirmed.
         */
        public abstract void deletePost(int position);

        public abstract void performNameClick(ParentCircleListBean postListBean, boolean isPosting, int position);

        public abstract void performDeleteClick(ParentCircleListBean postListBean, boolean isPosting, int position);

        /**
         * These four handlers each take one event or message bean rather than a list position.
         */
        public abstract void performUpdateImmediately(UpdateImmediatelyEvent eventBus);

        public abstract void performUpdateNewMsg(ParentCircleNewMsgBean parentCircleNewMsgBeen);

        public abstract void performUploadPostSuccess(UploadPostSuccessEvent successEvent);

        public abstract void performUploadPostError(UploadPostErrorEvent errorEvent);


    }

}
