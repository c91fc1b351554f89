/*
 * Plain JUnit checks of DateUtil. February has 29 days in a leap year and 28 otherwise. compose
 * zero-pads month, day, hour and minute into yyyy-MM-dd HH:mm. isTimeExpendError is true when the
 * start is equal to or later than the end, and false when it is one minute earlier.
 */
package com.braritor.xxt.clazz.homework.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The time picker's rules: month lengths, the composed time, and a start not before the end refused. */
public class DateUtilTest {

    @Test
    public void monthLengthsComposeAndStartNotBeforeEndRefused() {
        assertEquals(29, DateUtil.getDaysByYearMonth(2024, 2));
        assertEquals(28, DateUtil.getDaysByYearMonth(2026, 2));
        assertEquals(31, DateUtil.getDaysByYearMonth(2026, 12));
        String start = DateUtil.compose("2026", "3", "5", "9", "7");
        assertEquals("2026-03-05 09:07", start);
        // Equal start and end count as an error, not only a later start.
        assertTrue(DateUtil.isTimeExpendError(start, start));
        assertTrue(DateUtil.isTimeExpendError("2026-03-05 10:00", start));
        assertFalse(DateUtil.isTimeExpendError(start, "2026-03-05 09:08"));
    }
}
