/*
 * Connects the settings screen's layout to its fields and click handlers. bind looks up each
 * required view by ID in the source, casts it into the matching field of the target, and attaches
 * debounced click listeners that call back into the activity. unbind later clears the six stored
 * view fields. bind must run after the layout exists, because findRequiredView fails for any ID it
 * cannot find, and the text passed with each lookup names the field or method that needed it.
 */
package com.braritor.xxt.about.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // One lookup serves both the mIvBack field and the back click handler, so the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_iv_new_point, "field 'mIvNewPoint'");
    target.mIvNewPoint = finder.castView(view, R.id.setting_iv_new_point, "field 'mIvNewPoint'");
    view = finder.findRequiredView(source, R.id.setting_tv_current_version, "field 'mTvCurrentVersion'");
    target.mTvCurrentVersion = finder.castView(view, R.id.setting_tv_current_version, "field 'mTvCurrentVersion'");
    view = finder.findRequiredView(source, R.id.setting_tv_cache_num, "field 'mTvCacheNum'");
    target.mTvCacheNum = finder.castView(view, R.id.setting_tv_cache_num, "field 'mTvCacheNum'");
    view = finder.findRequiredView(source, R.id.setting_s_audio, "field 'mSAudio'");
    target.mSAudio = finder.castView(view, R.id.setting_s_audio, "field 'mSAudio'");
    // The check-update and clean rows are looked up only to attach listeners; no field keeps them,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.setting_rl_check_update, "method 'onClickCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCheckUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rl_clean, "method 'onClickCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCleanCache();
      }
    });
  }

  /**
   * Drops the references to the six bound views so the target no longer holds them once it is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvNewPoint = null;
    target.mTvCurrentVersion = null;
    target.mTvCacheNum = null;
    target.mSAudio = null;
  }
}
