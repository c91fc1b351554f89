package com.braritor.xxt.clazz.parentcircle.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells when the soft keyboard comes up (the layout gets shorter) or goes
 * away (it gets taller again).
 */
public class ResizeRelativeLayout extends RelativeLayout {

    private OnResizeChangeListener mOnResizeChangeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmOnResizeChangeListener(OnResizeChangeListener listener) {
        mOnResizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and a width change (rotation) are no keyboard.
        if (mOnResizeChangeListener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (h < oldh) {
            mOnResizeChangeListener.show();
        } else if (h > oldh) {
            mOnResizeChangeListener.hide();
        }
    }

    public interface OnResizeChangeListener {
        void show();

        void hide();
    }
}
