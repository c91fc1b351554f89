package com.example.lpermission.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

/**
 * Platform DialogFragment whose dialog is built by the caller. The builder is not kept across a
 * re-creation, so a re-created instance closes itself.
 */
public class CommonDialogFragment extends DialogFragment {

    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    private OnCallDialog mOnCallDialog;

    public static CommonDialogFragment newInstance(OnCallDialog callDialog, boolean cancelable) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.mOnCallDialog = callDialog;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mOnCallDialog == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return mOnCallDialog.getDialog(getActivity());
    }
}
