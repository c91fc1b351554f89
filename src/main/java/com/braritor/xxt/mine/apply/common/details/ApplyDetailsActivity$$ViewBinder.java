/*
 * Wires the leave-detail screen's views into an ApplyDetailsActivity. bind looks up each required
 * view by id in the source, casts it into the matching field on the target, and attaches debounced
 * click listeners that forward to the target's onClickBack, onClickCommunicate, onClickAgree and
 * onClickDisagree handlers. unbind nulls the twelve view fields that bind set. bind must run once
 * the layout is inflated and before the target reads any of those fields.
 */
package com.braritor.xxt.mine.apply.common.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * The target's view fields are assigned directly as target.mXxx, so in ApplyDetailsActivity they
 * must stay non-private and within this package's reach.
 */
public class ApplyDetailsActivity$$ViewBinder<T extends com.braritor.xxt.mine.apply.common.details.ApplyDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only long enough to
        // cast it into a field or attach a listener.
        View view;
        // The back button is both a field and a click source, so a single lookup serves both and
        // the description string names the field and the method.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onClickBack'");
        target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on back calls
        // onClickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.apply_tv_teacher_name, "field 'mTeacherName'");
        target.mTeacherName = finder.castView(view, R.id.apply_tv_teacher_name, "field 'mTeacherName'");
        view = finder.findRequiredView(source, R.id.apply_tv_reason, "field 'mTvReason'");
        target.mTvReason = finder.castView(view, R.id.apply_tv_reason, "field 'mTvReason'");
        view = finder.findRequiredView(source, R.id.apply_tv_student_name, "field 'mTvStudentName'");
        target.mTvStudentName = finder.castView(view, R.id.apply_tv_student_name, "field 'mTvStudentName'");
        view = finder.findRequiredView(source, R.id.apply_tv_parent_name, "field 'mTvParentName'");
        target.mTvParentName = finder.castView(view, R.id.apply_tv_parent_name, "field 'mTvParentName'");
        view = finder.findRequiredView(source, R.id.apply_tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.apply_tv_date, "field 'mTvDate'");
        // Only the RecyclerView is bound here; ApplyDetailsActivity.initPhoto gives it its layout
        // manager and adapter later.
        view = finder.findRequiredView(source, R.id.apply_rv_photo, "field 'mRvPhoto'");
        target.mRvPhoto = finder.castView(view, R.id.apply_rv_photo, "field 'mRvPhoto'");
        view = finder.findRequiredView(source, R.id.apply_btn_status, "field 'mBtnStatus'");
        target.mBtnStatus = finder.castView(view, R.id.apply_btn_status, "field 'mBtnStatus'");
        view = finder.findRequiredView(source, R.id.apply_ll_tec_agree, "field 'mLlTecAgree'");
        target.mLlTecAgree = finder.castView(view, R.id.apply_ll_tec_agree, "field 'mLlTecAgree'");
        view = finder.findRequiredView(source, R.id.apply_tv_rejected_reason, "field 'mTvRejectedReason'");
        target.mTvRejectedReason = finder.castView(view, R.id.apply_tv_rejected_reason, "field 'mTvRejectedReason'");
        view = finder.findRequiredView(source, R.id.apply_ll_root, "field 'applyLlRoot'");
        target.applyLlRoot = finder.castView(view, R.id.apply_ll_root, "field 'applyLlRoot'");
        // The communicate, agree and disagree layouts are click targets only, with no field on the
        // target, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.apply_ll_communicate, "method 'onClickCommunicate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCommunicate();
            }
        });
        view = finder.findRequiredView(source, R.id.apply_ll_agree, "method 'onClickAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAgree();
            }
        });
        view = finder.findRequiredView(source, R.id.apply_ll_disagree, "method 'onClickDisagree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDisagree();
            }
        });
    }

    /**
     * Nulls exactly the fields assigned in bind, in the same order, so the target keeps no
     * reference to the views after teardown.
     */
    @Override
    public void unbind(T target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTeacherName = null;
        target.mTvReason = null;
        target.mTvStudentName = null;
        target.mTvParentName = null;
        target.mTvDate = null;
        target.mRvPhoto = null;
        target.mBtnStatus = null;
        target.mLlTecAgree = null;
        target.mTvRejectedReason = null;
        target.applyLlRoot = null;
    }
}
