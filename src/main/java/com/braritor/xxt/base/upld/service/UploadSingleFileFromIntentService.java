/*
 * Runs a single-file upload from an intent: onHandleIntent reads the bean from the "single_bean"
 * extra into a field and hands it to Rx2HandleWithBean, and HandleWithEvent later uploads that
 * stored bean, posting success or error events on the app EventBus.
 */
package com.braritor.xxt.base.upld.service;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.event.UploadSingleFileErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadSingleFileSuccessEvent;
import com.braritor.xxt.base.upload.bean.single.SingleFileBean;
import com.braritor.xxt.base.upload.manager.UploadManager;

public class UploadSingleFileFromIntentService extends UploadFileCommonIntentService {

    private SingleFileBean mSingleFileBean;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        mSingleFileBean = (SingleFileBean) intent.getParcelableExtra("single_bean");
        Rx2HandleWithBean(mSingleFileBean);

    }

    private void onHandleTask(SingleFileBean singleFileBean) {
        // Progress is not forwarded; subscribers see only the success message or the bean that
        // failed.
        UploadManager.uploadSingFile(singleFileBean, new UploadManager.OnUploadListener<SingleFileBean>() {
            @Override
            public void onUpload(float progress) {

            }

            @Override
            public void onSuccess(SingleFileBean uploadBean, String msg) {
                EventBus.getInstance().post(new UploadSingleFileSuccessEvent(msg));
            }

            @Override
            public void onError(SingleFileBean uploadBean) {
                EventBus.getInstance().post(new UploadSingleFileErrorEvent(uploadBean));
            }
        });
    }

    /**
     * Its argument is unused; it relies on mSingleFileBean having been set by onHandleIntent.
     */
    @Override
    public <T> void HandleWithEvent(T t) {
        onHandleTask(mSingleFileBean);
    }
}
