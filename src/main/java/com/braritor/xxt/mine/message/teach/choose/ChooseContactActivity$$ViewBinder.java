/*
 * Binds the choose-contact screen's widgets to the target activity's fields through ButterKnife's
 * finder. Each required view is looked up by id, cast to its field's type and stored. The title
 * bar back button also gets a click listener that calls the activity's back method. unbind clears
 * the same six fields so the activity stops holding the views.
 */
package com.braritor.xxt.mine.message.teach.choose;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.braritor.xxt.R;

public class ChooseContactActivity$$ViewBinder<T extends com.braritor.xxt.mine.message.teach.choose.ChooseContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.choose_contact_vp_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.choose_contact_vp_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.choose_contact_tab_layout, "field 'mCommonTabLayout'");
    target.mCommonTabLayout = (CommonTabLayout) finder.castView(view, R.id.choose_contact_tab_layout, "field 'mCommonTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.choose_contact_rl_makesure, "field 'mRlMakesure'");
    target.mRlMakesure = (RelativeLayout) finder.castView(view, R.id.choose_contact_rl_makesure, "field 'mRlMakesure'");
    // The description names both a field and a method because this one view fills the field and
    // also gets the click handler below.
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'back'");
    target.mBtnBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_selectAll, "field 'mBtnSelectAll'");
    target.mBtnSelectAll = (Button) finder.castView(view, R.id.titlebar_btn_selectAll, "field 'mBtnSelectAll'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind; a field added to bind must also be cleared here.
    target.mViewPager = null;
    target.mCommonTabLayout = null;
    target.mRlMakesure = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mBtnSelectAll = null;
  }
}
