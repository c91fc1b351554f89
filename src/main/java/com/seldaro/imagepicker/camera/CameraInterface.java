package com.seldaro.imagepicker.camera;

/**
 * Callbacks of the camera engine.
 */
public class CameraInterface {

    public interface FocusCallback {
        void focusSuccess();
    }
}
