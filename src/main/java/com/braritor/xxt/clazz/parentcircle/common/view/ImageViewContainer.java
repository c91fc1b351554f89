package com.braritor.xxt.clazz.parentcircle.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Square album cover of up to four images: one fills it, two stand side by side, three put the
 * first on the left half and two stacked on the right, four make a 2x2 grid.
 */
public class ImageViewContainer extends ViewGroup {

    private static final int MAX_COUNT = 4;
    private static final int GAP = 2;

    public ImageViewContainer(Context context) {
        super(context);
    }

    public ImageViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageViewContainerAdapter(ImageViewContainerAdapter<?> adapter) {
        removeAllViews();
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            adapter.bind(i, imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        int half = (side - GAP) / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int w = count == 1 ? side : half;
            int h = count == 1 || count == 2 || (count == 3 && i == 0) ? side : half;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = r - l;
        int offset = (side - GAP) / 2 + GAP;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Cell of a 2x2 grid (0 1 / 2 3); with three images the first takes the left column,
            // so the third goes to the bottom right.
            int cell = count == 3 && i == 2 ? 3 : i;
            int left = cell % 2 == 0 ? 0 : offset;
            int top = cell < 2 ? 0 : offset;
            getChildAt(i).layout(left, top, left + getChildAt(i).getMeasuredWidth(), top + getChildAt(i).getMeasuredHeight());
        }
    }

    /**
     * Hands out the images of the container; subclasses load one model into one ImageView.
     */
    public abstract static class ImageViewContainerAdapter<T> {
        private final List<T> mImageList;
        protected final Context mContext;

        public ImageViewContainerAdapter(List<T> imageList, Context context) {
            mImageList = imageList;
            mContext = context;
        }

        int getCount() {
            return mImageList == null ? 0 : mImageList.size();
        }

        void bind(int position, ImageView imageView) {
            loadImage(mImageList.get(position), imageView);
        }

        public abstract void loadImage(T model, ImageView imageView);
    }
}
