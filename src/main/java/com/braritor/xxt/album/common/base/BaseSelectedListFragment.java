/*
 * Adds a multi-select mode to a list fragment. init creates a MultiSelectController over the
 * subclass's data list and registers this fragment as its IDataChangedListener. The controller's
 * change notifications are forwarded to whatever adapter the RecyclerView currently holds. The
 * adapter built by getClickableAdapter gets this fragment as its item click listener. Each click
 * is routed by the controller's select mode: in select mode the item's selection is toggled and
 * then the external listener is called, and in normal mode the click is only forwarded.
 */
package com.braritor.xxt.album.common.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.album.common.util.IDataChangedListener;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.base.fragment.BaseListFragment;
import com.braritor.xxt.base.view.ClickableAdapter;

import java.util.List;

/**
 * 提供多选模式的基类
 */
public abstract class BaseSelectedListFragment<T> extends BaseListFragment implements ClickableAdapter.OnItemClickListener, IDataChangedListener {
    protected MultiSelectController<T> mSelectController;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // getDataList is called here, so the subclass's list must already exist when init runs.
        mSelectController = new MultiSelectController<>(getDataList(), this);
    }

    @Override
    protected final RecyclerView.Adapter getAdapter() {
        // mSelectController is assigned only in init, so an adapter built before init would
        // receive null.
        ClickableAdapter adapter = getClickableAdapter(mSelectController);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * @param selectController
     * @return adapter
     */
    protected abstract ClickableAdapter getClickableAdapter(MultiSelectController<T> selectController);

    /**
     * @return List<T> 数据源
     */
    protected abstract List<T> getDataList();

    /**
     * 因为数据源在adapter已经传入了，就在Fragment中进行更改数据源的数据调用
     */
    @Override
    public void notifyDataSetChanged() {
        // With no recycler view or adapter yet, the notification is silently dropped.
        if (mMultiRecyclerView != null && mMultiRecyclerView.getAdapter() != null) {
            mMultiRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 通知对应位置item的选中状态更改，通过MultiRecyclerView的getAdapter方法获取当前adapter
     */
    @Override
    public void notifyItemSelectedStateChanged(int poistion) {
        if (mMultiRecyclerView != null && mMultiRecyclerView.getAdapter() != null) {
            mMultiRecyclerView.getAdapter().notifyItemChanged(poistion);
        }
    }


    /**
     * Optional receiver of item clicks in both modes; with none set, normal-mode clicks have no
     * effect.
     */
    private OnItemMultiClickListener mOnItemMultiClickListener;

    /**
     * 设置item点击监听，mSelectController中选中的为选中的数据源
     *
     * @param onItemClickListener
     */
    public void setmOnItemMultiClickListener(OnItemMultiClickListener onItemClickListener) {
        this.mOnItemMultiClickListener = onItemClickListener;
    }

    public MultiSelectController<T> getSelectController() {
        return mSelectController;
    }

    /**
     * item点击，根据当前是否为多选模式分发
     * <p>
     * <p>step1: 数据源 - {@link #getDataList()}</p>
     * <p>step2: 刷新UI - {@link #getClickableAdapter(MultiSelectController)}</p>
     * <p>step3: onItem注册 - {@link #onItemClick(View, int)}</p>
     * <p>step4: {@link #mSelectController}</p>
     */
    @Override
    public final void onItemClick(View view, int position) {
        // Final so that every click passes through the mode check and selection toggling.
        if (mSelectController.isSelectMode()) {
            // 多选模式
            onItemClickInMultiMode(view, position);
        } else {
            // 正常模式
            onItemClickInNormalMode(view, position);
        }
    }

    /**
     * 当前为正常模式
     *
     * @param view
     * @param position
     */
    private void onItemClickInNormalMode(View view, int position) {
        if (!Check.isNull(mOnItemMultiClickListener)) {
            mOnItemMultiClickListener.onItemClickInNormalMode(view, position);
        }
    }


    /**
     * 当前为多选模式
     *
     * @param view     当前View
     * @param position 点击的item位置
     */
    private void onItemClickInMultiMode(View view, int position) {
        // The selection is toggled before the listener runs, so the listener sees the updated
        // state.
        mSelectController.selectOrUndo(position);
        if (!Check.isNull(mOnItemMultiClickListener)) {
            mOnItemMultiClickListener.onItemClickInMultiMode(view, position);
        }
    }

    /**
     * 多选
     */
    public static interface OnItemMultiClickListener {
        /**
         * 正常模式item点击回调
         *
         * @param view
         * @param position
         */
        public void onItemClickInNormalMode(View view, int position);

        /**
         * 多选模式下item点击回调
         *
         * @param view
         * @param position
         */
        public void onItemClickInMultiMode(View view, int position);
    }
}
