/*
 * Base class for upload services that passes each request bean through Rx2HandleWithBean into the
 * subclass's HandleWithEvent.
 */
package com.braritor.xxt.base.upld.service;

import android.app.IntentService;

import io.reactivex.Observable;

/**
 * 上传服务的公共部分：子类在onHandleIntent中取出上传配置，交给Rx2HandleWithBean，
 * 再在HandleWithEvent中进行上传，并用EventBus事件通知结果
 */
public abstract class UploadFileCommonIntentService extends IntentService {

    public UploadFileCommonIntentService() {
        // IntentService uses this name for its worker thread, so every subclass shares it.
        super("UploadFileCommonIntentService");
    }

    public abstract <T> void HandleWithEvent(T t);

    /**
     * 在当前（服务的工作）线程中把配置交给HandleWithEvent，出错时只打印
     */
    protected <T> void Rx2HandleWithBean(T bean) {
        // With no scheduler, Observable.just runs HandleWithEvent synchronously, so it finishes
        // before the worker takes the next intent.
        Observable.just(bean).subscribe(this::HandleWithEvent, Throwable::printStackTrace);
    }
}
