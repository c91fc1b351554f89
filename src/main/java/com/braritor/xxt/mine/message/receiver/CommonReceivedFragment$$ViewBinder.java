/*
 * Binds the received list's empty-state layout into mRlEmpty, failing with the quoted description
 * if the id is missing, and clears that field on unbind.
 */
package com.braritor.xxt.mine.message.receiver;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class CommonReceivedFragment$$ViewBinder<T extends com.braritor.xxt.mine.message.receiver.CommonReceivedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.received_rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = finder.castView(view, R.id.received_rl_empty, "field 'mRlEmpty'");
  }

  @Override public void unbind(T target) {
    target.mRlEmpty = null;
  }
}
