/*
 * Integer codes for the two presenter lifecycle events, attach and detach.
 */
package com.braritor.xxt.base.rx.lifecircle;

public final class PresenterEvent {
    public static final  int ON_ATTACH =0;
    public static final int ON_DETACH = 1;
}
