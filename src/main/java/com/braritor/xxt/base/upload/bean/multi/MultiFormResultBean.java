/*
 * Mutable pair of an upload outcome flag and the MultiFormBean it belongs to; both can be changed
 * after construction through setters.
 */
package com.braritor.xxt.base.upload.bean.multi;

public class MultiFormResultBean {
    private boolean mIsSuccess;
    private MultiFormBean mMultiFormBean;

    /**
     * The bean is stored as given, not copied.
     */
    public MultiFormResultBean(boolean isSuccess, MultiFormBean multiFormBean)
    {
        mIsSuccess = isSuccess;
        mMultiFormBean = multiFormBean;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setSuccess(boolean success) {
        mIsSuccess = success;
    }

    public MultiFormBean getMultiFormBean() {
        return mMultiFormBean;
    }

    public void setMultiFormBean(MultiFormBean multiFormBean) {
        mMultiFormBean = multiFormBean;
    }
}
