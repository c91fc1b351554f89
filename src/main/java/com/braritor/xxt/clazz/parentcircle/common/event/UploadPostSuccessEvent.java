/*
 * Event wrapping one MultiFormBean, which is set in the constructor and read through getBean;
 * there is no setter.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;

public class UploadPostSuccessEvent
{
    private MultiFormBean bean;

    public UploadPostSuccessEvent(MultiFormBean bean)
    {
        this.bean = bean;
    }

    public MultiFormBean getBean()
    {
        return bean;
    }
}
