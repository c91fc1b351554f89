/*
 * Event object carrying one sick-origin string in a public field.
 */
package com.braritor.xxt.mine.attendance.event;

public class SickOrignEvent {
    public String mSickOrign;

    public SickOrignEvent(String sickOrign) {
        this.mSickOrign = sickOrign;
    }
}
