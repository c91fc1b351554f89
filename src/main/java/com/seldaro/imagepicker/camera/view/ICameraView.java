/*
 * Declares the view-side calls a camera controller uses to show preview focus, photos, video
 * playback and tips, and to reset or confirm states.
 */
package com.seldaro.imagepicker.camera.view;

import android.graphics.Bitmap;

public interface ICameraView {
    void startPreviewCallback();

    boolean handlerFoucs(float x, float y);

    void playVideo(Bitmap firstFrame, String url);

    void stopVideo();

    void setTip(String tip);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void resetState(int type);

    void confirmState(int type);
}
