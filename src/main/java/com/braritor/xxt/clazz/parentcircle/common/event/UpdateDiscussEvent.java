/*
 * Event bundling a position, a ParentCircleListBean and an entry-source string in public final
 * fields; the finality covers the references, not the bean's contents.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

import com.braritor.xxt.bean.ParentCircleListBean;

public class UpdateDiscussEvent
{
    public final int mPosition;
    public final ParentCircleListBean mBean;
    public final String entrySource;

    public UpdateDiscussEvent(int position,ParentCircleListBean bean,String entrySource)
    {
        this.mPosition = position;
        this.mBean = bean;
        this.entrySource = entrySource;
    }
}
