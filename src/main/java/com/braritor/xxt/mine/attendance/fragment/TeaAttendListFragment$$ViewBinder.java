/*
 * Wires TeaAttendListFragment to its layout. It finds nine views by id and casts each into the
 * fragment's matching field: the class name text, two buttons, the empty placeholder, the
 * recycler, the button group, the unleading image and text, and the leading teacher info. The
 * add-duty and upload buttons each get a debouncing listener. Both listeners call the same
 * onViewClicked(View), and the fragment tells them apart by the clicked view's id. unbind sets all
 * nine fields back to null.
 */
package com.braritor.xxt.mine.attendance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TeaAttendListFragment$$ViewBinder<T extends TeaAttendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attendance_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.attendance_class_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.attendance_add_duty, "field 'mAddDutyBu' and method 'onViewClicked'");
    target.mAddDutyBu = finder.castView(view, R.id.attendance_add_duty, "field 'mAddDutyBu'");
    // Passes the clicked view on, because one handler serves two buttons and needs its id to
    // choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_upload, "field 'mUploadBu' and method 'onViewClicked'");
    target.mUploadBu = finder.castView(view, R.id.attendance_upload, "field 'mUploadBu'");
    // Same handler as add-duty; onViewClicked sends the upload id to preUploadAttendance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only switch visibility through the fragment's layout-state methods, so
    // they get no listeners.
    view = finder.findRequiredView(source, R.id.attendance_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.attendance_empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.attendance_rc, "field 'mRc'");
    target.mRc = finder.castView(view, R.id.attendance_rc, "field 'mRc'");
    view = finder.findRequiredView(source, R.id.attend_button_group, "field 'mButtonGroup'");
    target.mButtonGroup = finder.castView(view, R.id.attend_button_group, "field 'mButtonGroup'");
    view = finder.findRequiredView(source, R.id.attend_unleading, "field 'mUnleading'");
    target.mUnleading = finder.castView(view, R.id.attend_unleading, "field 'mUnleading'");
    view = finder.findRequiredView(source, R.id.attend_unleading_info, "field 'mUnleadingInfo'");
    target.mUnleadingInfo = finder.castView(view, R.id.attend_unleading_info, "field 'mUnleadingInfo'");
    view = finder.findRequiredView(source, R.id.attendance_leading_tec_info, "field 'mLeadingTecInfo'");
    target.mLeadingTecInfo = finder.castView(view, R.id.attendance_leading_tec_info, "field 'mLeadingTecInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the nine fields that bind set, so none outlives the view hierarchy.
    target.mClassName = null;
    target.mAddDutyBu = null;
    target.mUploadBu = null;
    target.mEmpty = null;
    target.mRc = null;
    target.mButtonGroup = null;
    target.mUnleading = null;
    target.mUnleadingInfo = null;
    target.mLeadingTecInfo = null;
  }
}
