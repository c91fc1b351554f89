/*
 * Wires the profile-editing screen's views and click handlers into a ChangePersonalDataActivity
 * through ButterKnife's Finder. bind walks a fixed list of layout ids: it looks each view up in
 * source, casts it into the matching activity field, and for clickable ones attaches a
 * DebouncingOnClickListener that calls the named activity method. unbind nulls every field that
 * bind filled, so the activity holds no views after teardown. bind must run before the activity
 * touches any of these fields, and after unbind they must not be used again.
 */
package com.braritor.xxt.clazz.personaldata.changepersonaldata;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangePersonalDataActivity$$ViewBinder<T extends ChangePersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup result lands in the one reused local view, so every listener is attached to the
   * view just found, which is the same object stored in the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and castView fails
    // on a type mismatch; the trailing string names the field or method so the error says which
    // binding broke.
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // The listener is ButterKnife's debouncing variant, so a burst of taps does not fire back more
    // than once in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // The title bar's send slot is reused as the done button; tapping it runs finishChange, which
    // reads all the edited fields and submits them.
    view = (View) finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'finishChange'");
    target.mTvFinish = (TextView) finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishChange();
      }
    });
    // The birthday field gets a click handler here, and the activity also opens the same dialog
    // when the field gains focus.
    view = (View) finder.findRequiredView(source, R.id.personal_data_et_birthday, "field 'mEtBirthday' and method 'changeBirthday'");
    target.mEtBirthday = (EditText) finder.castView(view, R.id.personal_data_et_birthday, "field 'mEtBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBirthday();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_card_number, "field 'mTvStudentCardNumber'");
    target.mTvStudentCardNumber = (TextView) finder.castView(view, R.id.personal_data_tv_card_number, "field 'mTvStudentCardNumber'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_classroom_number, "field 'mTvClassroomNumber'");
    target.mTvClassroomNumber = (TextView) finder.castView(view, R.id.personal_data_tv_classroom_number, "field 'mTvClassroomNumber'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_et_parent_name, "field 'mEtParentName'");
    target.mEtParentName = (EditText) finder.castView(view, R.id.personal_data_et_parent_name, "field 'mEtParentName'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_parent_phone_number, "field 'mTvParentPhoneNumber'");
    target.mTvParentPhoneNumber = (TextView) finder.castView(view, R.id.personal_data_tv_parent_phone_number, "field 'mTvParentPhoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_et_family_address, "field 'mEtAddress'");
    target.mEtAddress = (EditText) finder.castView(view, R.id.personal_data_et_family_address, "field 'mEtAddress'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_et_house_phone_number, "field 'mEtHousePhone'");
    target.mEtHousePhone = (EditText) finder.castView(view, R.id.personal_data_et_house_phone_number, "field 'mEtHousePhone'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_et_urgent_phone_number, "field 'mEtUrgentPhone'");
    target.mEtUrgentPhone = (EditText) finder.castView(view, R.id.personal_data_et_urgent_phone_number, "field 'mEtUrgentPhone'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_teacher_class, "field 'mTvTeacherClassNumber'");
    target.mTvTeacherClassNumber = (TextView) finder.castView(view, R.id.personal_data_tv_teacher_class, "field 'mTvTeacherClassNumber'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_teacher_number, "field 'mTvTeacherNumber'");
    target.mTvTeacherNumber = (TextView) finder.castView(view, R.id.personal_data_tv_teacher_number, "field 'mTvTeacherNumber'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.personal_data_tv_name, "field 'mTvName'");
    // The student and teacher sex labels each get their own handler, so a choice updates only the
    // label that was tapped.
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_student_sex, "field 'mTvStudentSex' and method 'changeStudentSex'");
    target.mTvStudentSex = (TextView) finder.castView(view, R.id.personal_data_tv_student_sex, "field 'mTvStudentSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStudentSex();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_teacher_sex, "field 'mTvTeacherSex' and method 'changeTeacherSex'");
    target.mTvTeacherSex = (TextView) finder.castView(view, R.id.personal_data_tv_teacher_sex, "field 'mTvTeacherSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTeacherSex();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_teacher_phone_number, "field 'mTvTeacherPhone'");
    target.mTvTeacherPhone = (TextView) finder.castView(view, R.id.personal_data_tv_teacher_phone_number, "field 'mTvTeacherPhone'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_et_web_address, "field 'mEtWebAddress'");
    target.mEtWebAddress = (EditText) finder.castView(view, R.id.personal_data_et_web_address, "field 'mEtWebAddress'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_office_position, "field 'mTvOfficePosition'");
    target.mTvOfficePosition = (TextView) finder.castView(view, R.id.personal_data_tv_office_position, "field 'mTvOfficePosition'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_tv_office_lesscon, "field 'mTvOfficeLesscon'");
    target.mTvOfficeLesscon = (TextView) finder.castView(view, R.id.personal_data_tv_office_lesscon, "field 'mTvOfficeLesscon'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_ll_student_info, "field 'mLlStudentInfo'");
    target.mLlStudentInfo = (LinearLayout) finder.castView(view, R.id.personal_data_ll_student_info, "field 'mLlStudentInfo'");
    view = (View) finder.findRequiredView(source, R.id.personal_data_ll_teacher_info, "field 'mLlTeacherInfo'");
    target.mLlTeacherInfo = (LinearLayout) finder.castView(view, R.id.personal_data_ll_teacher_info, "field 'mLlTeacherInfo'");
    // Tapping the avatar starts the image pick, crop and upload chain in the activity.
    view = (View) finder.findRequiredView(source, R.id.personal_data_civ_avatar, "field 'mCivAvatar' and method 'choosePhoto'");
    target.mCivAvatar = (CircleImageView) finder.castView(view, R.id.personal_data_civ_avatar, "field 'mCivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePhoto();
      }
    });
    // The change-password row is only wired for clicks; it has no field, so unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.personal_data_rl_change_password, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  /**
   * Clears every view field set in bind; the click listeners stay on the views themselves and are
   * dropped along with them.
   */
  @Override
  public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvFinish = null;
    target.mEtBirthday = null;
    target.mTvStudentCardNumber = null;
    target.mTvClassroomNumber = null;
    target.mEtParentName = null;
    target.mTvParentPhoneNumber = null;
    target.mEtAddress = null;
    target.mEtHousePhone = null;
    target.mEtUrgentPhone = null;
    target.mTvTeacherClassNumber = null;
    target.mTvTeacherNumber = null;
    target.mTvName = null;
    target.mTvStudentSex = null;
    target.mTvTeacherSex = null;
    target.mTvTeacherPhone = null;
    target.mEtWebAddress = null;
    target.mTvOfficePosition = null;
    target.mTvOfficeLesscon = null;
    target.mLlStudentInfo = null;
    target.mLlTeacherInfo = null;
    target.mCivAvatar = null;
  }
}
