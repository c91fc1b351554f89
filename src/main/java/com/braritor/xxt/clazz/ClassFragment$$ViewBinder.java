/*
 * Binds ClassFragment's views and tile clicks to the fragment. bind looks up each required view in
 * the source, stores four of them in the fragment's fields, and attaches debounced click listeners
 * that call the fragment's handlers. unbind clears those four fields again.
 */
package com.braritor.xxt.clazz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassFragment$$ViewBinder<T extends ClassFragment> implements ButterKnife.ViewBinder<T>
{

  /**
   * Looks up each view with findRequiredView, which fails when the id is absent from the source
   * and puts the given description in the error. view is reused, so each cast or listener must
   * come before the next lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.class_civ_avator, "field 'mCivAvator' and method 'onClickPhoto'");
    target.mCivAvator = finder.castView(view, R.id.class_civ_avator, "field 'mCivAvator'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap opens the screen only once. The listener captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.class_tv_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.class_tv_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.class_iv_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.class_iv_background, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.class_iv_file_share, "field 'mIvFile'");
    target.mIvFile = finder.castView(view, R.id.class_iv_file_share, "field 'mIvFile'");
    // This tile and the ones after it get only a click listener. The fragment keeps no field for
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.class_rl_time, "method 'onClassTime'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClassTime();
      }
    });
    view = finder.findRequiredView(source, R.id.class_rl_file_share, "method 'onClickPark'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClickPark();
      }
    });
    view = finder.findRequiredView(source, R.id.class_rl_teaching, "method 'onClickTeachingLand'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClickTeachingLand();
      }
    });
    view = finder.findRequiredView(source, R.id.class_rl_discover, "method 'onClickParentCircle'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClickParentCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.class_rl_schdule, "method 'onClickSchedule'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClickSchedule();
      }
    });
    view = finder.findRequiredView(source, R.id.class_rl_tree, "method 'onClickHomework'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClickHomework();
      }
    });
  }

  /**
   * Nulls only the four view fields. Listeners stay on the views, which hold the target until the
   * views themselves are released.
   */
  @Override
  public void unbind(T target)
  {
    target.mCivAvator = null;
    target.mTvUserName = null;
    target.mIvBackground = null;
    target.mIvFile = null;
  }
}
