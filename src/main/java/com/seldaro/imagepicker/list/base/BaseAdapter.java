/*
 * Base RecyclerView adapter that keeps its items in a list and passes each bound row both its item
 * and its position, so subclasses implement only the three-argument onBindVH.
 */
package com.seldaro.imagepicker.list.base;

import android.support.v7.widget.RecyclerView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:简单适配器
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T>
		extends MSClickableAdapter<VH> {
	/**
	 * 数据源
	 */
	protected List<T> mDatas = new ArrayList<>();

	public void setDatas(List<T> datas) {
		mDatas = datas;
	}

	public List<T> getDatas() {
		return mDatas;
	}

	@Override public final void onBindVH(VH holder, int position) {
		onBindVH(holder, mDatas.get(position), position);
	}

	public abstract void onBindVH(VH holder, T data, int position);

	@Override public int getItemCount() {
		// A null list set through setDatas counts as empty, so nothing is bound.
		return mDatas == null ? 0 : mDatas.size();
	}

	public MSClickableAdapter.OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public MSClickableAdapter.OnItemLongClickListener getOnItemLongClickLisetener() {
		return mOnItemLongClickListener;
	}

}
