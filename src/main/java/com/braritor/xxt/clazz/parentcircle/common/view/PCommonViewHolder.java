/*
 * A RecyclerView holder that caches child views by id in a SparseArray, so each id is looked up in
 * the item view only on first use. The typed getters cast the cached view. Small helpers set tags
 * and visibility on views the caller passes in.
 */
package com.braritor.xxt.clazz.parentcircle.common.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder of the parent circle lists: looks child views up by id once and keeps them.
 */
public class PCommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public PCommonViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // A null result from findViewById is stored too, but SparseArray.get returns null for it,
        // so a missing id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        // The cast throws ClassCastException if the id belongs to a different view type.
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return (LinearLayout) getView(id);
    }

    public Button getButton(int id) {
        return (Button) getView(id);
    }

    public CheckBox getCheckBox(int id) {
        return (CheckBox) getView(id);
    }

    public RecyclerView getRecyclerView(int id) {
        return (RecyclerView) getView(id);
    }

    /**
     * This holder as the subclass the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <V> V convertViewHolder() {
        return (V) this;
    }

    public void setTag(View view, Object tag) {
        view.setTag(tag);
    }

    public void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }
}
