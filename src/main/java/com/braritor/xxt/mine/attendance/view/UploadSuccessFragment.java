/*
 * Shows a confirmation dialog built through newInstance. newInstance stores the class name and
 * check type in the arguments bundle, so they survive when the fragment is recreated. onCreateView
 * reads them back, builds one message line from them and makes the OK button dismiss the dialog.
 */
package com.braritor.xxt.mine.attendance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;

/**
 * 考勤上报成功的提示框, 显示班级与检查类型(1 晨检, 其他 午检)
 */
public class UploadSuccessFragment extends DialogFragment {
    private static final String KEY_CLASS_NAME = "key_class_name";
    private static final String KEY_TYPE = "key_type";

    /**
     * Create the dialog through this factory. onCreateView reads getArguments() without a null
     * check, so a fragment built with the bare constructor fails there.
     */
    public static UploadSuccessFragment newInstance(String className, int type) {
        UploadSuccessFragment fragment = new UploadSuccessFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLASS_NAME, className);
        b.putInt(KEY_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload_success, container, false);
        // Only type 1 gives the morning label. Any other value gives the noon label, including a
        // missing key, which getInt returns as 0. For example, newInstance("三年二班", 2) shows
        // 三年二班午检考勤上报成功.
        String type = getArguments().getInt(KEY_TYPE) == 1 ? "晨检" : "午检";
        ((TextView) view.findViewById(R.id.upload_success_tv_info))
                .setText(getArguments().getString(KEY_CLASS_NAME) + type + "考勤上报成功");
        view.findViewById(R.id.upload_success_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
