/*
 * Connects the detail screen's layout to the target activity's fields. bind looks up each view by
 * id in the given source, casts it to the field's type and stores it on the target. It also gives
 * the back button a click handler that calls target.back(). unbind later clears the same fields so
 * the target stops referring to the views. bind needs a source whose view tree already contains
 * every id listed here, because each lookup is required.
 */
package com.braritor.xxt.clazz.parentCircle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * The type bound T extends the detail activity, so every field written here must exist with a type
 * that each castView result can be assigned to.
 */
public class ParentCircleDetialActivity$$ViewBinder<T extends ParentCircleDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, reporting the description string, if the id is absent from
        // source. The string names both the field and the back method because this one view serves
        // both.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
        target.mBackButton = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
        // ButterKnife's debouncing listener drops further clicks until its re-enable post has run,
        // so a quick double tap on the back button calls back() once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.titlebar_tv_title, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_parise_image_layout, "field 'mPariseLayout'");
        target.mPariseLayout = finder.castView(view, R.id.ac_parent_circle_parise_image_layout, "field 'mPariseLayout'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_discuss_layout, "field 'mCommentLayout'");
        target.mCommentLayout = finder.castView(view, R.id.ac_parent_circle_discuss_layout, "field 'mCommentLayout'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_send_teacher_image, "field 'mPhotoImage'");
        target.mPhotoImage = finder.castView(view, R.id.ac_parent_circle_send_teacher_image, "field 'mPhotoImage'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_send_teacher_tv, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.ac_parent_circle_send_teacher_tv, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_send_text_tv, "field 'mContentTextView'");
        target.mContentTextView = finder.castView(view, R.id.ac_parent_circle_send_text_tv, "field 'mContentTextView'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_send_time_tv, "field 'mSentTimeTextView'");
        target.mSentTimeTextView = finder.castView(view, R.id.ac_parent_circle_send_time_tv, "field 'mSentTimeTextView'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_delete_tv, "field 'mDeleteTextView'");
        target.mDeleteTextView = finder.castView(view, R.id.ac_parent_circle_delete_tv, "field 'mDeleteTextView'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_discuss_edit_text, "field 'mCommentEditText'");
        target.mCommentEditText = finder.castView(view, R.id.ac_parent_circle_discuss_edit_text, "field 'mCommentEditText'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_comment_send, "field 'mSendReplayBtn'");
        target.mSendReplayBtn = finder.castView(view, R.id.ac_parent_circle_comment_send, "field 'mSendReplayBtn'");
        // mDivider is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.ac_parent_circle_divider, "field 'mDivider'");
        target.mDivider = view;
        view = finder.findRequiredView(source, R.id.ac_parent_circle_alone_image, "field 'mAloneImg'");
        target.mAloneImg = finder.castView(view, R.id.ac_parent_circle_alone_image, "field 'mAloneImg'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_comment_parise_btn, "field 'mDiscussAndPraiseBtn'");
        target.mDiscussAndPraiseBtn = finder.castView(view, R.id.ac_parent_circle_comment_parise_btn, "field 'mDiscussAndPraiseBtn'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_send_images_gv, "field 'mSendImages'");
        target.mSendImages = finder.castView(view, R.id.ac_parent_circle_send_images_gv, "field 'mSendImages'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_parise_gridview, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.ac_parent_circle_parise_gridview, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_comment_listview, "field 'mParentCircleCommentListView'");
        target.mParentCircleCommentListView = finder.castView(view, R.id.ac_parent_circle_comment_listview, "field 'mParentCircleCommentListView'");
        view = finder.findRequiredView(source, R.id.ac_parent_circle_rl_layout, "field 'mCommentRelativeLayout'");
        target.mCommentRelativeLayout = finder.castView(view, R.id.ac_parent_circle_rl_layout, "field 'mCommentRelativeLayout'");
        view = finder.findRequiredView(source, R.id.teacher_indicate_iv, "field 'mTeacherIndicateIv'");
        target.mTeacherIndicateIv = finder.castView(view, R.id.teacher_indicate_iv, "field 'mTeacherIndicateIv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listener set in bind stays on the back
        // button view, whose handler still holds the target.
        target.mBackButton = null;
        target.mTitleText = null;
        target.mPariseLayout = null;
        target.mCommentLayout = null;
        target.mPhotoImage = null;
        target.mNameTextView = null;
        target.mContentTextView = null;
        target.mSentTimeTextView = null;
        target.mDeleteTextView = null;
        target.mCommentEditText = null;
        target.mSendReplayBtn = null;
        target.mDivider = null;
        target.mAloneImg = null;
        target.mDiscussAndPraiseBtn = null;
        target.mSendImages = null;
        target.mGridView = null;
        target.mParentCircleCommentListView = null;
        target.mCommentRelativeLayout = null;
        target.mTeacherIndicateIv = null;
    }
}
