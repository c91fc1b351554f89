/*
 * Event carrying one AttendanceBean; TeaAttendListFragment receives it on the main thread and
 * forwards it to its presenter.
 */
package com.braritor.xxt.mine.attendance.event;

import com.braritor.xxt.bean.AttendanceBean;

public class TecAttendEvent {
    public AttendanceBean mApplyBean;

    public TecAttendEvent(AttendanceBean applyBean) {
        mApplyBean = applyBean;
    }
}
