/*
 * Butter Knife binder that wires ParentCircleTeacherSideFragment to its views. bind finds five
 * required views by id and casts each into its field. It also puts debounced click listeners on
 * the back button and the send text, which call back() and postParentCircle(). unbind nulls the
 * same five fields and does not remove the listeners.
 */
package com.braritor.xxt.clazz.parentCircle.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;

// Generated code from Butter Knife. Do not modify!
public class ParentCircleTeacherSideFragment$$ViewBinder<T extends ParentCircleTeacherSideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not call back() twice or open two post screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // findRequiredView throws when the id is absent, so every id bound here must exist in the
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.parent_circle_tab_layout, "field 'mCommonTabLayout'");
    target.mCommonTabLayout = finder.castView(view, R.id.parent_circle_tab_layout, "field 'mCommonTabLayout'");
    view = finder.findRequiredView(source, R.id.parent_circle_teacher_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.parent_circle_teacher_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.titlebar_tv_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvPostParentCricle' and method 'postParentCircle'");
    target.mTvPostParentCricle = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvPostParentCricle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.postParentCircle();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mCommonTabLayout = null;
    target.mViewPager = null;
    target.mTitleText = null;
    target.mTvPostParentCricle = null;
  }
}
