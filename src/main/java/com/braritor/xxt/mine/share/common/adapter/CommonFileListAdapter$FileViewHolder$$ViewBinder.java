/*
 * Binds the five views of one file row (type icon, file name, sender, time and downloaded marker)
 * into CommonFileListAdapter.FileViewHolder. bind looks each one up by id and casts it into the
 * holder field; unbind sets all five back to null.
 */
package com.braritor.xxt.mine.share.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class CommonFileListAdapter$FileViewHolder$$ViewBinder<T extends CommonFileListAdapter.FileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: if item_rv_file lacks this id, binding fails with a message naming
    // ivType instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.file_iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.file_iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.file_tv_file_name, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.file_tv_file_name, "field 'tvFileName'");
    view = finder.findRequiredView(source, R.id.file_tv_sender_name, "field 'tvSenderName'");
    target.tvSenderName = finder.castView(view, R.id.file_tv_sender_name, "field 'tvSenderName'");
    view = finder.findRequiredView(source, R.id.file_tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.file_tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.file_iv_isdownload, "field 'ivDownload'");
    target.ivDownload = finder.castView(view, R.id.file_iv_isdownload, "field 'ivDownload'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.ivType = null;
    target.tvFileName = null;
    target.tvSenderName = null;
    target.tvTime = null;
    target.ivDownload = null;
  }
}
