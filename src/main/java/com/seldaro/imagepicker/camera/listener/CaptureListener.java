/*
 * Callbacks for a picture tap and each recording stage, with elapsed times.
 */
package com.seldaro.imagepicker.camera.listener;

public interface CaptureListener {
    void takePictures();
    void recordShort(long time);
    void recordStart();
    void recordEnd(long time);
    void recordZoom(float zoom);
    void recordError();
}
