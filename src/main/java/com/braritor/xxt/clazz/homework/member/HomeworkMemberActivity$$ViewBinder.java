/*
 * Binds the four title-bar and list views of a HomeworkMemberActivity to its fields by resource
 * id, and routes clicks on the left title-bar button to onViewClicked. unbind nulls those same
 * fields so the activity no longer holds the views. bind must run after the activity's layout is
 * in place, because every lookup is required.
 */
package com.braritor.xxt.clazz.homework.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class HomeworkMemberActivity$$ViewBinder<T extends HomeworkMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is reported if this view is missing or has the wrong type, so it
    // names both the field and the click method that use this view.
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.homework_member_rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerView) finder.castView(view, R.id.homework_member_rv_list, "field 'mRvList'");
    view = (View) finder.findRequiredView(source, R.id.homework_member_vs_empty, "field 'mVsEmpty'");
    target.mVsEmpty = (ViewStub) finder.castView(view, R.id.homework_member_vs_empty, "field 'mVsEmpty'");
  }

  @Override public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mRvList = null;
    target.mVsEmpty = null;
  }
}
