/*
 * Connects a SubmitHomeworkDialogFragment to its inflated layout. bind looks up five views by id,
 * stores each in the matching field, and gives the four attachment buttons click listeners that
 * all forward to the single onViewClicked method, which tells them apart by view id. The photo
 * frame is only stored. unbind sets the five fields back to null so the fragment no longer holds
 * the views.
 */
package com.braritor.xxt.clazz.homework.oldhomework.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SubmitHomeworkDialogFragment$$ViewBinder<T extends SubmitHomeworkDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.homework_file_voice, "field 'mFileVoice' and method 'onViewClicked'");
    target.mFileVoice = finder.castView(view, R.id.homework_file_voice, "field 'mFileVoice'");
    // A DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap gives one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_file_image, "field 'mFileImage' and method 'onViewClicked'");
    target.mFileImage = finder.castView(view, R.id.homework_file_image, "field 'mFileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_file_camera, "field 'mFileCamera' and method 'onViewClicked'");
    target.mFileCamera = finder.castView(view, R.id.homework_file_camera, "field 'mFileCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_file_files, "field 'mFileFiles' and method 'onViewClicked'");
    target.mFileFiles = finder.castView(view, R.id.homework_file_files, "field 'mFileFiles'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The frame gets no listener; it only hosts the photo picker fragment.
    view = finder.findRequiredView(source, R.id.homework_selsectphoto, "field 'mSelsectphoto'");
    target.mSelsectphoto = finder.castView(view, R.id.homework_selsectphoto, "field 'mSelsectphoto'");
  }

  @Override public void unbind(T target) {
    target.mFileVoice = null;
    target.mFileImage = null;
    target.mFileCamera = null;
    target.mFileFiles = null;
    target.mSelsectphoto = null;
  }
}
