/*
 * Abstract RecyclerView adapter that inherits everything from MSClickableAdapter and declares no
 * members of its own.
 */
package com.braritor.xxt.base.view;

import android.support.v7.widget.RecyclerView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;

public abstract class ClickableRecyclerAdapter<V extends RecyclerView.ViewHolder> extends
		MSClickableAdapter<V> {
}
