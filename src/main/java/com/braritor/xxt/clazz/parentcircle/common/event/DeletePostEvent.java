/*
 * Event object carrying one final int position, fixed at construction.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

public class DeletePostEvent
{
    public final int mPosition;

    public DeletePostEvent(int position)
    {
        mPosition = position;
    }
}
