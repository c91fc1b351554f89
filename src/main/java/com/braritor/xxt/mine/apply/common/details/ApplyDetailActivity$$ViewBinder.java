/*
 * Connects the views of an ApplyDetailActivity's layout to the activity's fields and to its click
 * handler. bind looks up each view by id in source through the Finder, casts it to the field's
 * type and stores it on target. Four of the views (back button, communicate, agree, disagree) also
 * get a DebouncingOnClickListener that forwards the click to target.onViewClicked. unbind clears
 * the same twelve fields, so the activity stops holding references to its views. The description
 * string passed with each lookup names the field or method the view serves, so a missing view or
 * wrong type can be traced back to its binding.
 */
package com.braritor.xxt.mine.apply.common.details;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ApplyDetailActivity$$ViewBinder <T extends com.braritor.xxt.mine.apply.common.details.ApplyDetailActivity>
        implements ButterKnife.ViewBinder <T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back button is both a field and a click target, so this one lookup feeds the cast
        // and the listener; findRequiredView throws, naming the description, if the id is absent
        // from the layout.
        view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        // ButterKnife's debouncing listener ignores further clicks until the main looper
        // re-enables it, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.apply_tv_teacher_name, "field 'mTeacherName'");
        target.mTeacherName = (TextView) finder.castView(view, R.id.apply_tv_teacher_name, "field 'mTeacherName'");
        view = (View) finder.findRequiredView(source, R.id.apply_tv_reason, "field 'mTvReason'");
        target.mTvReason = (TextView) finder.castView(view, R.id.apply_tv_reason, "field 'mTvReason'");
        view = (View) finder.findRequiredView(source, R.id.apply_tv_student_name, "field 'mTvStudentName'");
        target.mTvStudentName = (TextView) finder.castView(view, R.id.apply_tv_student_name, "field 'mTvStudentName'");
        view = (View) finder.findRequiredView(source, R.id.apply_tv_parent_name, "field 'mTvParentName'");
        target.mTvParentName = (TextView) finder.castView(view, R.id.apply_tv_parent_name, "field 'mTvParentName'");
        view = (View) finder.findRequiredView(source, R.id.apply_tv_date, "field 'mTvDate'");
        target.mTvDate = (TextView) finder.castView(view, R.id.apply_tv_date, "field 'mTvDate'");
        // Bound as a plain FrameLayout because it only serves as the container that the activity's
        // photo fragment is placed into.
        view = (View) finder.findRequiredView(source, R.id.apply_fl_photo, "field 'mFlPhoto'");
        target.mFlPhoto = (FrameLayout) finder.castView(view, R.id.apply_fl_photo, "field 'mFlPhoto'");
        view = (View) finder.findRequiredView(source, R.id.apply_btn_status, "field 'mBtnStatus'");
        target.mBtnStatus = (Button) finder.castView(view, R.id.apply_btn_status, "field 'mBtnStatus'");
        view = (View) finder.findRequiredView(source, R.id.apply_ll_tec_agree, "field 'mLlTecAgree'");
        target.mLlTecAgree = (LinearLayout) finder.castView(view, R.id.apply_ll_tec_agree, "field 'mLlTecAgree'");
        view = (View) finder.findRequiredView(source, R.id.apply_tv_rejected_reason, "field 'mTvRejectedReason'");
        target.mTvRejectedReason = (TextView) finder.castView(view, R.id.apply_tv_rejected_reason, "field 'mTvRejectedReason'");
        view = (View) finder.findRequiredView(source, R.id.apply_ll_root, "field 'applyLlRoot'");
        target.applyLlRoot = (LinearLayout) finder.castView(view, R.id.apply_ll_root, "field 'applyLlRoot'");
        // The communicate, agree and disagree rows are looked up only to attach click listeners;
        // no field stores them, which is why unbind has nothing of theirs to clear.
        view = (View) finder.findRequiredView(source, R.id.apply_ll_communicate, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.apply_ll_agree, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.apply_ll_disagree, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; listeners stay attached to the views and still reference
        // target until those views are gone.
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTeacherName = null;
        target.mTvReason = null;
        target.mTvStudentName = null;
        target.mTvParentName = null;
        target.mTvDate = null;
        target.mFlPhoto = null;
        target.mBtnStatus = null;
        target.mLlTecAgree = null;
        target.mTvRejectedReason = null;
        target.applyLlRoot = null;
    }
}
