/*
 * A base PagerAdapter that acts as both click and long-click listener for its page views and turns
 * each event into a position callback. Subclasses store each page's position on its view under
 * TAG_CLICK and register this adapter as the view's listener. The handlers read the tag back and
 * pass it to the item listener that was set.
 */
package com.evsatro.mothership.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 *     desc   : 可设置tag的PagerAdapter
 */
public abstract class MSClickablePagerAdapter extends PagerAdapter implements View.OnLongClickListener, View.OnClickListener {

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // The tag must hold an Integer, because it is unboxed. If a click arrives before
        // setOnItemClickListener has been called, the call goes to a null listener.
        int position = (int) v.getTag(TAG_CLICK);

        mItemClickListener.onItemClick(position);
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag(TAG_CLICK);
        // The listener's return value is returned as is, so the listener decides whether the long
        // press counts as handled.
        return mItemLongClickListener.onItemLongClick(position);
    }


    protected static final int TAG_CLICK = 0x12345678;
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}
