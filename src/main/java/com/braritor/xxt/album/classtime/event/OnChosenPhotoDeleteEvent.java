/*
 * Event carrying the position of a chosen photo to delete.
 */
package com.braritor.xxt.album.classtime.event;

public class OnChosenPhotoDeleteEvent {
    public int position;

    public OnChosenPhotoDeleteEvent(int position) {
        this.position = position;
    }
}
