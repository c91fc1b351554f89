/*
 * Connects the detail screen's layout to the activity that shows it: bind looks up each required
 * view by its resource id, casts it to the field's type and stores it in the target activity, and
 * unbind clears the same fields again. Only the back button and the send button get click handlers
 * here; they call the activity's back and sendComment. bind has to run after the activity's layout
 * is set and before any field is read. unbind should run once the views are no longer needed, so
 * the activity stops holding them.
 */
package com.braritor.xxt.clazz.parentcircle.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.parentcircle.common.view.ExpandableTextView;

/**
 * The type parameter lets this binder also serve subclasses of the detail activity, since it only
 * writes fields the activity declares.
 */
public class ParentCircleDetailActivity$$ViewBinder<T extends ParentCircleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then narrowed with castView. The quoted
   * description names the field, and where relevant the click method, so a missing view or a wrong
   * type produces an error that points at the field. The single local view variable is reused for
   * every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the mIbBack field and the back click handler, which is why the
    // description names both.
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // being handled, so one tap calls back only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.back();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ac_parent_circle_parise_image_layout, "field 'mLlPraiseLayout'");
    target.mLlPraiseLayout = (LinearLayout) finder.castView(view, R.id.ac_parent_circle_parise_image_layout, "field 'mLlPraiseLayout'");
    view = (View) finder.findRequiredView(source, R.id.ac_parent_circle_discuss_layout, "field 'mLlCommentLayout'");
    target.mLlCommentLayout = (LinearLayout) finder.castView(view, R.id.ac_parent_circle_discuss_layout, "field 'mLlCommentLayout'");
    view = (View) finder.findRequiredView(source, R.id.ac_parent_circle_send_teacher_image, "field 'mIvAvatar'");
    target.mIvAvatar = (ImageView) finder.castView(view, R.id.ac_parent_circle_send_teacher_image, "field 'mIvAvatar'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_tv_user_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.parent_circle_tv_user_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_etv_content, "field 'mTvContent'");
    target.mTvContent = (ExpandableTextView) finder.castView(view, R.id.parent_circle_etv_content, "field 'mTvContent'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_tv_send_time, "field 'mTvSentTime'");
    target.mTvSentTime = (TextView) finder.castView(view, R.id.parent_circle_tv_send_time, "field 'mTvSentTime'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_tv_delete, "field 'mTvDelete'");
    target.mTvDelete = (TextView) finder.castView(view, R.id.parent_circle_tv_delete, "field 'mTvDelete'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_et_content, "field 'mEtComment'");
    target.mEtComment = (EditText) finder.castView(view, R.id.parent_circle_et_content, "field 'mEtComment'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_btn_send, "field 'mBtSendReplay' and method 'sendComment'");
    target.mBtSendReplay = (Button) finder.castView(view, R.id.parent_circle_btn_send, "field 'mBtSendReplay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.sendComment();
        }
      });
    // mDivider is a plain View, so it is stored without castView.
    view = (View) finder.findRequiredView(source, R.id.ac_parent_circle_divider, "field 'mDivider'");
    target.mDivider = view;
    view = (View) finder.findRequiredView(source, R.id.parent_circle_bt_comment_or_praise, "field 'mBtDiscussAndPraise'");
    target.mBtDiscussAndPraise = (Button) finder.castView(view, R.id.parent_circle_bt_comment_or_praise, "field 'mBtDiscussAndPraise'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_rv_sent_images, "field 'mRvAlbum'");
    target.mRvAlbum = (RecyclerView) finder.castView(view, R.id.parent_circle_rv_sent_images, "field 'mRvAlbum'");
    view = (View) finder.findRequiredView(source, R.id.ac_parent_circle_parise_gridview, "field 'mRvPraiserAlbum'");
    target.mRvPraiserAlbum = (RecyclerView) finder.castView(view, R.id.ac_parent_circle_parise_gridview, "field 'mRvPraiserAlbum'");
    view = (View) finder.findRequiredView(source, R.id.ac_parent_circle_comment_listview, "field 'mRvCommentsList'");
    target.mRvCommentsList = (RecyclerView) finder.castView(view, R.id.ac_parent_circle_comment_listview, "field 'mRvCommentsList'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_ll_comment, "field 'mRlCommentRelativeLayout'");
    target.mRlCommentRelativeLayout = (LinearLayout) finder.castView(view, R.id.parent_circle_ll_comment, "field 'mRlCommentRelativeLayout'");
    view = (View) finder.findRequiredView(source, R.id.parent_circle_iv_teacher_indicator, "field 'mIvTeacherIndicator'");
    target.mIvTeacherIndicator = (ImageView) finder.castView(view, R.id.parent_circle_iv_teacher_indicator, "field 'mIvTeacherIndicator'");
  }

  /**
   * Sets to null exactly the fields that bind assigned. The click listeners stay attached to the
   * views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mLlPraiseLayout = null;
    target.mLlCommentLayout = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvSentTime = null;
    target.mTvDelete = null;
    target.mEtComment = null;
    target.mBtSendReplay = null;
    target.mDivider = null;
    target.mBtDiscussAndPraise = null;
    target.mRvAlbum = null;
    target.mRvPraiserAlbum = null;
    target.mRvCommentsList = null;
    target.mRlCommentRelativeLayout = null;
    target.mIvTeacherIndicator = null;
  }
}
