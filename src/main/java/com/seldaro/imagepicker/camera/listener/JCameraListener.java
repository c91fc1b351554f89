/*
 * Delivers a captured bitmap, or a recording url with its first frame.
 */
package com.seldaro.imagepicker.camera.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
