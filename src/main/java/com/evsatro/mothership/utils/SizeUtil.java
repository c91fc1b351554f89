/*
 * Byte counts for binary size units, each 1024 times the previous one; the class cannot be
 * instantiated.
 */
package com.evsatro.mothership.utils;

public class SizeUtil {

    public static final long KB_2_BYTE = 1024;

    public static final long MB_2_BYTE = 1024 * KB_2_BYTE;

    public static final long GB_2_BYTE = 1024 * MB_2_BYTE;

    private SizeUtil() {
        throw new AssertionError();
    }
}
