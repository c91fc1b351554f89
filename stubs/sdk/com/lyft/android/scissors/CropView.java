// Stand-in for scissors' CropView: an image dragged and pinched under a square viewport; crop() cuts the viewport out.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropView extends ImageView {

    private static final String TAG = "CropView";
    private static final int MAX_DECODE_SIZE = 2048;
    private static final float MAX_ZOOM = 10f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mViewport = new RectF();
    private final Paint mShade = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private final Extensions mExtensions = new Extensions();
    private Bitmap mBitmap;
    private float mMinScale = 1f;
    private float mLastX, mLastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        // The overlay colour is fixed here; the library takes it from XML or from
        // setViewportOverlayColor.
        mShade.setColor(0x99000000);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public Extensions extensions() {
        return mExtensions;
    }

    /** The part of the image inside the viewport, at the viewport's size; null with no image. */
    public Bitmap crop() {
        if (mBitmap == null || mViewport.isEmpty()) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(Math.round(mViewport.width()), Math.round(mViewport.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-mViewport.left, -mViewport.top);
        canvas.drawBitmap(mBitmap, mMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        fitImage();
    }

    /** Square viewport as large as the padded view allows, centred. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The viewport is always square here; the library's CropView takes its shape from a
        // viewport ratio set in XML or by setViewportRatio.
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        mViewport.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        fitImage();
    }

    /** Smallest scale at which the image covers the viewport, centred on it. */
    private void fitImage() {
        if (mBitmap == null || mViewport.isEmpty()) {
            return;
        }
        mMinScale = Math.max(mViewport.width() / mBitmap.getWidth(), mViewport.height() / mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mViewport.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mViewport.centerY() - mBitmap.getHeight() * mMinScale / 2);
        setImageMatrix(mMatrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        float[] values = new float[9];
        mMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float target = Math.max(mMinScale, Math.min(scale * factor, mMinScale * MAX_ZOOM));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepViewportCovered();
    }

    /** Moves the image back so that no part of the viewport is left uncovered. */
    private void keepViewportCovered() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        float dx = image.left > mViewport.left ? mViewport.left - image.left
                : image.right < mViewport.right ? mViewport.right - image.right : 0;
        float dy = image.top > mViewport.top ? mViewport.top - image.top
                : image.bottom < mViewport.bottom ? mViewport.bottom - image.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    /** One finger drags the image, two pinch it; the pointers' centre drags in both cases. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mViewport.isEmpty()) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= Math.max(count, 1);
        y /= Math.max(count, 1);
        if (action == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            keepViewportCovered();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewport.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), mViewport.top, mShade);
        canvas.drawRect(0, mViewport.bottom, getWidth(), getHeight(), mShade);
        canvas.drawRect(0, mViewport.top, mViewport.left, mViewport.bottom, mShade);
        canvas.drawRect(mViewport.right, mViewport.top, getWidth(), mViewport.bottom, mShade);
    }

    public class Extensions {

        /** Shows the image at the uri (file://, a plain path or a content uri), scaled down if large. */
        public void load(String uri) {
            // This decodes synchronously with BitmapFactory and takes only a string. The library's
            // load accepts any model object and hands it to an image loading library found on the
            // classpath, such as Picasso or Glide.
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = open(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int sample = 1;
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                try (InputStream in = open(uri)) {
                    setBitmap(BitmapFactory.decodeStream(in, null, options));
                }
            } catch (IOException e) {
                Log.e(TAG, "cannot load " + uri, e);
                setBitmap(null);
            }
        }

        private InputStream open(String uri) throws IOException {
            if (uri.startsWith("file://")) {
                return new FileInputStream(uri.substring("file://".length()));
            } else if (uri.startsWith("/")) {
                return new FileInputStream(uri);
            }
            return getContext().getContentResolver().openInputStream(Uri.parse(uri));
        }
    }
}
