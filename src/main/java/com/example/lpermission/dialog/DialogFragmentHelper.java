package com.example.lpermission.dialog;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;

/**
 * Dialogs of the permission helper, shown on a plain Activity's platform FragmentManager.
 */
public class DialogFragmentHelper {
    private static final String TAG_CONFIRM = DialogFragmentHelper.class.getSimpleName() + ":confirm";

    /**
     * A message with OK and cancel; the listener gets the button pressed
     * ({@link DialogInterface#BUTTON_POSITIVE} or {@link DialogInterface#BUTTON_NEGATIVE}).
     */
    public static CommonDialogFragment showConfirmDailog(FragmentManager fragmentManager, final String message,
                                                         final IDialogResultListener<Integer> listener) {
        final DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onDataResult(which);
            }
        };
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                context -> new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton("确定", onClick)
                        .setNegativeButton("取消", onClick)
                        .create(), true);
        dialogFragment.show(fragmentManager, TAG_CONFIRM);
        return dialogFragment;
    }
}
