/*
 * Shows a scrolling list of string choices as a 160dp drop-down under an anchor view, with one
 * position marked as selected. Tapping an item reports its value and position to OnSelectListener,
 * closes the popup and stores the position, so the next showPopupWindow scrolls to that item and
 * highlights it. setDataList and setSelectedPos let the owner swap the list and move the selection
 * between openings.
 */
package com.braritor.xxt.clazz.homework.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.braritor.xxt.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerDropDownPopup extends PopupWindow {

    private RecyclerView mRvTime;
    private SpinnerAdapter mAdapter;
    private OnSelectListener mListener;
    private List<String> mDataList;
    private Context mContext;
    private View mContentView;
    private int mWidth;
    private int mSelectedPos;

    /**
     * Fields are stored before initPopupWindow because initView reads the list, the selection and
     * the width; a null list becomes an empty one.
     */
    public TimePickerDropDownPopup(Context context, List<String> dataList, int selectedPos, OnSelectListener listener, int width) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mSelectedPos = selectedPos;
        this.mDataList = dataList != null ? dataList : new ArrayList<String>();
        this.mWidth = width;
        this.initPopupWindow();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Needs the adapter built in the constructor. The new list also becomes the one that item taps
     * read their values from.
     */
    public void setDataList(List<String> dataList) {
        this.mDataList = dataList;
        this.mAdapter.setDataList(mDataList);
    }

    public void setSelectedPos(int selectedPos) {
        this.mSelectedPos = selectedPos;
        this.mRvTime.scrollToPosition(selectedPos);
        this.mAdapter.setSelectedPos(mSelectedPos);
    }

    private void initPopupWindow() {
        this.mContentView = LayoutInflater.from(this.mContext).inflate(
                R.layout.homework_time_picker_spinner_popup, null);
        this.setContentView(this.mContentView);
        // At density 2.0, 160dp becomes 320.5, which truncates to 320 pixels.
        this.setHeight(dpToPx(mContext, 160));
        this.setWidth(this.mWidth);
        // Being focusable and outside-touchable lets the popup receive key events and close on a
        // touch outside it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.HomeworkTimePickerAnim);
        // Back dismisses an open popup; returning false passes the event on to other handlers as
        // well.
        this.mContentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                dismiss();
            }

            return false;
        });
        this.initView();
    }

    private void initView() {
        this.mRvTime = (RecyclerView) this.mContentView.findViewById(R.id.picker_spinner_rv_time);
        this.mRvTime.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mRvTime.addItemDecoration(new TimePickerItemDecoration(2.5f,
                Color.parseColor("#eeeeee"), dpToPx(mContext, 10), dpToPx(mContext, 10)));
        // A pick fires only when a listener is set. The popup then dismisses and stores the
        // position for its next opening.
        this.mAdapter = new SpinnerAdapter(this.mDataList, (v, position) -> {
            if (this.mListener != null) {
                this.mListener.onSelected(this.mDataList.get(position), position);
                this.dismiss();
                this.setSelectedPos(position);
            }
        });
        this.mRvTime.setAdapter(this.mAdapter);
        this.mAdapter.setSelectedPos(this.mSelectedPos);
        this.mRvTime.scrollToPosition(this.mSelectedPos);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The selection is applied again after showing so the list scrolls to it on every
            // opening. A call while the popup is already showing does nothing.
            this.showAsDropDown(parent);
            this.setSelectedPos(this.mSelectedPos);
        }
    }

    public void hidePopupWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    public interface OnSelectListener {
        void onSelected(String value, int position);
    }

    private int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input, e.g.
        // 10dp at density 1.5 gives 15.5, which becomes 15.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }
}
