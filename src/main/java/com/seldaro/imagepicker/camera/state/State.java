/*
 * Declares the camera actions a state object handles, from preview on a SurfaceHolder through
 * capture and recording to confirm. Focus results are returned through a
 * CameraInterface.FocusCallback.
 */
package com.seldaro.imagepicker.camera.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.seldaro.imagepicker.camera.CameraInterface;

public interface State {

    void start(SurfaceHolder holder, float screenProp);

    void stop();

    void capture();

    void record(Surface surface, float screenProp);

    void stopRecord(boolean isShort, long time);

    void cancel(SurfaceHolder holder, float screenProp);

    void confirm();

    void zoom(float z, int lenType);

    void flash(String mode);

    void swtich(SurfaceHolder holder, float floDegree);

    void restart();

    void focus(float x, float y, CameraInterface.FocusCallback callback);
}
