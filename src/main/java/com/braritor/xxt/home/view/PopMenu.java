/*
 * Wraps a ListView in a content-sized PopupWindow. The adapter reads the same mItemList that
 * addItems appends to, so a notifyDataSetChanged is all it takes to show new rows. Clicks go to
 * the listener set on the list view, and the menu opens under an anchor view and closes with
 * dismiss.
 */
package com.braritor.xxt.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braritor.xxt.R;
import com.braritor.xxt.home.adapter.PopMenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页标题栏的弹出菜单: a list of text items shown by PopMenuAdapter in a PopupWindow.
 */
public class PopMenu {
    private final List<String> mItemList = new ArrayList<>();
    private final PopMenuAdapter mAdapter;
    private final ListView mListView;
    private final PopupWindow mPopupWindow;

    public PopMenu(Context context) {
        mAdapter = new PopMenuAdapter(context, mItemList);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setBackgroundColor(context.getResources().getColor(R.color.home_menu_bg));
        // The last argument makes the window focusable, so it takes touches and the back key while
        // shown.
        mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击外部可关闭
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background is what lets the outside-touch setting dismiss the window on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addItems(String[] items) {
        // Appends after any existing items, so calling it again with the same array lists them
        // twice.
        mItemList.addAll(Arrays.asList(items));
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
