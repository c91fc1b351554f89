package com.evsatro.mothership.component.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * DialogFragment around a Dialog that OnCallDialog builds, so the dialog is made again after the
 * fragment is recreated. The cancel listener hears back presses and outside touches.
 */
public class MSCommonDialogFragment extends DialogFragment {

    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }

    private OnCallDialog mOnCallDialog;
    private OnDialogCancelListener mCancelListener;

    public static MSCommonDialogFragment newInstance(OnCallDialog callDialog, boolean cancelable) {
        return newInstance(callDialog, cancelable, null);
    }

    public static MSCommonDialogFragment newInstance(OnCallDialog callDialog, boolean cancelable, OnDialogCancelListener cancelListener) {
        MSCommonDialogFragment fragment = new MSCommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.mOnCallDialog = callDialog;
        fragment.mCancelListener = cancelListener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After a process restart the builder is gone, so the recreated fragment closes itself.
        if (mOnCallDialog == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return mOnCallDialog.getDialog(getActivity());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
    }
}
