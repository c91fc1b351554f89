package com.braritor.xxt.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.braritor.xxt.R;

/**
 * 长宽一样的 {@link ImageView} ，有三种模式：
 * - 和宽度一样
 * - 和高度一样
 * - 取宽高最大边与自定义尺寸中较大者
 * 默认是和宽度一样。可以通过 xml 属性指定
 *
 * @see #LENGTH_CUSTOM_SIZE
 * @see #LENGTH_MATCH_WIDTH
 * @see #LENGTH_MATCH_HEIGHT
 */
@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView {

    /**
     * 长度以宽为准
     */
    private static final int LENGTH_MATCH_WIDTH = 0x00000011;

    /**
     * 长度以高为准
     */
    private static final int LENGTH_MATCH_HEIGHT = 0x00000022;

    /**
     * 长度依据宽高最大的一边与自定义尺寸中较大者为准
     */
    private static final int LENGTH_CUSTOM_SIZE = 0x00000033;


    private @LengthMode
    int length = LENGTH_MATCH_WIDTH;

    private int customSize = 0;

    /**
     * Lint-only check on the mode field; it has no effect at run time.
     */
    @IntDef({LENGTH_MATCH_WIDTH, LENGTH_MATCH_HEIGHT, LENGTH_CUSTOM_SIZE})
    private @interface LengthMode {

    }


    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With no xml attributes the view keeps the default match-width mode.
     */
    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            initAttr(context, attrs, defStyleAttr, 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            initAttr(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * 解析 xml 中的属性
     */
    private void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView, defStyleAttr, defStyleRes);
        // imagepicker_auto_match is the mode. An xml value other than the three constants matches
        // no branch in onMeasure, so the view keeps the size the super class measured.
        length = typedArray.getInteger(R.styleable.SquareImageView_imagepicker_auto_match, LENGTH_MATCH_WIDTH);

        // imagepicker_length is the custom size. The negative default, like match_parent (-1) and
        // wrap_content (-2), is not above 0, so it leaves the mode unchanged. Any positive size
        // forces custom mode, whatever imagepicker_auto_match says.
        customSize = typedArray.getLayoutDimension(R.styleable.SquareImageView_imagepicker_length, -LENGTH_CUSTOM_SIZE);

        if (customSize > 0) {
            length = LENGTH_CUSTOM_SIZE;
        }
        typedArray.recycle();
    }

    /**
     * Setters only change the mode; it takes effect at the next measure pass.
     */
    public void setMatchWidth() {
        length = LENGTH_MATCH_WIDTH;
    }

    public void setMatchHeight() {
        length = LENGTH_MATCH_HEIGHT;
    }

    public void setCustomSize(int size) {
        length = LENGTH_CUSTOM_SIZE;
        customSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With adjustViewBounds on, ImageView would fit its measured size to the drawable's aspect
        // ratio; switching it off lets the measure spec decide the base size before squaring.
        setAdjustViewBounds(false);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();//通过测量来获取实际的宽和高
        int measuredHeight = getMeasuredHeight();

        if (length == LENGTH_MATCH_WIDTH) {
            setMeasuredDimension(measuredWidth, measuredWidth);//用实际的宽来设置最终的宽和高
        } else if (length == LENGTH_MATCH_HEIGHT) {
            setMeasuredDimension(measuredHeight, measuredHeight);
        } else if (length == LENGTH_CUSTOM_SIZE) {
            // The larger measured side, then at least customSize. Example: measured 80x120 with
            // customSize 100 gives 120x120.
            int size = Math.max(measuredWidth, measuredHeight);
            size = Math.max(customSize, size);
            setMeasuredDimension(size, size);
        }
    }
}
