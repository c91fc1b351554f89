/*
 * Collects every setting a CommonPopupWindow reads, through chainable setters that store one value
 * and return this. Nothing is checked until build, which constructs the window and so shows it at
 * once. Both alpha fields use -0.1F to mean leave the window alpha alone, and mShowLeftOrRight
 * stays 0 unless an anchored placement is chosen.
 */
package com.braritor.xxt.clazz.parentcircle.common.view.popup;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PWBaseBuilder {
    /**
     * Both differ from the default 0, which selects plain showAtLocation placement.
     */
    protected static final int SHOW_AT_RIGHT = -11;
    protected static final int SHOW_AT_LEFT = -1;

    protected boolean mFocusable;
    protected boolean mOutsideTouchable;
    protected View mRootView;
    protected int mViewLayout;
    protected View mArchView; // 左右弹出时依托的View
    protected int mX;
    protected int mY;
    protected int mGravity; // showAtLeft / showAtRight 时Gravity设置为0
    protected PopupWindow.OnDismissListener mDismissListener;
    /**
     * The anchor's on-screen top-left corner, set by showAtLeft or showAtRight and null otherwise.
     */
    protected int[] mLocation;
    protected float mAlphaWhenDismiss;
    protected int mAnimationStyle;
    protected int mWidth;
    protected int mHeight;
    protected int mShowLeftOrRight;
    protected SparseArray<View.OnClickListener> mListenerList;
    protected float mAlphaWhenShow;
    protected boolean mIsUpdate;
    protected boolean mIsAutoDismissWhenClick;
    protected InitCallBack mInitCallBack;

    public PWBaseBuilder() {
        this.mFocusable = true;
        this.mOutsideTouchable = true;
        this.mAnimationStyle = android.R.style.Animation_Dialog;
        // WRAP_CONTENT in both sizes makes CommonPopupWindow measure the content view and replace
        // them with pixels.
        this.mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.mLocation = null;
        this.mAlphaWhenShow = -0.1F;
        this.mAlphaWhenDismiss = -0.1F;
        this.mIsAutoDismissWhenClick = true;
    }

    public PWBaseBuilder view(View rootView) {
        mRootView = rootView;
        return this;
    }

    /**
     * 设置被Inflate的layout视图
     */
    public PWBaseBuilder layoutId(@LayoutRes int layoutId) {
        mViewLayout = layoutId;
        return this;
    }

    /**
     * 设置PopupWindow获得焦点
     */
    public PWBaseBuilder focusable(boolean isFocusable) {
        mFocusable = isFocusable;
        return this;
    }

    /**
     * 设置PopupWindow外部区域是否可触摸
     */
    public PWBaseBuilder outsideTouchable(boolean isOutsideTouchable) {
        mOutsideTouchable = isOutsideTouchable;
        return this;
    }

    /**
     * 设置PopupWindow进出动画
     */
    public PWBaseBuilder animationStyle(@StyleRes int animationStyleId) {
        mAnimationStyle = animationStyleId;
        return this;
    }

    /**
     * When true, PopupWindow.update() is called once during construction, before the popup is
     * shown.
     */
    public PWBaseBuilder update(boolean isUpdate) {
        mIsUpdate = isUpdate;
        return this;
    }

    /**
     * 设置 宽
     *
     * @param width  宽
     */
    public PWBaseBuilder width(int width) {
        // Measurement happens only if width and height are both left as WRAP_CONTENT.
        mWidth = width;
        return this;
    }

    public PWBaseBuilder height(int height) {
        mHeight = height;
        return this;
    }

    /**
     * 弹出的位置
     *
     * @param x X坐标
     * @param y Y坐标
     */
    public PWBaseBuilder showAtLocation(int gravity, int x, int y) {
        // Does not reset the left/right mode, so after showAtLeft or showAtRight these x and y are
        // ignored while this gravity replaces NO_GRAVITY.
        mGravity = gravity;
        mX = x;
        mY = y;
        return this;
    }

    public PWBaseBuilder showAtLeft(View archView) {
        mArchView = archView;
        mGravity = Gravity.NO_GRAVITY;
        // The position is read now, not at show time, so the anchor should already be laid out and
        // later moves are not followed.
        mLocation = getLocationAccordingView(archView);
        mShowLeftOrRight = SHOW_AT_LEFT;
        return this;
    }

    public PWBaseBuilder showAtRight(View archView) {
        mArchView = archView;
        mGravity = Gravity.NO_GRAVITY;
        mLocation = getLocationAccordingView(archView);
        mShowLeftOrRight = SHOW_AT_RIGHT;
        return this;
    }

    /**
     * 设置消失的监听器
     *
     * @param listener OnDismissListener
     */
    public PWBaseBuilder dismissListener(PopupWindow.OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    /**
     * 批量设置点击监听器
     *
     * @param viewId   所要设置的View的Id
     * @param listener OnClickListener
     */
    public PWBaseBuilder clickListener(int viewId, View.OnClickListener listener) {
        // Null listeners are skipped; registering an id twice keeps only the later listener, since
        // SparseArray.put replaces it.
        if (listener != null) {
            if (null == mListenerList) {
                mListenerList = new SparseArray<>();
            }
            mListenerList.put(viewId, listener);
        }
        return this;
    }

    /**
     * 弹窗出现时，设置背景透明度
     *
     * @param alphaWhenShow 透明度
     */
    public PWBaseBuilder backgroundAlphaWhenShow(float alphaWhenShow) {
        // Any value other than -0.1F is applied as the Activity window alpha each time the popup
        // is shown.
        mAlphaWhenShow = alphaWhenShow;
        return this;
    }

    /**
     * 弹窗消失时，设置背景透明度
     *
     * @param alphaWhenDismiss 透明度
     */
    public PWBaseBuilder backgroundAlphaWhenDismiss(float alphaWhenDismiss) {
        // Applied after any user dismiss listener; leaving -0.1F means a dimmed window is not
        // restored.
        this.mAlphaWhenDismiss = alphaWhenDismiss;
        return this;
    }

    /**
     * 弹窗点击后，是否自动消失，默认消失
     *
     * @param isAutoDismiss 是否自动消失
     */
    public PWBaseBuilder isAutoDismissWhenClick(boolean isAutoDismiss) {
        // When on, each registered click dismisses the popup before calling its listener.
        mIsAutoDismissWhenClick = isAutoDismiss;
        return this;
    }

    /**
     * 设置初始化回调
     *
     * @param cb InitCallBack
     */
    public PWBaseBuilder initCallBack(InitCallBack cb) {
        // The callback runs inside the window constructor, after the PopupWindow exists and before
        // it is shown.
        mInitCallBack = cb;
        return this;
    }

    /**
     * 获得依托对象所处的Location
     *
     * @param archView 依托的View
     * @return mLocation
     */
    private int[] getLocationAccordingView(View archView) {
        int[] mLocation = new int[2];
        // 获得依托View的左上角位置
        archView.getLocationOnScreen(mLocation);
        return mLocation;
    }

    /**
     * 初次创建PopupWindow
     *
     * @param c    Context
     * @return CommonPopupWindow
     */
    public CommonPopupWindow build(Context c) {
        // The returned window is already showing; call show() on it to display it again after
        // dismissal.
        return new CommonPopupWindow(this, c);
    }

    public interface InitCallBack {
        void init(View rootView);
    }
}
