/*
 * Connects each view of the personal-data layout to its field on the activity and routes seven of
 * those views' clicks to activity methods, using ButterKnife's Finder. bind handles one view at a
 * time: it looks the view up by resource id, casts it into the field, and, when the view has a
 * handler, attaches a DebouncingOnClickListener that calls the matching activity method. unbind
 * later nulls the same 24 fields so the activity stops holding the views, but it leaves the click
 * listeners attached to them.
 */
package com.braritor.xxt.clazz.personlData;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangePersonalDataActivity$$ViewBinder<T extends ChangePersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout; source is the root the Finder searches, and target is the
   * activity receiving fields and callbacks.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    // The quoted text names the field and method that need this id, and is used only to describe
    // the failure if the view is absent.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
    // castView converts the found View to the field's declared type, here ImageButton, so a layout
    // whose view has another type fails here rather than later.
    target.mBackButton = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap on back does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the callback reaches the
        // activity's back, which finishes the screen.
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // The title-bar send view doubles as the screen's submit button, wired to finishChange.
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'finishChange'");
    target.mTvFinish = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishChange();
      }
    });
    // The birthday EditText gets a click handler here, and the activity also adds a focus
    // listener, so either a click or gaining focus opens the date dialog.
    view = finder.findRequiredView(source, R.id.birthday, "field 'mEtBirthday' and method 'changeBirthday'");
    target.mEtBirthday = finder.castView(view, R.id.birthday, "field 'mEtBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.card_number, "field 'mTvStudnetCardNumber'");
    target.mTvStudnetCardNumber = finder.castView(view, R.id.card_number, "field 'mTvStudnetCardNumber'");
    view = finder.findRequiredView(source, R.id.classroom_number, "field 'mClassroomNumber'");
    target.mClassroomNumber = finder.castView(view, R.id.classroom_number, "field 'mClassroomNumber'");
    view = finder.findRequiredView(source, R.id.parent_name, "field 'mEtParentName'");
    target.mEtParentName = finder.castView(view, R.id.parent_name, "field 'mEtParentName'");
    view = finder.findRequiredView(source, R.id.parent_phonenumber, "field 'mTvParentPhoneNumber'");
    target.mTvParentPhoneNumber = finder.castView(view, R.id.parent_phonenumber, "field 'mTvParentPhoneNumber'");
    view = finder.findRequiredView(source, R.id.family_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.family_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.house_phonenumber, "field 'mEtHousePhone'");
    target.mEtHousePhone = finder.castView(view, R.id.house_phonenumber, "field 'mEtHousePhone'");
    view = finder.findRequiredView(source, R.id.urgent_phonenumber, "field 'mEtUrgentPhone'");
    target.mEtUrgentPhone = finder.castView(view, R.id.urgent_phonenumber, "field 'mEtUrgentPhone'");
    view = finder.findRequiredView(source, R.id.teacher_class, "field 'mTvTeacherClassNumber'");
    target.mTvTeacherClassNumber = finder.castView(view, R.id.teacher_class, "field 'mTvTeacherClassNumber'");
    view = finder.findRequiredView(source, R.id.teacher_number, "field 'mTvTeacherNumber'");
    target.mTvTeacherNumber = finder.castView(view, R.id.teacher_number, "field 'mTvTeacherNumber'");
    view = finder.findRequiredView(source, R.id.name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.name, "field 'mTvName'");
    // The student and teacher sex fields both get click handlers that open the same two-option
    // list dialog on the activity.
    view = finder.findRequiredView(source, R.id.student_sex, "field 'mEtStudentSex' and method 'changeStudnetSex'");
    target.mEtStudentSex = finder.castView(view, R.id.student_sex, "field 'mEtStudentSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStudnetSex();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_sex, "field 'mEtTeacherSex' and method 'changeTeacherSex'");
    target.mEtTeacherSex = finder.castView(view, R.id.teacher_sex, "field 'mEtTeacherSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTeacherSex();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_phonenumber, "field 'mTvTeacherPhone'");
    target.mTvTeacherPhone = finder.castView(view, R.id.teacher_phonenumber, "field 'mTvTeacherPhone'");
    view = finder.findRequiredView(source, R.id.web_address, "field 'mEtWebAddress'");
    target.mEtWebAddress = finder.castView(view, R.id.web_address, "field 'mEtWebAddress'");
    view = finder.findRequiredView(source, R.id.office_position, "field 'mTvOfficePosition'");
    target.mTvOfficePosition = finder.castView(view, R.id.office_position, "field 'mTvOfficePosition'");
    view = finder.findRequiredView(source, R.id.office_lesscon, "field 'mTvOfficeLesscon'");
    target.mTvOfficeLesscon = finder.castView(view, R.id.office_lesscon, "field 'mTvOfficeLesscon'");
    // These two LinearLayouts are the blocks the activity shows or hides according to the user's
    // role.
    view = finder.findRequiredView(source, R.id.student_info, "field 'mLlStudentInfo'");
    target.mLlStudentInfo = finder.castView(view, R.id.student_info, "field 'mLlStudentInfo'");
    view = finder.findRequiredView(source, R.id.teacher_info, "field 'mLlTeacherInfo'");
    target.mLlTeacherInfo = finder.castView(view, R.id.teacher_info, "field 'mLlTeacherInfo'");
    // The avatar CircleImageView is clickable and opens the image picker through choosePhoto.
    view = finder.findRequiredView(source, R.id.personal_data_photo, "field 'mIgPhoto' and method 'choosePhoto'");
    target.mIgPhoto = finder.castView(view, R.id.personal_data_photo, "field 'mIgPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "field 'mRlChangePassword' and method 'changePassword'");
    target.mRlChangePassword = finder.castView(view, R.id.change_password, "field 'mRlChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  /**
   * Clears every field bind assigned, in the same order, so that views are not reached through the
   * activity after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mBackButton = null;
    target.mTvTitle = null;
    target.mTvFinish = null;
    target.mEtBirthday = null;
    target.mTvStudnetCardNumber = null;
    target.mClassroomNumber = null;
    target.mEtParentName = null;
    target.mTvParentPhoneNumber = null;
    target.mEtAddress = null;
    target.mEtHousePhone = null;
    target.mEtUrgentPhone = null;
    target.mTvTeacherClassNumber = null;
    target.mTvTeacherNumber = null;
    target.mTvName = null;
    target.mEtStudentSex = null;
    target.mEtTeacherSex = null;
    target.mTvTeacherPhone = null;
    target.mEtWebAddress = null;
    target.mTvOfficePosition = null;
    target.mTvOfficeLesscon = null;
    target.mLlStudentInfo = null;
    target.mLlTeacherInfo = null;
    target.mIgPhoto = null;
    target.mRlChangePassword = null;
  }
}
