/*
 * Carries the outcome of a sync; 2 means it finished.
 */
package com.braritor.xxt.common.contacts;

public class SyncContactsEvent {
    public SyncContactsEvent(int state) {
        this.state = state;
    }

    public int state;
}
