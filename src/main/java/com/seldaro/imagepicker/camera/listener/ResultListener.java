/*
 * Single no-argument callback named callback, carrying no result value.
 */
package com.seldaro.imagepicker.camera.listener;

public interface ResultListener {
    void callback();
}
