/*
 * A popup window whose content holds a RecyclerView, filled from a list through an adapter that
 * the constructor builds. The adapter keeps no data of its own. Item count, holder creation and
 * binding all call back into this class, which reads mDatas and uses the abstract
 * onCreateViewHolder and onBindVH. Taps and long presses come back through onItemClick and
 * onItemLongClick. Subclasses supply the layout manager, the holders and the binding.
 */
package com.evsatro.mothership.view.popup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;

import java.util.List;

/**
 *     desc   : recyclerView型popupWindow
 */
public abstract class MSPopupWindowForRecyclerView<T, V extends RecyclerView.ViewHolder> extends MSPopupWindow {

    private RecyclerView mRecyclerView;
    protected List<T> mDatas;

    public MSPopupWindowForRecyclerView(View view, int recyclerViewId, int width, int height, boolean focusable, List<T> datas) {
        super(view, width, height, focusable);
        // A null list leaves mDatas unassigned. A non-null list is kept by reference, so the
        // adapter counts and binds whatever that list holds once it is notified.
        if (datas != null) {
            mDatas = datas;
        }

        mRecyclerView = (RecyclerView) findViewById(recyclerViewId);
        // getLayoutManager runs inside this constructor, before the subclass constructor body and
        // its field initializers. It must therefore not depend on subclass fields.
        mRecyclerView.setLayoutManager(getLayoutManager());
        MSClickableAdapter adapter = new MSClickableAdapter() {
            @Override
            public void onBindVH(RecyclerView.ViewHolder holder, int position) {
                // The cast is unchecked. It holds because every holder is created by
                // onCreateViewHolder, which returns V.
                MSPopupWindowForRecyclerView.this.onBindVH((V) holder,
                        MSPopupWindowForRecyclerView.this.mDatas.get(position), position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
                return MSPopupWindowForRecyclerView.this.onCreateViewHolder(parent, viewType);
            }

            @Override
            public int getItemCount() {
                return MSPopupWindowForRecyclerView.this.mDatas.size();
            }
        };
        adapter.setOnItemClickListener(new MSClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MSPopupWindowForRecyclerView.this.onItemClick(v, position);
            }
        });
        adapter.setOnLongClickListener(new MSClickableAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                return MSPopupWindowForRecyclerView.this.onItemLongClick(view, position);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 设置 LayoutManager
     * 参见
     * {@link android.support.v7.widget.LinearLayoutManager}
     * {@link android.support.v7.widget.GridLayoutManager}
     * {@link android.support.v7.widget.StaggeredGridLayoutManager}
     *
     * @return LayoutManager
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 同RecyclerView的实现一样
     */
    protected abstract V onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 同RecyclerView的实现一样
     */
    protected abstract void onBindVH(V holder, T data, int position);

    /**
     * Does nothing by default. Subclasses override it to react to a tap on the item at position.
     */
    protected void onItemClick(View v, int position) {

    }

    /**
     * Returns false unless overridden, and the value is handed back to the adapter's long-click
     * listener.
     */
    protected boolean onItemLongClick(View v, int position) {
        return false;
    }


}
