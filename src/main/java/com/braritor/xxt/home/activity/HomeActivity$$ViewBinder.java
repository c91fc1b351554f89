/*
 * Connects HomeActivity's seven view fields to views in its layout, and later releases them. bind
 * looks up each view by resource id in source through the finder and casts it into the matching
 * field. The finder's required lookup fails if a view is missing from the layout. unbind sets the
 * same seven fields to null so the activity no longer holds the views.
 */
package com.braritor.xxt.home.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.braritor.xxt.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each view goes straight into its field, so
    // nothing else keeps it.
    View view;
    // The quoted field name is used only in the error message when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.main_vp_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.main_vp_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.main_slide_tab_layout, "field 'mCommonTabLayout'");
    target.mCommonTabLayout = finder.castView(view, R.id.main_slide_tab_layout, "field 'mCommonTabLayout'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnMenu'");
    target.mBtnMenu = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnMenu'");
    view = finder.findRequiredView(source, R.id.main_dl_drawer, "field 'mDlMenu'");
    target.mDlMenu = finder.castView(view, R.id.main_dl_drawer, "field 'mDlMenu'");
    view = finder.findRequiredView(source, R.id.main_rv_menu, "field 'mRvMenu'");
    target.mRvMenu = finder.castView(view, R.id.main_rv_menu, "field 'mRvMenu'");
    view = finder.findRequiredView(source, R.id.main_rl_menu, "field 'mRlMenu'");
    target.mRlMenu = finder.castView(view, R.id.main_rl_menu, "field 'mRlMenu'");
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order, so any later access sees null
   * instead of a stale view.
   */
  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mCommonTabLayout = null;
    target.mTvTitle = null;
    target.mBtnMenu = null;
    target.mDlMenu = null;
    target.mRvMenu = null;
    target.mRlMenu = null;
  }
}
