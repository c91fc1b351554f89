/*
 * Butter Knife view binder for RecentChattingFragment. bind looks up the message RecyclerView and
 * the empty-state layout in the given source and assigns them to the target's fields, and
 * findRequiredView fails if either view is absent. unbind clears both fields so the fragment no
 * longer holds the views.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class RecentChattingFragment$$ViewBinder<T extends com.braritor.xxt.mine.bridge.contacts.RecentChattingFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recent_rv_message, "field 'mRvRecentChatting'");
    target.mRvRecentChatting = finder.castView(view, R.id.recent_rv_message, "field 'mRvRecentChatting'");
    view = finder.findRequiredView(source, R.id.chatting_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.chatting_ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mRvRecentChatting = null;
    target.mLlEmpty = null;
  }
}
