/*
 * Popup for picking a fever temperature from a four-column grid. FeverTemAdapter supplies the
 * cells, and its item clicks come back here. The chosen entry is recorded from
 * AttendanceConstant.FEVER_TEM_LITS before the listener from setListener is told the view and
 * position. A key listener on the focusable content view consumes the back key while the popup is
 * shown.
 */
package com.braritor.xxt.mine.attendance.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.mine.attendance.adapter.FeverTemAdapter;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;

/**
 * @Description 类描述:发热登记
 */
public class  FeverTemPopup extends PopupWindow implements MSClickableAdapter.OnItemClickListener {
    private View view;
    private FeverTemAdapter mFeverAdapter;
    RecyclerView mRc;
    private OnTemClickListener mListener;

    public  FeverTemPopup(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_fever_tem, null);
        mRc = (RecyclerView) view.findViewById(R.id.fever_tem_pop);
        // A vertical staggered grid with four spans lets cells of different heights pack into
        // columns.
        mRc.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mFeverAdapter = new FeverTemAdapter();
        mRc.setAdapter(mFeverAdapter);
        mFeverAdapter.setOnItemClickListener(this);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        // 这个很重要
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The key listener only sees key events once the view has focus, which the two focusable
        // calls above allow.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key is consumed on release only, and only while the popup is showing, so the
                // back key does not close it that way. Every other key, and the press half,
                // returns false and is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (FeverTemPopup.this.isShowing())
                        return true;
                }
                return false;
            }
        });
    }

    private String mSelectTem;

    @Override
    public void onItemClick(View view, int position) {
        // This assumes the adapter shows FEVER_TEM_LITS in the same order, so a position indexes
        // the same entry in both.
        mSelectTem = AttendanceConstant.FEVER_TEM_LITS.get(position);
        mListener.onFeverClick(view, position);
    }

    public void setListener(OnTemClickListener OnTemClickListener) {
        mListener = OnTemClickListener;
    }

    public interface OnTemClickListener {
        void onFeverClick(View view, int position);
    }
}
