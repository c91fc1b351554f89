/*
 * Connects ContactsListActivity's annotated fields and its click handler to views looked up by id
 * in source. bind fills mBtnBack, mTvTitle and mFlContacts. unbind clears them again so the target
 * no longer holds the views. Each lookup is required, so a layout missing any of these ids makes
 * bind fail instead of leaving a null field.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ContactsListActivity$$ViewBinder<T extends ContactsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onTitleBackBtnClick'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // The debouncing listener ignores further clicks until this one has been handled, so a double
    // tap calls onTitleBackBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBackBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fl_contacts_fragment, "field 'mFlContacts'");
    target.mFlContacts = finder.castView(view, R.id.fl_contacts_fragment, "field 'mFlContacts'");
  }

  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mFlContacts = null;
  }
}
