/*
 * Shows a given view, or a layout inflated from a resource id, as a title-less dialog with a
 * transparent background that fills the screen. newInstance stores the content, onCreateView
 * inflates the layout when no view was given, onActivityCreated shapes the window and onResume
 * makes the view swallow the back key. The show callback runs from onStart; the dismiss callback
 * runs from onCancel, onDismiss and onDestroyView, so one close can call it more than once.
 */
package com.braritor.xxt.common.protect.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class FullScreenDialogFragment extends DialogFragment {

    private View view;
    private int resourceId;
    /**
     * Callbacks start as no-op DEFAULT objects so the lifecycle methods can call them without null
     * checks; the add methods replace the current callback rather than adding one, and ignore
     * null.
     */
    private IDismissCallback dismissCallback = new IDismissCallback.DEFAULT();
    private IShowCallback showCallback = new IShowCallback.DEFAULT();

    public static FullScreenDialogFragment newInstance(View v) {
        FullScreenDialogFragment fragment = new FullScreenDialogFragment();
        if (fragment.view == null) {
            fragment.view = v;
        }
        return fragment;
    }

    public static FullScreenDialogFragment newInstance(int resourceId) {
        FullScreenDialogFragment fragment = new FullScreenDialogFragment();
        fragment.resourceId = resourceId;
        return fragment;
    }

    @Override
    public void onResume(){
        super.onResume();
        // A fragment that the system recreated has no view to show, so it closes.
        if (view == null) {
            dismiss();
            return;
        }
        // The view has to be focusable and focused before the key listener set below receives key
        // events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // 拦截返回键，不关闭对话框
        view.setOnKeyListener((v, keyCode, event) -> {
            // Only the back key's release is consumed; its press and every other key return false
            // and pass on.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout given by resource id is inflated here, once the fragment has its context.
        if (view == null && resourceId != 0) {
            view = inflater.inflate(resourceId, null);
        }
        return this.view;
    }

    public void addOnDismissCallback(IDismissCallback callback) {
        if (callback != null) {
            this.dismissCallback = callback;
        }
    }

    public void addOnShowCallback(IShowCallback callback) {
        if (callback != null) {
            this.showCallback = callback;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();

        assert window != null;
        // The no-title feature must be requested before super.onActivityCreated, where
        // DialogFragment sets the dialog's content view; requesting a window feature after content
        // is set throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and onShow is then
        // skipped.
        if (dialog != null) {
            this.showCallback.onShow();
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        this.dismissCallback.onDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.dismissCallback.onDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.dismissCallback.onDismiss();
    }
}
