/*
 * Carries the path of a finished cropped image as an event object; the path can be read and
 * replaced after construction.
 */
package com.braritor.xxt.clazz.personaldata.common.event;

public class FinishCropImageEvent {
    private String cropPath;

    public FinishCropImageEvent(String cropPath) {
        this.cropPath = cropPath;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }
}
