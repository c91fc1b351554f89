/*
 * A bottom-style popup that lists application types from AttendanceConstant.APPLT_TYPE_LIST and
 * reports the user's choice. A vertical RecyclerView fills it, and its item clicks come back here
 * through onItemClick. The position is then forwarded to the popupClickListener set with
 * setListener. The back button forwards to the same listener's back method. setListener has to be
 * called before the popup can be clicked.
 */
package com.braritor.xxt.mine.attendance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.mine.attendance.adapter.ApplyTypeAdapter;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;

/**
 * @Description 类描述:发热登记选择类型的popupwiindow
 */
public class ApplyTypePopupwin extends PopupWindow implements MSClickableAdapter.OnItemClickListener {
    private View mPopView;
    private RecyclerView mRc;
    private ApplyTypeAdapter mTypeAdapter;
    private popupClickListener mPopupListener;
    private Button mButton;
    public ApplyTypePopupwin(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.popup_sick, null);
        mRc = (RecyclerView) mPopView.findViewById(R.id.sickpopup_rc);
        mButton = (Button) mPopView.findViewById(R.id.sickpopup_back);
        // Each list position matches the index of the same entry in APPLT_TYPE_LIST, and that
        // index is the position reported to the listener.
        mTypeAdapter = new ApplyTypeAdapter(AttendanceConstant.APPLT_TYPE_LIST);
        mRc.setLayoutManager(new LinearLayoutManager(context));
        mTypeAdapter.setOnItemClickListener(this);
        mRc.setAdapter(mTypeAdapter);
        this.setContentView(mPopView);
        // A background drawable is set so the popup has a window background while the transparent
        // colour keeps the layout's own look.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
       this. setBackgroundDrawable(dw);
       // Converts 250 dp to pixels for the current screen, for example 500 px at a density of 2.0.
       this. setHeight( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics()));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupListener.back();

            }
        });
        // Making the content view focusable lets it receive focus and key events while the popup
        // is shown.
        mPopView.setFocusable(true); // 这个很重要
        mPopView.setFocusableInTouchMode(true);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes only the adapter position, and the caller maps it back to an entry in
        // APPLT_TYPE_LIST.
        mPopupListener.click(position);
    }

    public void  setListener(popupClickListener popupClickListener){
        mPopupListener=popupClickListener;
    }

    /**
     * Implemented by the popup's owner, which receives click with the chosen index or back when
     * the back button is pressed.
     */
    public interface popupClickListener {
        void click(int position);
        void back();
    }
}
