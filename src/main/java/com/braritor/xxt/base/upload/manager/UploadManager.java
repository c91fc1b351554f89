/*
 * Turns upload bean descriptions into HTTP POST requests and runs them in one of three ways:
 * blocking with the raw OkHttp Response returned, as an RxJava Observable parsed by a
 * caller-supplied function, or asynchronously with listener callbacks. Multi-part forms carry
 * headers, file parts and text params, while single-file uploads send one file as the body with an
 * optional media type. On the callback path the response body is read fully as a string and handed
 * to onSuccess together with the original bean. On failure the listener gets only that bean.
 */
package com.braritor.xxt.base.upload.manager;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFileBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.SceneCallback;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.upload.bean.common.HeaderBean;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.ParamsBean;
import com.braritor.xxt.base.upload.bean.single.SingleFileBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 此类中添加的回调方法默认已在UI线程中运行，所以避免在完成回调中进行耗时操作
 */
public class UploadManager {

    /**
     * onSuccess and onError receive the same bean instance the upload was started with, so callers
     * can match results to requests or retry. The exception behind an error is not passed on.
     */
    public interface OnUploadListener<T> {
        void onUpload(float progress);
        void onSuccess(T uploadBean, String msg);
        void onError(T uploadBean);
    }


    /**
     * Blocks the calling thread until the server answers. The returned Response still holds its
     * body, which the caller reads and closes.
     */
    public static Response uploadMultiFormSync(MultiFormBean multiFormBean) throws IOException {
        RequestCall call = generateMultiFormRequest(multiFormBean);
        return call.doSceneSync();
    }

    /**
     * The request is built as soon as this method is called. parseNetworkResponse turns the OkHttp
     * Response into the single value of type T that the Observable emits.
     */
    public static <T> Observable<T> uploadMultiFormRx(MultiFormBean multiFormBean, final Function<Response, T> parseNetworkResponse) {
        RequestCall call = generateMultiFormRequest(multiFormBean);
        return call.doSceneWithRx(parseNetworkResponse);
    }


    /**
     * Same as the three-argument overload with handleInUIThread set to true.
     */
    public static void uploadMultiForm(MultiFormBean multiFormBean, OnUploadListener<MultiFormBean> listener) {
        uploadMultiForm(multiFormBean, listener, true);
    }

    /**
     * handleInUIThread picks the callback thread: true asks for the UI thread and false for a
     * background thread. A null listener is allowed because every callback checks it first.
     */
    public static void uploadMultiForm(final MultiFormBean multiFormBean, final OnUploadListener<MultiFormBean> listener, final boolean handleInUIThread) {
        final RequestCall call = generateMultiFormRequest(multiFormBean);
        call.doScene(new SceneCallback<String>() {
            @Override
            public int getHandleMode() {
                return handleInUIThread ? ThreadMode.MAIN_THREAD : ThreadMode.NORMAL_THREAD;
            }

            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                // Reads the whole body into memory, and this text becomes the msg argument of
                // onSuccess.
                return response.body().string();
            }

            @Override
            public void inProgress(float progress) {
                // Keeps the base callback's own progress handling before forwarding progress to
                // the listener.
                super.inProgress(progress);
                if (!Check.isNull(listener)) {
                    listener.onUpload(progress);
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                if (!Check.isNull(listener)) {
                    listener.onError(multiFormBean);
                }
            }

            @Override
            public void onResponse(String response) {
                if (!Check.isNull(listener)) {
                    listener.onSuccess(multiFormBean, response);
                }
            }
        });
    }



    /**
     * Adds the url, then the optional tag, headers, file parts and params in that order. Any null
     * list is skipped and an empty list adds nothing. For example, one header ("A","1") and one
     * FileBean ("img","a.jpg","/sdcard/a.jpg") give one header and one file part named img.
     */
    private static RequestCall generateMultiFormRequest(MultiFormBean multiFormBean) {
        PostFormBuilder builder = new PostFormBuilder()
                .url(multiFormBean.getUrl());
        if (multiFormBean.getTag() != null) {
            builder.tag(multiFormBean.getTag());
        }
        if (multiFormBean.getHeaders() != null) {
            for (HeaderBean headerBean : multiFormBean.getHeaders()) {
                builder.addHeader(headerBean.getKey(), headerBean.getVal());
            }
        }
        if (multiFormBean.getFiles() != null) {
            for (FileBean file : multiFormBean.getFiles()) {
                // The part's file name comes from getFileName, not from the name at the end of the
                // path.
                builder.addFile(file.getKey(), file.getFileName(), new File(file.getFilePath()));
            }
        }
        if (multiFormBean.getParams() != null) {
            for (ParamsBean param : multiFormBean.getParams()) {
                builder.addParams(param.getKey(), param.getVal());
            }
        }
        return builder.build();
    }


    /**
     * Blocking single-file counterpart of uploadMultiFormSync.
     */
    public static Response uploadSingFileSync(SingleFileBean singleFileBean) throws IOException {
        RequestCall call = generateSingleFileRequest(singleFileBean);
        return call.doSceneSync();
    }

    public static <T> Observable<T> uploadSingleFileRx(SingleFileBean singleFileBean, final Function<Response, T> parseNetworkResponse) {
        RequestCall call = generateSingleFileRequest(singleFileBean);
        return call.doSceneWithRx(parseNetworkResponse);
    }


    /**
     * Defaults to delivering callbacks on the UI thread.
     */
    public static void uploadSingFile(SingleFileBean singleFileBean, OnUploadListener<SingleFileBean> listener) {
        uploadSingFile(singleFileBean, listener, true);
    }

    /**
     * Follows the same callback contract as the three-argument uploadMultiForm, reporting the
     * single-file bean instead.
     */
    public static void uploadSingFile(final SingleFileBean singleFileBean, final OnUploadListener<SingleFileBean> listener, final boolean handleInUIThread) {
        final RequestCall call = generateSingleFileRequest(singleFileBean);
        call.doScene(new SceneCallback<String>() {
            @Override
            public int getHandleMode() {
                return handleInUIThread ? ThreadMode.MAIN_THREAD : ThreadMode.NORMAL_THREAD;
            }

            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                return response.body().string();
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (!Check.isNull(listener)) {
                    listener.onUpload(progress);
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                if (!Check.isNull(listener)) {
                    listener.onError(singleFileBean);
                }
            }

            @Override
            public void onResponse(String response) {
                if (!Check.isNull(listener)) {
                    listener.onSuccess(singleFileBean, response);
                }
            }
        });
    }

    private static RequestCall generateSingleFileRequest(SingleFileBean singleFileBean) {
        PostFileBuilder builder = new PostFileBuilder()
                .url(singleFileBean.getUrl());
        // The file path is required, since new File throws NullPointerException on a null path,
        // while media type, tag and headers are optional.
        File file = new File(singleFileBean.getFilePath());
        builder.file(file);
        if (singleFileBean.getMediaType() != null) {
            builder.mediaType(singleFileBean.getMediaType());
        }
        if (singleFileBean.getTag() != null) {
            builder.tag(singleFileBean.getTag());
        }
        if (singleFileBean.getHeaders() != null) {
            for (HeaderBean headerBean : singleFileBean.getHeaders()) {
                builder.addHeader(headerBean.getKey(), headerBean.getVal());
            }
        }
        return builder.build();
    }
}
