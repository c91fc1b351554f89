/*
 * A RecyclerView view holder that looks up child views of its item view by id once and caches
 * them, so repeated binds skip findViewById. getBadgeView builds on the same cache, and the
 * setText, setImageResource and visibility helpers all go through getView. setText and
 * setImageResource return the holder so calls can be chained. pos holds an adapter position that
 * the caller sets.
 */
package com.braritor.xxt.base.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 简单的 ViewHolder
 */

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found under mContentView. SparseArray.get gives null both for a
     * missing entry and for a stored null, so an id that found nothing is searched again on the
     * next call.
     */
    private SparseArray<View> mViews;
    private SparseArray<BadgeView> mBadgeViews;
    private View mContentView;
    //viewHolder在Adapter中的位置
    private int pos = RecyclerView.NO_POSITION;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        mContentView = itemView;
        mViews = new SparseArray<View>();
        mBadgeViews = new SparseArray<BadgeView>();
    }

    /**
     * Unchecked cast: the caller's T must match the real view type, or a ClassCastException
     * appears at the call site.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Creates one BadgeView per id, attached to the cached child view, and returns that same
     * instance on later calls.
     */
    public <T extends BadgeView> T getBadgeView(int viewId) {
        BadgeView badgeView = mBadgeViews.get(viewId);
        if (badgeView == null) {
            badgeView = new BadgeView(mContentView.getContext(), getView(viewId));
            mBadgeViews.put(viewId, badgeView);
        }
        return (T) badgeView;
    }

    public SimpleViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public SimpleViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public SimpleViewHolder setImageResource(int id, int resid) {
        ImageView iv = getView(id);
        iv.setImageResource(resid);
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Returns RecyclerView.NO_POSITION until setPos is called.
     */
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setViewGone(int id) {
        View view = getView(id);
        view.setVisibility(View.GONE);
    }

    public void setViewVisible(int id) {
        View view = getView(id);
        view.setVisibility(View.VISIBLE);
    }
}
