package com.braritor.xxt.album.classtime.upload;

/**
 * Carries the zero-based index of the photo removed in the preview.
 */
public class OnChosenPhotoDeleteEvent {
    public OnChosenPhotoDeleteEvent(int position){
        this.position = position;
    }
    public int position;
}
