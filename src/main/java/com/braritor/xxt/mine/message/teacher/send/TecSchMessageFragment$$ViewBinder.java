/*
 * Butter Knife binder that finds the pager and tab layout in the source view and assigns them to
 * the fragment's package-visible fields; unbind sets both fields to null again.
 */
package com.braritor.xxt.mine.message.teacher.send;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.braritor.xxt.R;

// Generated code from Butter Knife. Do not modify!
public class TecSchMessageFragment$$ViewBinder<T extends TecSchMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to be present in the layout; the quoted field name is used
    // in its error message.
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
