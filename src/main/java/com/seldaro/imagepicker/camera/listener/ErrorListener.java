/*
 * Callbacks for a general camera error and for an audio permission error.
 */
package com.seldaro.imagepicker.camera.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
