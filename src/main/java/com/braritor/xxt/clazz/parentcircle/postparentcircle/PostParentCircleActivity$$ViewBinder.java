/*
 * Connects PostParentCircleActivity's layout to its fields and handlers. bind looks up each
 * required view by id and casts it into the matching field. For the back button, the send button
 * and the class-choice row, it also attaches a click listener that calls back, onPostFinish or
 * chooseClass. unbind sets all six view fields to null.
 */
package com.braritor.xxt.clazz.parentcircle.postparentcircle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class PostParentCircleActivity$$ViewBinder<T extends com.braritor.xxt.clazz.parentcircle.postparentcircle.PostParentCircleActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the id is missing from the layout,
		// so every listed view must exist.
		view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'back'");
		target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
		// ButterKnife's debouncing listener drops rapid repeated clicks before it calls the
		// activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.jzq_context, "field 'mEtContent'");
		target.mEtContent = finder.castView(view, R.id.jzq_context, "field 'mEtContent'");
		view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'onPostFinish'");
		target.mTvFinish = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPostFinish();
			}
		});
		view = finder.findRequiredView(source, R.id.parent_circle_post_class_tv, "field 'mTvPostClass'");
		target.mTvPostClass = finder.castView(view, R.id.parent_circle_post_class_tv, "field 'mTvPostClass'");
		view = finder.findRequiredView(source, R.id.parent_circle_post_class_rv, "field 'mRlChooseClass' and method 'chooseClass'");
		target.mRlChooseClass = finder.castView(view, R.id.parent_circle_post_class_rv, "field 'mRlChooseClass'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseClass();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields lets the views be released once the activity stops using them.
		target.mIvBack = null;
		target.mTvTitle = null;
		target.mEtContent = null;
		target.mTvFinish = null;
		target.mTvPostClass = null;
		target.mRlChooseClass = null;
	}
}
