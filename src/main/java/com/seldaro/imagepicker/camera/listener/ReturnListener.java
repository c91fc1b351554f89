/*
 * Single no-argument callback, onReturn, with no parameters or result.
 */
package com.seldaro.imagepicker.camera.listener;

public interface ReturnListener{
    void onReturn();
}
