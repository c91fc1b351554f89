/*
 * Static helpers that treat null the same as an empty string, collection, map or array, so callers
 * need no separate null test.
 */
package com.evsatro.mothership.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks; null always counts as empty.
 */
public class Check {

    public static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * A string of only spaces has a length above zero and so does not count as empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
