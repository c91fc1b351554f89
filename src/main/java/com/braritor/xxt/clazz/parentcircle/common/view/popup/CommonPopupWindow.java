/*
 * Builds, shows and manages an Android PopupWindow from a PWBaseBuilder's settings. The
 * constructor runs a fixed pipeline: check the context, inflate and measure the root view if
 * needed, create the window, run the init callback, apply flags, show it, dim the host window,
 * then wire click and dismiss listeners. The builder is kept, so show() replays the same placement
 * and alpha later, and the context must be an Activity wherever the code casts it.
 */
package com.braritor.xxt.clazz.parentcircle.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 基类PopupWindow
 */
public class CommonPopupWindow implements ICommonPopupWindow {
    private static final String TAG = CommonPopupWindow.class.getSimpleName();
    protected SparseArray<View> mHolder;
    protected PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * Drives construction and every later show(); the constructor writes the inflated root view
     * and measured size back into it.
     */
    protected PWBaseBuilder mBuilder;

    public CommonPopupWindow(PWBaseBuilder builder, Context context) {
        checkContext(context);
        this.mBuilder = builder;
        // Inflation must come before measure, which needs a root view, and measure before the
        // PopupWindow constructor so it receives real pixel sizes.
        inflate(builder);
        measure(builder);
        mPopupWindow = new PopupWindow(builder.mRootView, builder.mWidth, builder.mHeight);
        init(builder.mRootView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        update(builder);
        showLocation(builder);
        setBackgroundAlphaWhenShow(builder.mAlphaWhenShow);
        setOnClickListenerList(builder);
        setDismissListener(builder);
    }

    private void checkContext(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("Context can`t be null!!! please check you context status");
        }
        mContext = context;
    }

    /**
     * 未指定根View时从布局加载
     *
     */
    private void inflate(PWBaseBuilder builder) {
        // A view passed through view() takes precedence; the layout id is inflated only when none
        // was given, with no parent view.
        if (null == builder.mRootView) {
            builder.mRootView = LayoutInflater.from(mContext).inflate(builder.mViewLayout, null);
        }
    }

    /**
     * 测量 PopupWindow
     *
     */
    private void measure(PWBaseBuilder builder) {
        // Runs only when both dimensions are WRAP_CONTENT; if just one is, both values reach
        // PopupWindow unchanged.
        if (builder.mWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                && builder.mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {

            // 以最大可用尺寸测量根View
            int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            builder.mRootView.measure(w, h);
            // These pixels replace WRAP_CONTENT in the builder, so later show() calls reuse them.
            builder.mWidth = builder.mRootView.getMeasuredWidth();
            builder.mHeight = builder.mRootView.getMeasuredHeight();
        }
    }

    private void update(PWBaseBuilder builder) {
        if (builder.mIsUpdate) {
            mPopupWindow.update();
        }
    }

    /**
     * 展示 PopupWindow
     *
     */
    private void showLocation(PWBaseBuilder builder) {
        // mShowLeftOrRight stays 0 unless showAtLeft or showAtRight set it, so plain
        // showAtLocation placement falls to the default branch.
        switch (builder.mShowLeftOrRight) {
            case PWBaseBuilder.SHOW_AT_LEFT:
                // Shifts x left by the popup width so the popup ends where the anchor begins; an
                // anchor at x=300 and a popup width of 200 give x=100.
                mPopupWindow.showAtLocation(builder.mArchView, builder.mGravity, builder.mLocation[0] - mPopupWindow.getWidth(), builder.mLocation[1]);
                Log.d(TAG, "showLocation: left: mLocation[0]: " + builder.mLocation[0] + ", mLocation[1]:" +
                        builder.mLocation[1] + ", width:" + builder.mX + ", height:" + mPopupWindow.getHeight());
                break;
            case PWBaseBuilder.SHOW_AT_RIGHT:
                mPopupWindow.showAtLocation(builder.mArchView, builder.mGravity, builder.mLocation[0] + mPopupWindow.getWidth(), builder.mLocation[1]);
                break;
            default:
                mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), builder.mGravity, builder.mX, builder.mY);
                break;
        }

    }

    private void setBackgroundAlphaWhenShow(float whenShow) {
        if (whenShow != -0.1F) {
            setBackgroundAlpha(whenShow);
        }
    }

    private void setOnClickListenerList(final PWBaseBuilder builder) {
        if (null != builder.mListenerList) {
            for (int i = 0; i < builder.mListenerList.size(); i++) {
                if (builder.mListenerList.valueAt(i) != null) {
                    final int index = i;
                    // The id must exist in the content view, or findViewById returns null and this
                    // call throws.
                    mPopupWindow.getContentView().findViewById(builder.mListenerList.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Auto-dismiss runs first, so the dismiss listener and alpha restore
                            // fire before the click listener.
                            if (builder.mIsAutoDismissWhenClick) {
                                dismiss();
                            }
                            builder.mListenerList.valueAt(index).onClick(v);
                        }
                    });
                }
            }
        }
    }

    private void setDismissListener(final PWBaseBuilder builder) {
        // With a dismiss alpha set, the user's listener runs first and the alpha is restored
        // afterwards; otherwise a listener is installed only if the user gave one.
        if (builder.mAlphaWhenDismiss != -0.1F) {
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (builder.mDismissListener != null) {
                        builder.mDismissListener.onDismiss();
                    }
                    setBackgroundAlpha(builder.mAlphaWhenDismiss);
                }
            });
        } else {
            if (builder.mDismissListener != null) {
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        builder.mDismissListener.onDismiss();
                    }
                });
            }
        }
    }

    protected final void init(View rootView) {
        // Called from the constructor, so subclass fields are still unset when the callback runs.
        if (mBuilder.mInitCallBack != null) {
            mBuilder.mInitCallBack.init(rootView);
        }
    }


    /**
     * 设置背景透明度
     *
     * @param alpha 透明度
     */
    private void setBackgroundAlpha(float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public static class CommonPopupWindowHelper {
        public static DisplayMetrics getDisplayMetrics(Context context) {
            return context.getResources().getDisplayMetrics();
        }

        public static int dpToPx(Context context, int dp) {
            // Adds 0.5 before truncating to round to the nearest pixel; density 2.75 and 10 dp
            // give 27.5 + 0.5 = 28.
            return (int) (getDisplayMetrics(context).density * dp + .5F);
        }
    }

    /**
     * 展示
     */
    @Override
    public void show() {
        // Reuses the builder's stored placement, including anchor coordinates captured when
        // showAtLeft or showAtRight ran.
        showLocation(mBuilder);
        setBackgroundAlphaWhenShow(mBuilder.mAlphaWhenShow);
    }

    /**
     * 消失
     */
    @Override
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public View getRootView() {
        return mBuilder.mRootView;
    }

    /**
     * 获取子View，并缓存
     *
     * @param viewId Inflate出子View的Id
     * @return 子View
     */
    @SuppressWarnings("unchecked")
    @Override
    public <V extends View> V getView(int viewId) {
        // Lookups are cached per id; a missing id stores null, which reads back as absent, so it
        // is searched again on each call.
        if (mHolder == null) {
            mHolder = new SparseArray<>();
        }
        View view = mHolder.get(viewId);
        if (view == null) {
            view = mPopupWindow.getContentView().findViewById(viewId);
            mHolder.put(viewId, view);
        }
        return (V) view;
    }

    @Override
    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

}
