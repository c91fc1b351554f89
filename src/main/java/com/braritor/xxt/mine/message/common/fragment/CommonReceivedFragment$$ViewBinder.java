/*
 * ButterKnife binder for the received messages fragment: bind finds the required empty-state
 * layout in the source and assigns it to mRlEmpty, and unbind sets that field back to null.
 */
package com.braritor.xxt.mine.message.common.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class CommonReceivedFragment$$ViewBinder<T extends CommonReceivedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.received_rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.received_rl_empty, "field 'mRlEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mRlEmpty = null;
  }
}
