package com.braritor.xxt.album.common.util;

/**
 *
 * Multi-select adapter data has changed, their choices have changed the callback interface
 *
 *
 */
public interface IDataChangedListener {
    /**
     * notify
     */
    void notifyDataSetChanged();

    /**
     * notify position item selection status change
     * @param position mSourceList item location
     */
    void notifyItemSelectedStateChanged(int position);
}
