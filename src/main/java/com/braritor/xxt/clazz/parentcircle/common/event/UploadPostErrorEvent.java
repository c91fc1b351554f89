/*
 * Carries the data of a post upload that is reported as failed: the MultiFormBean, a class list, a
 * photo list, the post text and an optional message. Only message has a setter, and the other
 * fields stay fixed after construction. The getters return each field as stored.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;

import java.util.List;

public class UploadPostErrorEvent
{
    /**
     * Both lists are kept by reference, so later changes by the caller show through the getters.
     */
    private List<String> postClassList;
    private List<String> mPhotoList;
    private String postContent;
    private MultiFormBean bean;
    private String message;

    public UploadPostErrorEvent(MultiFormBean bean,List<String> postClassList,List<String> mPhotoList,String postContent,
            String message)
    {
        this.postClassList = postClassList;
        this.postContent = postContent;
        this.bean = bean;
        this.mPhotoList = mPhotoList;
        this.message = message;
    }

    /**
     * Leaves message null, so getMessage returns null until a caller fills it in with setMessage.
     */
    public UploadPostErrorEvent(MultiFormBean bean,List<String> postClassList,List<String> mPhotoList,String postContent)
    {
        this.postClassList = postClassList;
        this.postContent = postContent;
        this.bean = bean;
        this.mPhotoList = mPhotoList;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getPostContent()
    {
        return postContent;
    }

    public List<String> getPostClassList()
    {
        return postClassList;
    }

    public MultiFormBean getBean()
    {
        return bean;
    }

    public List<String> getPhotoList()
    {
        return mPhotoList;
    }
}
