/*
 * Connects a HomeworkRecordFragment to its inflated layout. bind looks up six views by id and
 * stores them in the fragment's fields. It also attaches click listeners that forward to the
 * fragment's onViewClicked(View). unbind clears the same six fields, so the fragment stops holding
 * views after teardown.
 */
package com.braritor.xxt.clazz.homework.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class HomeworkRecordFragment$$ViewBinder<T extends HomeworkRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout, and the description
    // string names the field and method in that error. The play button is both stored and made
    // clickable.
    view = finder.findRequiredView(source, R.id.homework_voice_iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = finder.castView(view, R.id.homework_voice_iv_play, "field 'mIvPlay'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_voice_tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.homework_voice_tv_current_time, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.homework_voice_sb_progress, "field 'mSbProgress'");
    target.mSbProgress = finder.castView(view, R.id.homework_voice_sb_progress, "field 'mSbProgress'");
    view = finder.findRequiredView(source, R.id.homework_voice_tv_total_time, "field 'mTvTotalTime'");
    target.mTvTotalTime = finder.castView(view, R.id.homework_voice_tv_total_time, "field 'mTvTotalTime'");
    view = finder.findRequiredView(source, R.id.homework_record_ll_voice, "field 'mLlVoice'");
    target.mLlVoice = finder.castView(view, R.id.homework_record_ll_voice, "field 'mLlVoice'");
    view = finder.findRequiredView(source, R.id.homework_record_ll_start, "field 'mLlStartRecord' and method 'onViewClicked'");
    target.mLlStartRecord = finder.castView(view, R.id.homework_record_ll_start, "field 'mLlStartRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear button gets a listener but no field, so unbind has nothing to reset for it.
    view = finder.findRequiredView(source, R.id.homework_voice_iv_voice_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvPlay = null;
    target.mTvCurrentTime = null;
    target.mSbProgress = null;
    target.mTvTotalTime = null;
    target.mLlVoice = null;
    target.mLlStartRecord = null;
  }
}
