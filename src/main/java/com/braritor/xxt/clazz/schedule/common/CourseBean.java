/*
 * Read-only lesson entry with a name and two int positions; unset ints read as 0, which lies
 * outside the 1-based ranges.
 */
package com.braritor.xxt.clazz.schedule.common;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 课表中的一节课:课程名、星期几(1 为周一)、第几节(1 起)
 */
public class CourseBean implements Gsonable {
    private String name;
    private int week;
    private int section;

    public String getName() {
        return name;
    }

    public int getWeek() {
        return week;
    }

    public int getSection() {
        return section;
    }
}
