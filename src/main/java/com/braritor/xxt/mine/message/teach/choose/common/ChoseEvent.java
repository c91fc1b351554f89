/*
 * A bus event whose model value, 0 or 1, says which chooser list refreshes.
 */
package com.braritor.xxt.mine.message.teach.choose.common;

public class ChoseEvent {

    public int model;

    public ChoseEvent(int model) {
        this.model = model;
    }
}
