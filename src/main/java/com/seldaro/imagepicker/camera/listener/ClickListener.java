/*
 * Single no-argument click callback, used here for the camera's left button.
 */
package com.seldaro.imagepicker.camera.listener;

public interface ClickListener {
    void onClick();
}
