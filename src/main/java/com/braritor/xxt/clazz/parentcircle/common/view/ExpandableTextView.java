/*
 * Shows a body text capped at a configurable line count, with a toggle label that switches between
 * the capped and the full text, and offers a copy dialog when the body is long-pressed. The two
 * child TextViews come from the layout and are bound in onFinishInflate, so the view must be
 * inflated with children that carry the collapse_expand and expandable_text ids. Each measure pass
 * first lifts the cap to count the real lines. It then hides the toggle when the text fits, or
 * reapplies the cap while collapsed. Clicks report the current collapse state to an optional
 * listener.
 */
package com.braritor.xxt.clazz.parentcircle.common.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braritor.xxt.R;

/**
 * 可扩展的文本显示控件。
 * <p/>
 * 初始显示部分文本，点击后显示全部文本
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();
    /**
     * Each instance has its own listener, so a click reports the post that this view shows.
     */
    public onExpandableClickListener mOnExpandableClickListener;
    /**
     * 显示部分文本的状态
     */
    private boolean mIsCollapse = true;
    /**
     * Body text view; it is null until onFinishInflate, so the setters below only work after
     * inflation.
     */
    private TextView mTvText;
    /**
     * Toggle label, which shows EXPAND_TEXT while collapsed and COLLAPSE_TEXT while expanded.
     */
    private TextView mTvExpandOrCollapse;
    /**
     * 最多显示的行数
     */
    private int mMaxLines;
    private static final String COLLAPSE_TEXT = "收起";
    private static final String EXPAND_TEXT = "全文";
    private static final int MAX_LINES = 6;


    /**
     * Every constructor ends here, so init reads the styled attributes once per instance.
     */
    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public void setOnExpandableClickListener(onExpandableClickListener onExpandableClickListener) {
        mOnExpandableClickListener = onExpandableClickListener;
    }


    public ExpandableTextView(Context context) {
        this(context,null);
    }


    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView);
        // Falls back to 6 lines when the attribute is absent.
        mMaxLines = array.getInt(R.styleable.ExpandableTextView_pc_maxCollapsedLines, MAX_LINES);
        array.recycle();
        setOrientation(VERTICAL);
    }


    @Override
    public void setOrientation(int orientation) {
        // Rejects any value other than VERTICAL, including the call made from init; a later call
        // with HORIZONTAL throws IllegalArgumentException.
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("this expandable view only support vertical!!");
        }
        super.setOrientation(orientation);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    /**
     * init control.
     */
    private void initView() {
        mTvExpandOrCollapse = ((TextView) findViewById(R.id.collapse_expand));
        mTvExpandOrCollapse.setText(EXPAND_TEXT);
        mTvExpandOrCollapse.setOnClickListener(this);
        mTvText = ((TextView) findViewById(R.id.expandable_text));
        // Text clicks are routed here only so the listener also fires for them. They do not
        // toggle the state.
        mTvText.setOnClickListener(this);
        mTvText.setOnLongClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the toggle flips mIsCollapse; a click on the body falls through the switch and just
        // reports the unchanged state.
        switch (view.getId()) {
            case R.id.collapse_expand:
                if (mIsCollapse) {
                    mIsCollapse = false;
                    mTvExpandOrCollapse.setText(COLLAPSE_TEXT);
                } else {
                    mIsCollapse = true;
                    mTvExpandOrCollapse.setText(EXPAND_TEXT);
                }
                break;
        }

        // Reports the state after any flip; for example, tapping the toggle while collapsed passes
        // false.
        if (mOnExpandableClickListener != null) {
            mOnExpandableClickListener.onExpandableClick(mIsCollapse);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lifts the cap so the first pass lays out every line and getLineCount reports the full
        // count rather than the capped one.
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // True when the text fits. Example with mMaxLines 6: 4 lines hides the toggle, 10 lines
        // shows it and caps at 6 while collapsed.
        if (isWithinMaxLines()) {
            mTvExpandOrCollapse.setVisibility(GONE);
        } else {
            // When expanded, the cap stays at Integer.MAX_VALUE from the first step and the toggle
            // keeps the visibility it already had, so the full text shows and the label is still
            // there to collapse it.
            if (mIsCollapse) {
                mTvExpandOrCollapse.setVisibility(VISIBLE);
                setMaxLines(mMaxLines);
            }
            // Here help map new maxlines of body text to dimension
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * 设置最大行数
     */
    public void setMaxLines(int lineCount) {
        // Public, but every measure pass overrides it by resetting the cap from mIsCollapse and
        // mMaxLines.
        mTvText.setMaxLines(lineCount);
    }


    /**
     * 文本行数是否不超过最大可显示行数
     */
    private boolean isWithinMaxLines() {
        // The count is current here only because the check runs right after super.onMeasure has
        // laid out the body text.
        return mTvText.getLineCount() <= mMaxLines;
    }


    /**
     * 设置文本
     */
    public void setText(CharSequence s) {
        // A null argument is ignored and the previous text stays.
        if (s != null) {
            mTvText.setText(s);
        }
    }


    public CharSequence getText() {
        // Returns an empty string until inflation binds mTvText.
        return mTvText == null ? "" : mTvText.getText();
    }


    /**
     * 设置文本移动方法
     */
    public void setMovementMethod(MovementMethod movementMethod) {
        mTvText.setMovementMethod(movementMethod);
    }


    @Override
    public boolean onLongClick(View v) {
        showCopyDialog(((TextView) v).getText().toString());
        return true;
    }


    /**
     * Builds a one-item dialog. Choosing item 0 puts the string passed as context on the clipboard
     * and shows a toast; nothing happens if the clipboard service is unavailable.
     */
    private void showCopyDialog(final String context) {
        final String items[] = {"复制"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getContext());
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            cmb.setText(context);
                            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        listDialog.show();
    }


    public interface onExpandableClickListener {
        /**
         * 文本状态点击回调
         *
         * @param isCollapse 文本状态,true折叠/false全文显示
         */
        void onExpandableClick(boolean isCollapse);
    }
}
