/*
 * Connects each annotated field and click handler of PersonalDataActivity to the views of its
 * layout, and later releases them. bind looks up each view by resource id in source, casts it to
 * the field's declared type and stores it on target. For the back button and the right-hand
 * title-bar text it also attaches click listeners that call back() and onChangeData(). unbind sets
 * the same twenty-one fields to null, so a field added to the activity has to be added to both
 * methods to keep them in step.
 */
package com.braritor.xxt.clazz.personaldata;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the binder serve subclasses of PersonalDataActivity too, since it only
 * touches fields and methods declared there.
 */
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each setOnClickListener call relies on it
        // still holding the view found just before.
        View view;
        // findRequiredView throws with this description if source has no view with the id, so a
        // layout missing the id fails here rather than leaving a null field; the text names both
        // field and method because this view feeds both.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'back'");
        // castView casts to the field's type, an ImageButton here, so a layout using another
        // widget class for this id fails at this point.
        target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
        // The debouncing listener drops clicks that arrive before the previous one has been
        // processed, so a quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        // The right-hand title-bar text is both stored and made clickable, opening the edit screen
        // through onChangeData().
        view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvChangeData' and method 'onChangeData'");
        target.mTvChangeData = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvChangeData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeData();
            }
        });
        // From here on views are only stored, without listeners; student and teacher fields are
        // all looked up, so the layout must contain every one of them even though only one group
        // is shown at a time.
        view = finder.findRequiredView(source, R.id.personal_data_tv_birthday, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.personal_data_tv_birthday, "field 'mTvBirthday'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_classroom_number, "field 'mTvClassNumber'");
        target.mTvClassNumber = finder.castView(view, R.id.personal_data_tv_classroom_number, "field 'mTvClassNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_parent_name, "field 'mTvParentName'");
        target.mTvParentName = finder.castView(view, R.id.personal_data_tv_parent_name, "field 'mTvParentName'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_parent_phone_number, "field 'mTvParentPhotoNumber'");
        target.mTvParentPhotoNumber = finder.castView(view, R.id.personal_data_tv_parent_phone_number, "field 'mTvParentPhotoNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_family_address, "field 'mTvAddress'");
        target.mTvAddress = finder.castView(view, R.id.personal_data_tv_family_address, "field 'mTvAddress'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_house_phone_number, "field 'mTvHousePhoneNumber'");
        target.mTvHousePhoneNumber = finder.castView(view, R.id.personal_data_tv_house_phone_number, "field 'mTvHousePhoneNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_urgent_phone_number, "field 'mTvUrgentNumber'");
        target.mTvUrgentNumber = finder.castView(view, R.id.personal_data_tv_urgent_phone_number, "field 'mTvUrgentNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_card_number, "field 'mTvStudentCardNumber'");
        target.mTvStudentCardNumber = finder.castView(view, R.id.personal_data_tv_card_number, "field 'mTvStudentCardNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_teacher_class, "field 'mTvTeacherClassNumber'");
        target.mTvTeacherClassNumber = finder.castView(view, R.id.personal_data_tv_teacher_class, "field 'mTvTeacherClassNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_teacher_number, "field 'mTvTeacherNumber'");
        target.mTvTeacherNumber = finder.castView(view, R.id.personal_data_tv_teacher_number, "field 'mTvTeacherNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_name_sex_age, "field 'mTvNameSexAge'");
        target.mTvNameSexAge = finder.castView(view, R.id.personal_data_tv_name_sex_age, "field 'mTvNameSexAge'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_teacher_phonenumber, "field 'mTvTeacherPhoneNumber'");
        target.mTvTeacherPhoneNumber = finder.castView(view, R.id.personal_data_tv_teacher_phonenumber, "field 'mTvTeacherPhoneNumber'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_web_address, "field 'mTvWebAddress'");
        target.mTvWebAddress = finder.castView(view, R.id.personal_data_tv_web_address, "field 'mTvWebAddress'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_office_position, "field 'mTvOfficePosition'");
        target.mTvOfficePosition = finder.castView(view, R.id.personal_data_tv_office_position, "field 'mTvOfficePosition'");
        view = finder.findRequiredView(source, R.id.personal_data_tv_office_lesscon, "field 'mTvOfficeLesson'");
        target.mTvOfficeLesson = finder.castView(view, R.id.personal_data_tv_office_lesscon, "field 'mTvOfficeLesson'");
        view = finder.findRequiredView(source, R.id.personal_data_civ_avatar, "field 'mCivAvatar'");
        target.mCivAvatar = finder.castView(view, R.id.personal_data_civ_avatar, "field 'mCivAvatar'");
        // These two containers are what showStudentInfoLayout and showTeacherInfoLayout switch
        // between.
        view = finder.findRequiredView(source, R.id.personal_data_ll_student_info, "field 'mLlStudentInfo'");
        target.mLlStudentInfo = finder.castView(view, R.id.personal_data_ll_student_info, "field 'mLlStudentInfo'");
        view = finder.findRequiredView(source, R.id.personal_data_ll_teacher_info, "field 'mLlTeacherInfo'");
        target.mLlTeacherInfo = finder.castView(view, R.id.personal_data_ll_teacher_info, "field 'mLlTeacherInfo'");

    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the view tree; the click listeners
        // set in bind stay on the views themselves.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvChangeData = null;
        target.mTvBirthday = null;
        target.mTvClassNumber = null;
        target.mTvParentName = null;
        target.mTvParentPhotoNumber = null;
        target.mTvAddress = null;
        target.mTvHousePhoneNumber = null;
        target.mTvUrgentNumber = null;
        target.mTvStudentCardNumber = null;
        target.mTvTeacherClassNumber = null;
        target.mTvTeacherNumber = null;
        target.mTvNameSexAge = null;
        target.mTvTeacherPhoneNumber = null;
        target.mTvWebAddress = null;
        target.mTvOfficePosition = null;
        target.mTvOfficeLesson = null;
        target.mCivAvatar = null;
        target.mLlStudentInfo = null;
        target.mLlTeacherInfo = null;
    }

}
