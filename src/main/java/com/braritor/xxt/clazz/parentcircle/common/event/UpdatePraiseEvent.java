/*
 * Event carrying a position, a ZanListBean list and an entry-source string; the list field is
 * final, but the list is the caller's own and can still change.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

import com.braritor.xxt.bean.ZanListBean;

import java.util.List;

public class UpdatePraiseEvent
{
    public final int mPosition;
    public final List<ZanListBean> praiseList;
    public final String entrySource;

    public UpdatePraiseEvent(int position,List<ZanListBean> listBeanList,String entrySource)
    {
        this.mPosition = position;
        this.praiseList = listBeanList;
        this.entrySource = entrySource;
    }
}
