/*
 * Declares the detail screen of a parent-circle post as a view/presenter pair. The presenter
 * receives the post bean and its list position through initBeanAndPosition; its argument-free show
 * methods then draw on the state it holds and drive the view's show and hide calls. The view hands
 * back its comment and image adapters and reports user actions to the presenter, such as long
 * clicks, sending a comment, praising and deleting.
 */
package com.braritor.xxt.clazz.parentcircle.detail;

import android.content.Context;

import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;
import com.braritor.xxt.clazz.parentcircle.parentside.ImageGridViewAdapter;

import java.util.List;

public interface ParentCircleDetailContract {
    interface View extends PCommonContract.PCommonView<Presenter> {

        void showAvatar(String uri);

        void showPosterName(String name);

        /**
         * Takes a visibility value instead of a boolean, so the presenter decides the exact state.
         */
        void showTeacherIndicatorIfIsTeacher(int visibility);

        void showContent(String content);

        void showDeleteText();

        void hideDeleteText();

        /**
         * Receives the comment bean so the confirmation can pass that same bean on to
         * deleteComment.
         */
        void showDeleteConfirmDialog(DiscussListBean comment);

        void showSendTime(String time);

        /**
         * Takes the grid beans and the image URIs as two separate lists.
         */
        void showAlbum(List<ImageGridViewBean> gridViewBeane, List<String> imageUris);

        void hideAlbum();

        void showPraiseLayout();

        void hidePraiseLayout();

        void showDivider();

        void showCommentsLayout();

        void hideCommentsLayout();

        void showSendCommentLayout();

        void hideSendCommentLayout();

        void setPraiseAdapter(List<ImageGridViewBean> beanList);

        /**
         * Receives the whole post bean, because the comment adapter reads the discuss list from it
         * and compares authors against the post's sending teacher.
         */
        void setCommentAdapter(ParentCircleListBean mParentCircleListBean);

        void refreshPraise(List<ImageGridViewBean> beanList);

        void refreshComment();

        void dismissLoadings();

        void finishActivity();

        ParentCircleCommentListAdapter getCommentListAdapter();

        ImageGridViewAdapter getImageGridAdapter();
    }

    /**
     * Binds a context and a view through the common presenter base.
     */
    abstract class Presenter extends PCommonContract.PCommonPresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        //extract initial data
        public abstract void initBeanAndPosition(ParentCircleListBean mParentCircleListBean, int mCurrentPosition);

        /**
         * Answers by comment position, and the result is what performSendCommentClick receives as
         * isMine.
         */
        public abstract boolean getIsMine(int clickCommentPositon);

        public abstract String getDiscussString(int clickCommentPositon);

        public abstract void showAvatar();

        public abstract void showPosterName();

        public abstract void showTeacherIndicatorIfIsTeacher();

        public abstract void showContent();

        public abstract void showDeleteText();

        public abstract void showAlbum();

        public abstract void showSendTime();

        public abstract void showPraises();

        public abstract void showComments();

        public abstract void shouldShowSendCommentLayout();

        /**
         * Returns the praise button's label, "取消" or "赞", not a boolean.
         */
        public abstract String getPraiseText();

        public abstract void performCommentLongClick(int clickPosition);

        /**
         * Receives the edited text together with the isMine answer worked out beforehand for the
         * clicked comment.
         */
        public abstract void performSendCommentClick(String editCommentText, boolean isMine);

        public abstract void giveOrCancelPraise();

        public abstract void deletePost();

        public abstract void deleteComment(DiscussListBean bean);


    }
}
