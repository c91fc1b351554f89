/*
 * Binds the personal-data screen's views to the activity's fields and wires its two title-bar
 * clicks, then clears those fields on unbind. bind resolves each view by resource id, casts it to
 * the field's declared type and stores it on the target. It attaches debouncing click listeners to
 * the left title button and the right title text. unbind nulls exactly the 22 fields that bind
 * assigned, so the activity holds no view references after unbinding.
 */
package com.braritor.xxt.clazz.personlData;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails binding at once,
   * and the quoted description names the field and method affected. A view that turns up null is
   * never stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below must be attached right after
    // its own view is found and before the next findRequiredView replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
    // The debouncing listener filters rapid repeat taps, so a double tap on the back button calls
    // back() only once per debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // This id is named titlebar_tv_send but is bound to the change-data text, and its click opens
    // the editing screen through onChangeData.
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvChangeDataTv' and method 'onChangeData'");
    target.mTvChangeDataTv = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvChangeDataTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChangeData();
      }
    });
    // The background layout is only stored here. The activity's shown code does not read it.
    view = finder.findRequiredView(source, R.id.personal_data_bg, "field 'mPersonlDataRl'");
    target.mPersonlDataRl = finder.castView(view, R.id.personal_data_bg, "field 'mPersonlDataRl'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'mTvBirthday'");
    target.mTvBirthday = finder.castView(view, R.id.birthday, "field 'mTvBirthday'");
    view = finder.findRequiredView(source, R.id.classroom_number, "field 'mTvClassNumber'");
    target.mTvClassNumber = finder.castView(view, R.id.classroom_number, "field 'mTvClassNumber'");
    view = finder.findRequiredView(source, R.id.parent_name, "field 'mTvParentName'");
    target.mTvParentName = finder.castView(view, R.id.parent_name, "field 'mTvParentName'");
    view = finder.findRequiredView(source, R.id.parent_phonenumber, "field 'mTvParentPhotoNumber'");
    target.mTvParentPhotoNumber = finder.castView(view, R.id.parent_phonenumber, "field 'mTvParentPhotoNumber'");
    view = finder.findRequiredView(source, R.id.family_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.family_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.house_phonenumber, "field 'mTvHousePhoneNumber'");
    target.mTvHousePhoneNumber = finder.castView(view, R.id.house_phonenumber, "field 'mTvHousePhoneNumber'");
    view = finder.findRequiredView(source, R.id.urgent_phonenumber, "field 'mTvUrgentNumber'");
    target.mTvUrgentNumber = finder.castView(view, R.id.urgent_phonenumber, "field 'mTvUrgentNumber'");
    view = finder.findRequiredView(source, R.id.card_number, "field 'mTvStudnetCardNumber'");
    target.mTvStudnetCardNumber = finder.castView(view, R.id.card_number, "field 'mTvStudnetCardNumber'");
    view = finder.findRequiredView(source, R.id.teacher_class, "field 'mTvTeacherClassNumber'");
    target.mTvTeacherClassNumber = finder.castView(view, R.id.teacher_class, "field 'mTvTeacherClassNumber'");
    view = finder.findRequiredView(source, R.id.teacher_number, "field 'mTvTeacherNumber'");
    target.mTvTeacherNumber = finder.castView(view, R.id.teacher_number, "field 'mTvTeacherNumber'");
    // One TextView holds both the name and the sex on two lines, and setData builds that combined
    // string.
    view = finder.findRequiredView(source, R.id.name_sex_age, "field 'mTvNameSexAge'");
    target.mTvNameSexAge = finder.castView(view, R.id.name_sex_age, "field 'mTvNameSexAge'");
    view = finder.findRequiredView(source, R.id.teacher_phonenumber, "field 'mTvTeacherPhoneNumber'");
    target.mTvTeacherPhoneNumber = finder.castView(view, R.id.teacher_phonenumber, "field 'mTvTeacherPhoneNumber'");
    view = finder.findRequiredView(source, R.id.web_address, "field 'mTvWebAddress'");
    target.mTvWebAddress = finder.castView(view, R.id.web_address, "field 'mTvWebAddress'");
    view = finder.findRequiredView(source, R.id.office_position, "field 'mTvOfficPosition'");
    target.mTvOfficPosition = finder.castView(view, R.id.office_position, "field 'mTvOfficPosition'");
    view = finder.findRequiredView(source, R.id.office_lesscon, "field 'mTvOfficLesscon'");
    target.mTvOfficLesscon = finder.castView(view, R.id.office_lesscon, "field 'mTvOfficLesscon'");
    // The photo is cast to CircleImageView, so the layout's personal_data_photo must be that class
    // or a subclass, or castView fails.
    view = finder.findRequiredView(source, R.id.personal_data_photo, "field 'mIgPhoto'");
    target.mIgPhoto = finder.castView(view, R.id.personal_data_photo, "field 'mIgPhoto'");
    // The student and teacher containers are both bound here. initData in the activity then shows
    // exactly one of them and hides the other.
    view = finder.findRequiredView(source, R.id.student_info, "field 'mLlStudentInfo'");
    target.mLlStudentInfo = finder.castView(view, R.id.student_info, "field 'mLlStudentInfo'");
    view = finder.findRequiredView(source, R.id.teacher_info, "field 'mLLTeacherInfo'");
    target.mLLTeacherInfo = finder.castView(view, R.id.teacher_info, "field 'mLLTeacherInfo'");
  }

  /**
   * unbind clears only the field references. The click listeners stay attached to their views, and
   * the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mTvTitle = null;
    target.mTvChangeDataTv = null;
    target.mPersonlDataRl = null;
    target.mTvBirthday = null;
    target.mTvClassNumber = null;
    target.mTvParentName = null;
    target.mTvParentPhotoNumber = null;
    target.mTvAddress = null;
    target.mTvHousePhoneNumber = null;
    target.mTvUrgentNumber = null;
    target.mTvStudnetCardNumber = null;
    target.mTvTeacherClassNumber = null;
    target.mTvTeacherNumber = null;
    target.mTvNameSexAge = null;
    target.mTvTeacherPhoneNumber = null;
    target.mTvWebAddress = null;
    target.mTvOfficPosition = null;
    target.mTvOfficLesscon = null;
    target.mIgPhoto = null;
    target.mLlStudentInfo = null;
    target.mLLTeacherInfo = null;
  }
}
