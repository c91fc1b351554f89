package com.braritor.xxt.album.common.util;

import android.support.annotation.NonNull;

import com.evsatro.mothership.utils.Check;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Multi-select adapter data source, record the selected data source items
 *
 *
 */
public class MultiSelectController<T> {

    /** Normal display mode */
    public static final int NORMAL_SHOW_MODE = 0;
    /** Multi-select mode */
    public static final int MULTI_SELECT_MODE = 1;

    /** Multi-select mode or normal mode */
    private int mMode = NORMAL_SHOW_MODE;

    private IDataChangedListener mIDataChangedListener;
    private List<T> mSelectedList;
    private List<T> mSourceList;

    /**
     * Selection is kept by element, not by position, so lookups and removal rely on equals() of
     * the source items. Equal items in the source therefore share one selection state.
     */
    public MultiSelectController(List<T> srclist, @NonNull IDataChangedListener listener) {
        mIDataChangedListener = listener;
        mSourceList = srclist;
        mSelectedList = new LinkedList<>();
    }

    /**
     * Set the status data changes
     * @param mode
     */
    public void setMode(int mode) {
        // Leaving multi-select mode clears the selection. An unknown mode value changes nothing,
        // but the listener is still notified.
        switch (mode){
            case NORMAL_SHOW_MODE :
                mMode = NORMAL_SHOW_MODE;
                mSelectedList.clear();
                break;
            case MULTI_SELECT_MODE :
                mMode = MULTI_SELECT_MODE;
                break;
        }
        mIDataChangedListener.notifyDataSetChanged();
    }

    /**
     * Get the collection of selected data
     * @return
     */
    public List<T> getResult() {
        // Returns a new list, so callers can change it without touching the selection.
        return new ArrayList<>(mSelectedList);
    }


    /**
     * Get the specified data source bean position
     * @param bean
     * @return
     */
    public int indexOfSource(T bean) {
        return mSourceList.indexOf(bean);
    }

    /**
     * Gets the multi-select mode
     * @return 判断是否为多选模式
     */
    public boolean isSelectMode() {
        return mMode == MULTI_SELECT_MODE;
    }

    /**
     * Determine whether a data source is selected
     * @param position In the data source item position
     * @return The item is selected
     */
    public boolean isSelected(int position) {
        // A position outside the source list, or a null source, reads as unselected instead of
        // throwing.
        return !isPositionOutOfBoundary(position) && mSelectedList.contains(mSourceList.get(position));
    }

    /**
     * Gets the number of selected items
     * @return Number of selected items
     */
    public int getCount() {
        return mSelectedList.size();
    }

    /**
     * Select or deselect
     * @param position In the data source item position
     */
    public void selectOrUndo(int position) {
        // Outside multi-select mode or for a bad position this returns without notifying the
        // listener.
        if(!isSelectMode()) {
            return;
        }
        if(isPositionOutOfBoundary(position)) {
            return;
        }
        if(isSelected(position)) {
            mSelectedList.remove(mSourceList.get(position));
        } else {
            mSelectedList.add(mSourceList.get(position));
        }

        mIDataChangedListener.notifyItemSelectedStateChanged(position);
    }

    /**
     * Select All
     */
    public void selectAll() {
        if(!isSelectMode()) {
            return;
        }

        // Clearing first keeps items from being added twice, and the selection ends up in source
        // order.
        mSelectedList.clear();
        mSelectedList.addAll(mSourceList);

        mIDataChangedListener.notifyDataSetChanged();
    }

    /**
     * Clear the selection
     */
    public void clear() {
        // Unlike selectAll, this works in either mode.
        mSelectedList.clear();
        mIDataChangedListener.notifyDataSetChanged();
    }

    /**
     * Position is not out of bounds
     * @param position Locations in the data source
     * @return Exceeds the range
     */
    private boolean isPositionOutOfBoundary(int position) {
        return Check.isNull(mSourceList) || position < 0 || position >= mSourceList.size();
    }



}
