/*
 * Event carrying the position of the album selected in a popup.
 */
package com.braritor.xxt.album.classtime.event;

public class ExaminePopupAlbumSlectedEvent {
    public int position;

    public ExaminePopupAlbumSlectedEvent(int position) {
        this.position = position;
    }
}
