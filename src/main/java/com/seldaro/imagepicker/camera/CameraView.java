/*
 * Runs the back camera's preview on a SurfaceView and turns shutter gestures into pictures or MP4
 * recordings. The host calls onResume and onPause in step with its own lifecycle. onResume opens
 * the camera and starts the preview if the surface exists; otherwise surfaceCreated starts it
 * later. A long press hands the unlocked camera to a MediaRecorder. Releasing the finger stops
 * recording, relocks the camera and passes the file and a thumbnail to the JCameraListener.
 * Failures to open, preview or record go to the ErrorListener.
 */
package com.seldaro.imagepicker.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.imagepicker.camera.listener.ClickListener;
import com.seldaro.imagepicker.camera.listener.ErrorListener;
import com.seldaro.imagepicker.camera.listener.JCameraListener;

import java.io.File;

/**
 * Preview of the back camera with a tip, a back button and a shutter: a tap takes a picture, a long
 * press records until released. Features: 257 pictures only, 258 videos only, 259 both.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "CameraView";
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    /**
     * Each gesture rejects only the opposite single mode, so any value other than the two single
     * modes allows both.
     */
    private int mFeatures = BUTTON_STATE_BOTH;
    private String mSaveVideoPath;
    /**
     * Zero or less keeps the recorder's default bit rate.
     */
    private int mMediaQuality;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private ErrorListener mErrorListener;

    private final SurfaceView mSurfaceView;
    private final TextView mTvTip;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    /**
     * Path of the current or last recording; stopRecord reads it for delivery and the thumbnail.
     */
    private String mVideoFile;
    /**
     * Lets onResume and surfaceCreated start the preview only when both surface and camera exist,
     * whichever comes second.
     */
    private boolean mSurfaceReady;
    /**
     * Blocks a second takePicture until the JPEG callback of the first has run; onPause also
     * clears it.
     */
    private boolean mCapturing;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setGravity(Gravity.CENTER_HORIZONTAL);
        mTvTip = new TextView(context);
        mTvTip.setTextColor(Color.WHITE);
        bar.addView(mTvTip);
        LinearLayout buttons = new LinearLayout(context);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (mLeftClickListener != null) mLeftClickListener.onClick();
        });
        Button shutter = new Button(context);
        shutter.setText("拍摄");
        shutter.setOnClickListener(v -> takePicture());
        // startRecord returns true when it gets past its checks, which consumes the long press, so
        // no click, and so no picture, follows on release.
        shutter.setOnLongClickListener(v -> startRecord());
        // Watches for the release that ends a recording; it returns false otherwise, so click and
        // long-click detection still run.
        shutter.setOnTouchListener(this::onShutterTouch);
        buttons.addView(back);
        buttons.addView(shutter);
        bar.addView(buttons);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    public void setTip(String tip) {
        mTvTip.setText(tip);
    }

    public void setSaveVideoPath(String saveVideoPath) {
        mSaveVideoPath = saveVideoPath;
    }

    /**
     * Video bit rate in bits per second.
     */
    public void setMediaQuality(int mediaQuality) {
        mMediaQuality = mediaQuality;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        mJCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        mLeftClickListener = listener;
    }

    public void setErrorLisenter(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void onResume() {
        try {
            // Camera.open takes the first back-facing camera; it throws when the camera cannot be
            // opened and returns null when there is none.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "onResume: ", e);
        }
        if (mCamera == null) {
            if (mErrorListener != null) mErrorListener.onError();
            return;
        }
        if (mSurfaceReady) startPreview(mSurfaceView.getHolder());
    }

    public void onPause() {
        // A recording cut off by a pause is stopped and released but not delivered.
        stopRecord(false);
        mCapturing = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            // Releasing frees the camera for other apps and for the next onResume.
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "startPreview: ", e);
            if (mErrorListener != null) mErrorListener.onError();
        }
    }

    private void takePicture() {
        if (mCamera == null || mFeatures == BUTTON_STATE_ONLY_RECORDER || mCapturing) return;
        mCapturing = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, (data, camera) -> {
            mCapturing = false;
            // The preview stops after a capture, so it is restarted before the data is decoded.
            if (mCamera != null) mCamera.startPreview();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // JPEG data that fails to decode gives a null bitmap and is not reported.
            if (mJCameraListener != null && bitmap != null) mJCameraListener.captureSuccess(bitmap);
        });
    }

    private boolean startRecord() {
        if (mCamera == null || mFeatures == BUTTON_STATE_ONLY_CAPTURE) return false;
        File dir = new File(mSaveVideoPath);
        dir.mkdirs();
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            // MediaRecorder can only use the camera once it is unlocked; releaseRecorder locks it
            // again.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // Sources, then output format, then encoders and output file: MediaRecorder needs this
            // order before prepare.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (mMediaQuality > 0) mRecorder.setVideoEncodingBitRate(mMediaQuality);
            mRecorder.setOutputFile(mVideoFile);
            // Keeps the preview showing on the same surface while recording.
            mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecord: ", e);
            // Frees the partly set-up recorder and relocks the camera, so preview and pictures
            // keep working.
            releaseRecorder();
            if (mErrorListener != null) mErrorListener.onError();
        }
        return true;
    }

    private boolean onShutterTouch(View v, MotionEvent event) {
        // mRecorder is non-null only while recording, so the release after an ordinary tap falls
        // through to the click.
        if (mRecorder != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            stopRecord(true);
            return true;
        }
        return false;
    }

    /**
     * Stops a running recording; when deliver is set the file goes to the listener.
     */
    private void stopRecord(boolean deliver) {
        if (mRecorder == null) return;
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing usable was recorded
            ok = false;
        }
        // Runs even when stop failed, so the camera is locked and usable again.
        releaseRecorder();
        if (deliver && ok && mJCameraListener != null) {
            // Made from the saved file after stop has finished it; it can be null when no frame
            // can be read.
            Bitmap firstFrame = ThumbnailUtils.createVideoThumbnail(mVideoFile,
                    MediaStore.Images.Thumbnails.MINI_KIND);
            mJCameraListener.recordSuccess(mVideoFile, firstFrame);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        // Returns the camera to this process after MediaRecorder used it; this also runs when no
        // recorder existed.
        if (mCamera != null) mCamera.lock();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is not restarted until surfaceCreated runs again.
        mSurfaceReady = false;
    }
}
