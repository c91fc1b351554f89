/*
 * Binds the teacher fragment's pager and tab bar. bind finds each required view by id in the
 * source and casts it into the matching field, failing with the quoted description if either is
 * missing. unbind sets both fields back to null.
 */
package com.braritor.xxt.mine.message.main;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecSchMessageFragment$$ViewBinder<T extends com.braritor.xxt.mine.message.main.TecSchMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_teacher_vp_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.msg_teacher_vp_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.msg_teacher_tab_layout, "field 'mCommonTabLayout'");
    target.mCommonTabLayout = finder.castView(view, R.id.msg_teacher_tab_layout, "field 'mCommonTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mCommonTabLayout = null;
  }
}
