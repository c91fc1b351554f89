/*
 * Builds each common dialog inside an OnCallDialog callback and passes it to show. show wraps the
 * callback in an MSCommonDialogFragment and adds that fragment under one tag. Because the callback
 * runs only when the fragment creates its dialog, the dialog gets the hosting activity as its
 * context. The theme and button texts from init are read at that moment, so they also reach
 * fragments queued but not yet shown. Results go to IDialogResultListener callbacks; a null
 * listener is allowed and receives nothing.
 */
package com.evsatro.mothership.component.fragment.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Shows the common dialogs (progress, tips, confirm, list, text input, date) as
 * MSCommonDialogFragments. Confirm results are the DialogInterface button ids (-1 positive), list
 * results the chosen index.
 */
public class MSDialogFragmentHelper {

    /**
     * Every dialog is added under this same tag, so the tag does not tell several open dialogs
     * apart.
     */
    private static final String TAG = "MSDialogFragmentHelper";

    /**
     * Zero means no theme: the builders then use the constructors without a theme argument, which
     * take the context's default dialog theme.
     */
    private static int sTheme;
    /**
     * The button texts in effect until init replaces them.
     */
    private static String sPositive = "OK";
    private static String sNegative = "Cancel";

    /**
     * Sets the dialog theme and the two button texts for every later dialog.
     */
    public static void init(int themeResId, String positive, String negative) {
        sTheme = themeResId;
        sPositive = positive;
        sNegative = negative;
    }

    private static AlertDialog.Builder builder(Context context, String title) {
        AlertDialog.Builder builder = sTheme != 0 ? new AlertDialog.Builder(context, sTheme) : new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    private static MSCommonDialogFragment show(FragmentManager fm, MSCommonDialogFragment.OnCallDialog callDialog,
                                               boolean cancelable, MSCommonDialogFragment.OnDialogCancelListener cancelListener) {
        MSCommonDialogFragment fragment = MSCommonDialogFragment.newInstance(callDialog, cancelable, cancelListener);
        // commitAllowingStateLoss lets a dialog be added after the activity has saved its state
        // without throwing, but that add may be lost if the state is later restored. The fragment
        // is returned so the caller can dismiss it.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    public static MSCommonDialogFragment showProgress(FragmentManager fm, String message) {
        // Defaults to a cancelable dialog with no cancel listener.
        return showProgress(fm, message, true, null);
    }

    public static MSCommonDialogFragment showProgress(FragmentManager fm, String message, boolean cancelable) {
        return showProgress(fm, message, cancelable, null);
    }

    public static MSCommonDialogFragment showProgress(FragmentManager fm, final String message, boolean cancelable,
                                                      MSCommonDialogFragment.OnDialogCancelListener cancelListener) {
        return show(fm, new MSCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                // Has no buttons, so it stays open until it is cancelled or the caller dismisses
                // the returned fragment.
                ProgressDialog dialog = sTheme != 0 ? new ProgressDialog(context, sTheme) : new ProgressDialog(context);
                dialog.setMessage(message);
                return dialog;
            }
        }, cancelable, cancelListener);
    }

    public static MSCommonDialogFragment showTips(FragmentManager fm, final String message) {
        return show(fm, new MSCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                // The button has no listener; pressing it only dismisses the dialog.
                return builder(context, null).setMessage(message).setPositiveButton(sPositive, null).create();
            }
        }, true, null);
    }

    public static MSCommonDialogFragment showConfirmDailog(FragmentManager fm, final String message,
                                                           final IDialogResultListener<Integer> listener) {
        return show(fm, new MSCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is DialogInterface.BUTTON_NEGATIVE (-2) for the negative
                            // button; a back press or outside touch cancels the dialog without
                            // calling the listener at all.
                            listener.onDataResult(which);
                        }
                    }
                };
                return builder(context, null).setMessage(message)
                        .setPositiveButton(sPositive, onClick).setNegativeButton(sNegative, onClick).create();
            }
        }, true, null);
    }

    public static MSCommonDialogFragment showListDialog(FragmentManager fm, String title, String[] items,
                                                        IDialogResultListener<Integer> listener) {
        // Defaults to a cancelable list.
        return showListDialog(fm, title, items, listener, true);
    }

    public static MSCommonDialogFragment showListDialog(FragmentManager fm, final String title, final String[] items,
                                                        final IDialogResultListener<Integer> listener, boolean cancelable) {
        return show(fm, new MSCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                // Tapping a row dismisses the dialog; cancelling it reports nothing to the
                // listener.
                return builder(context, title).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDataResult(which);
                        }
                    }
                }).create();
            }
        }, cancelable, null);
    }

    public static MSCommonDialogFragment showInsertDialog(FragmentManager fm, String title, IDialogResultListener<String> listener) {
        return showInsertDialog(fm, title, listener, true);
    }

    public static MSCommonDialogFragment showInsertDialog(FragmentManager fm, String title,
                                                          IDialogResultListener<String> listener, boolean cancelable) {
        // Plain single-line text input.
        return showInput(fm, title, InputType.TYPE_CLASS_TEXT, listener, cancelable);
    }

    public static MSCommonDialogFragment showPasswordInsertDialog(FragmentManager fm, String title,
                                                                  IDialogResultListener<String> listener, boolean cancelable) {
        // The password variation takes effect only together with TYPE_CLASS_TEXT, hence the OR;
        // the typed text is masked.
        return showInput(fm, title, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, listener, cancelable);
    }

    /**
     * The listener gets the typed text when the positive button is pressed.
     */
    private static MSCommonDialogFragment showInput(FragmentManager fm, final String title, final int inputType,
                                                    final IDialogResultListener<String> listener, boolean cancelable) {
        return show(fm, new MSCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                // A new EditText is created for each dialog built, bound to that context; the
                // positive button's listener reads it back.
                final EditText editText = new EditText(context);
                editText.setInputType(inputType);
                return builder(context, title).setView(editText)
                        .setPositiveButton(sPositive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    // Empty input still reaches the listener, as an empty string;
                                    // the negative button dismisses without any call.
                                    listener.onDataResult(editText.getText().toString());
                                }
                            }
                        }).setNegativeButton(sNegative, null).create();
            }
        }, cancelable, null);
    }

    /**
     * A date picker starting at calendar; the listener gets a Calendar holding the picked day.
     */
    public static MSCommonDialogFragment showDataDialog(FragmentManager fm, final String title, final Calendar calendar,
                                                        final IDialogResultListener<Calendar> listener, boolean cancelable) {
        return show(fm, new MSCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Cloning leaves the caller's calendar unchanged and carries its time of
                        // day and time zone into the result; only the year, month and day change.
                        // The month is zero-based as in Calendar, so March arrives as 2.
                        Calendar result = (Calendar) calendar.clone();
                        result.set(year, month, dayOfMonth);
                        if (listener != null) {
                            listener.onDataResult(result);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.setTitle(title);
                return dialog;
            }
        }, cancelable, null);
    }
}
