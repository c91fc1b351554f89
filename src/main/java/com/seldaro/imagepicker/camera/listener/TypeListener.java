/*
 * Pair of no-argument callbacks for the cancel and confirm choices.
 */
package com.seldaro.imagepicker.camera.listener;

public interface TypeListener {
    void cancel();

    void confirm();
}
