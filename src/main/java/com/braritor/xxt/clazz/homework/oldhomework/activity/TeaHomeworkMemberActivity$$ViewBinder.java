/*
 * Finds the homework member list screen's views by id in the source, casts them and stores them on
 * the activity. Only the back button gets a listener, and it calls the activity's no-argument
 * onViewClicked. The title-bar right slot is stored as an uninflated ViewStub, which the activity
 * inflates later. unbind nulls all five fields.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TeaHomeworkMemberActivity$$ViewBinder<T extends TeaHomeworkMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tea_list_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tea_list_class_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.tea_info_list, "field 'mRc'");
    target.mRc = finder.castView(view, R.id.tea_info_list, "field 'mRc'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // The debouncing listener ignores rapid repeat taps, so back only finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // Only the stub is bound here. The text view it produces exists only after the activity
    // inflates it.
    view = finder.findRequiredView(source, R.id.titlebar_vs_tv_right, "field 'mVsRight'");
    target.mVsRight = finder.castView(view, R.id.titlebar_vs_tv_right, "field 'mVsRight'");
  }

  @Override
  public void unbind(T target) {
    target.mClassName = null;
    target.mRc = null;
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mVsRight = null;
  }
}
