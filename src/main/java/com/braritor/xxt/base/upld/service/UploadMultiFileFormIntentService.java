/*
 * Runs a multi-part form upload from an intent: the request bean is read from the "multi_bean"
 * extra and kept in a field, then HandleWithEvent uploads that stored bean and posts the outcome
 * to the app EventBus.
 */
package com.braritor.xxt.base.upld.service;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.manager.UploadManager;

public class UploadMultiFileFormIntentService extends UploadFileCommonIntentService {

    private MultiFormBean mMultiFormBean;

    /**
     * The argument is ignored; the upload uses the bean saved by the last onHandleIntent, so that
     * field must be set first.
     */
    @Override
    public <T> void HandleWithEvent(T t) {
        onHandleTask(mMultiFormBean);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        mMultiFormBean = (MultiFormBean) intent.getParcelableExtra("multi_bean");

        Rx2HandleWithBean(mMultiFormBean);

    }

    private void onHandleTask(MultiFormBean multiFormBean) {
        // Progress values are not passed on; only the success message or the failed bean is posted
        // as an event.
        UploadManager.uploadMultiForm(multiFormBean, new UploadManager.OnUploadListener<MultiFormBean>() {
            @Override
            public void onUpload(float progress) {

            }

            @Override
            public void onSuccess(MultiFormBean uploadBean, String msg) {
                EventBus.getInstance().post(new UploadMultiSuccessEvent(msg));
            }

            @Override
            public void onError(MultiFormBean multiFormBean) {
                EventBus.getInstance().post(new UploadMultiErrorEvent(multiFormBean));
            }
        });

    }
}
