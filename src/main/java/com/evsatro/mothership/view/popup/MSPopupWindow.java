package com.evsatro.mothership.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow base: the constructor hands its extra params to beforeInitWeNeedSomeParams, then
 * calls init, so subclasses set up there.
 */
public abstract class MSPopupWindow extends PopupWindow {

    protected Context mContext;
    protected View mContentView;

    public MSPopupWindow(View contentView, int width, int height, boolean focusable, Object... params) {
        super(contentView, width, height, focusable);
        mContentView = contentView;
        mContext = contentView.getContext();
        beforeInitWeNeedSomeParams(params);
        init();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void init();

    /**
     * Looks in the view given to the constructor, even after setContentView wrapped it.
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
