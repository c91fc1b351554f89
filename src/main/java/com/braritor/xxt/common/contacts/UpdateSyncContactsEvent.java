/*
 * Carries sync progress: how many contacts are done out of the total.
 */
package com.braritor.xxt.common.contacts;

public class UpdateSyncContactsEvent {
    public UpdateSyncContactsEvent(int num, int totalNum) {
        currentNum = num;
        this.totalNum = totalNum;
    }

    public int currentNum;
    public int totalNum;
}
