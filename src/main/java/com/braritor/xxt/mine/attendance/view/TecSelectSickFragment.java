/*
 * Shows the absence reasons from AttendanceConstant.TEC_SELECT_REASON as a vertical list and
 * reports the tapped row back to the caller. The adapter calls onItemClick, which puts the row
 * position into an Intent and calls the target fragment's onActivityResult directly. It then
 * closes the dialog. The caller must set a target fragment for the choice to arrive.
 */
package com.braritor.xxt.mine.attendance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.mine.attendance.adapter.TecDiaAdapter;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;

/**
 * 教师为选中的学生选择缺勤事由(病假、事假、迟到、旷课)的对话框。
 * 点击的位置以 CLICK_POSITION 交回目标 Fragment 的 onActivityResult, 结果码与请求码相同。
 */
public class TecSelectSickFragment extends DialogFragment implements MSClickableAdapter.OnItemClickListener {
    /**
     * The receiving fragment has to read the position with this same key string.
     */
    private static final String CLICK_POSITION = "CLICK_POSITION";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tec_select_sick, container, false);
        RecyclerView rc = (RecyclerView) view.findViewById(R.id.tec_select_sick_rc);
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        // The position sent back follows the order of TEC_SELECT_REASON, so the receiver must map
        // it with that same order.
        TecDiaAdapter adapter = new TecDiaAdapter(AttendanceConstant.TEC_SELECT_REASON);
        adapter.setOnItemClickListener(this);
        rc.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no target fragment the choice is dropped, and the tap only closes the dialog.
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            data.putExtra(CLICK_POSITION, position);
            getTargetFragment().onActivityResult(getTargetRequestCode(), getTargetRequestCode(), data);
        }
        // This runs in both cases, so every tap closes the dialog.
        dismiss();
    }
}
