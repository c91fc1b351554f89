/*
 * Attaches the views of the homework-correction card layout to the fragment's fields and clears
 * them again. bind looks up each view by its resource id in the source, casts it to the field's
 * declared type and assigns it to the target. unbind sets the same sixteen fields back to null.
 * bind has to run before the fragment reads any of these fields, and after unbind any access to
 * them throws a NullPointerException.
 */
package com.braritor.xxt.clazz.homework.correct.page;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class HomeworkCorrectFragment$$ViewBinder<T extends HomeworkCorrectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is needed only until it is stored
        // in its field.
        View view;
        view = finder.findRequiredView(source, R.id.homework_correct_tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.homework_correct_tv_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_fl_images, "field 'mFlImages'");
        target.mFlImages = finder.castView(view, R.id.item_homework_correct_fl_images, "field 'mFlImages'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.item_homework_correct_tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_rb_rating, "field 'mRbRating'");
        target.mRbRating = finder.castView(view, R.id.item_homework_correct_rb_rating, "field 'mRbRating'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_fl_comment_voice, "field 'mFlCommentVoice'");
        target.mFlCommentVoice = finder.castView(view, R.id.item_homework_correct_fl_comment_voice, "field 'mFlCommentVoice'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_tv_comment_voice, "field 'mTvPlayCommentVoice'");
        target.mTvPlayCommentVoice = finder.castView(view, R.id.item_homework_correct_tv_comment_voice, "field 'mTvPlayCommentVoice'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_iv_comment_voice, "field 'mIvCommentVoice'");
        target.mIvCommentVoice = finder.castView(view, R.id.item_homework_correct_iv_comment_voice, "field 'mIvCommentVoice'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_tv_voice_record, "field 'mTvTeaVoiceRecord'");
        target.mTvTeaVoiceRecord = finder.castView(view, R.id.item_homework_correct_tv_voice_record, "field 'mTvTeaVoiceRecord'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_et_comment, "field 'mEtComment'");
        target.mEtComment = finder.castView(view, R.id.item_homework_correct_et_comment, "field 'mEtComment'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_cb_excellent, "field 'mCbExcellent'");
        target.mCbExcellent = finder.castView(view, R.id.item_homework_correct_cb_excellent, "field 'mCbExcellent'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_cb_public, "field 'mCbPublic'");
        target.mCbPublic = finder.castView(view, R.id.item_homework_correct_cb_public, "field 'mCbPublic'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_tv_correct, "field 'mTvCorrect'");
        target.mTvCorrect = finder.castView(view, R.id.item_homework_correct_tv_correct, "field 'mTvCorrect'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_rv_voices, "field 'mRvStuVoices'");
        target.mRvStuVoices = finder.castView(view, R.id.item_homework_correct_rv_voices, "field 'mRvStuVoices'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_civ_avatar, "field 'mCivAvatar'");
        target.mCivAvatar = finder.castView(view, R.id.item_homework_correct_civ_avatar, "field 'mCivAvatar'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_tv_submit_time, "field 'mTvSubmitTime'");
        target.mTvSubmitTime = finder.castView(view, R.id.item_homework_correct_tv_submit_time, "field 'mTvSubmitTime'");
        view = finder.findRequiredView(source, R.id.item_homework_correct_tv_finish_time, "field 'mTvFinishTime'");
        target.mTvFinishTime = finder.castView(view, R.id.item_homework_correct_tv_finish_time, "field 'mTvFinishTime'");
    }

    @Override
    public void unbind(T target) {
        // Releasing the references lets the old views be garbage collected while the fragment
        // object itself stays alive. Every field assigned in bind is cleared here.
        target.mTvContent = null;
        target.mFlImages = null;
        target.mTvName = null;
        target.mRbRating = null;
        target.mFlCommentVoice = null;
        target.mTvPlayCommentVoice = null;
        target.mIvCommentVoice = null;
        target.mTvTeaVoiceRecord = null;
        target.mEtComment = null;
        target.mCbExcellent = null;
        target.mCbPublic = null;
        target.mTvCorrect = null;
        target.mRvStuVoices = null;
        target.mCivAvatar = null;
        target.mTvSubmitTime = null;
        target.mTvFinishTime = null;
    }
}
