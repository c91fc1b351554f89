/*
 * Butter Knife binder that fills the fragment's five view fields from the layout and wires the
 * back and post buttons to the fragment's methods. bind must run before the fragment touches those
 * fields, and unbind clears them again.
 */
package com.braritor.xxt.clazz.parentcircle.teacherside;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;

// Generated code from Butter Knife. Do not modify!
public class ParentCircleTeacherSideFragment$$ViewBinder<T extends com.braritor.xxt.clazz.parentcircle.teacherside.ParentCircleTeacherSideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtBack' and method 'back'");
    target.mBtBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mBtBack'");
    // Debouncing listeners drop a click that follows right after another, so a double tap triggers
    // back or postParentCircle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_tab_layout, "field 'mStlCommon'");
    target.mStlCommon = (SlidingTabLayout) finder.castView(view, R.id.parent_circle_tab_layout, "field 'mStlCommon'");
    view = finder.findRequiredView(source, R.id.parent_circle_teacher_vp, "field 'mVpViewPager'");
    target.mVpViewPager = (ViewPager) finder.castView(view, R.id.parent_circle_teacher_vp, "field 'mVpViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvPostParentCircle' and method 'postParentCircle'");
    target.mTvPostParentCircle = (TextView) finder.castView(view, R.id.titlebar_tv_send, "field 'mTvPostParentCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.postParentCircle();
      }
    });
  }

  /**
   * Nulls each bound field so the fragment holds no views after its layout is released, and any
   * later access to them hits null.
   */
  @Override public void unbind(T target) {
    target.mBtBack = null;
    target.mStlCommon = null;
    target.mVpViewPager = null;
    target.mTvTitle = null;
    target.mTvPostParentCircle = null;
  }
}
