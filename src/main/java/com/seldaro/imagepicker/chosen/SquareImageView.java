/*
 * An ImageView that ends up square. After the normal ImageView measure, it copies the measured
 * width, the measured height, or the larger of both and a custom size into both dimensions. The
 * mode comes from XML attributes in initAttr or from the three setters.
 */
package com.seldaro.imagepicker.chosen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seldaro.imagepicker.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView {
    /**
     * 匹配方式：宽度、高度或自定义
     */
    private int length = LENGTH_MATCH_WIDTH;
    /**
     * 默认自定义大小
     * */
    private int customSize = 0;

    /**
     * Modes are compared with ==; any other value, such as an unknown integer from XML, leaves the
     * measured size unchanged.
     */
    private static final int LENGTH_MATCH_WIDTH = 0X11;
    private static final int LENGTH_MATCH_HEIGHT = 0X22;
    private static final int LENGTH_CUSTOM_SIZE = 0X33;


    @IntDef(value = {
            LENGTH_MATCH_WIDTH,
            LENGTH_MATCH_HEIGHT,
            LENGTH_CUSTOM_SIZE
    }, flag = true)
    @Retention(RetentionPolicy.SOURCE)
    private @interface LengthMode {

    }

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, the mode stays at width matching and customSize at 0.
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

    private void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.imagepicker_SquareImageView, defStyleAttr, defStyleRes);
        length = typedArray.getInteger(R.styleable.imagepicker_SquareImageView_imagepicker_auto_match, LENGTH_MATCH_WIDTH);
        // The default is negative, so an absent length leaves the mode alone. A positive length
        // overrides auto_match: 80px gives customSize 80 and custom mode.
        customSize = typedArray.getLayoutDimension(R.styleable.imagepicker_SquareImageView_imagepicker_length,-LENGTH_CUSTOM_SIZE);
        if (customSize > 0){
            length = LENGTH_CUSTOM_SIZE;
        }
        // TypedArray must be recycled after its values have been read.
        typedArray.recycle();
    }

    /**
     * 匹配宽度
     */
    public void setMatchWidth() {
        this.length = LENGTH_MATCH_WIDTH;
    }

    /**
     * 匹配高度
     */
    public void setMatchHeight() {
        this.length = LENGTH_MATCH_HEIGHT;
    }

    /**
     * 自定义大小
     * @param size 大小，px 最终取得是宽高取最大值，然后与此值比较，取最大值
     */
    public void setCustomSize(int size) {
        // None of the setters request a layout; the new mode applies at the next measure pass.
        this.length = LENGTH_CUSTOM_SIZE;
        this.customSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Turned off so super.onMeasure does not reshape the bounds to the drawable's aspect ratio
        // before the square is forced.
        setAdjustViewBounds(false);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: a measure of 120x90 becomes 120x120 in width mode and 90x90 in height mode.
        if (length == LENGTH_MATCH_WIDTH) {
            // 匹配宽度
            setMeasuredDimension(width, width);
        } else if (length == LENGTH_MATCH_HEIGHT) {
            // 匹配高度
            setMeasuredDimension(height, height);
        } else if(length == LENGTH_CUSTOM_SIZE){
            // 自定义大小
            int size = Math.max(width,height);
            // The larger side is compared with customSize: 120x90 with 100 gives 120x120, and with
            // 200 gives 200x200.
            int customSize = Math.max(this.customSize,size);
            setMeasuredDimension(customSize, customSize);
        }
    }
}
