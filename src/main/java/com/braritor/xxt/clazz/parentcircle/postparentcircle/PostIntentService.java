/*
 * Uploads a finished post in the background and reports the result on the app's event bus.
 * startService packs the request body, text, class ids and photo paths into an intent;
 * onHandleIntent unpacks them into fields and starts the multipart upload. On success the server's
 * JSON reply is parsed, and either a success event or an error event carrying the server's message
 * is posted. A failed upload posts an error event with a network hint. Error events carry the
 * post's text, photos and class ids so the post can be sent again, and the request's cache files
 * are cleared on both paths.
 */
package com.braritor.xxt.clazz.parentcircle.postparentcircle;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PostPcWrapper;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostErrorEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent;

import java.util.ArrayList;
import java.util.List;

public class PostIntentService extends IntentService {

    private static final String KEY_MULTI_FORM_BEAN = "multi_form_bean_key";
    private static final String KEY_POST_CONTENT = "post_content_key";
    private static final String KEY_POST_CLASS_ID_LIST= "post_class_id_list_key";
    private static final String KEY_POST_PHOTO_LIST = "post_photo_list_key";

    private MultiFormBean mMultiFormBean;
    private String mPostContent;
    private List<String> mPostClassIdList;
    private List<String> mPhotoList;

    public PostIntentService() {
        // The name given to IntentService's worker thread.
        super("postService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        assert intent != null;
        // IntentService runs this on its worker thread for one intent at a time, so the fields
        // hold the values of the intent being handled.
        mMultiFormBean = intent.getParcelableExtra(KEY_MULTI_FORM_BEAN);
        mPostContent = intent.getStringExtra(KEY_POST_CONTENT);
        mPostClassIdList = intent.getStringArrayListExtra(KEY_POST_CLASS_ID_LIST);
        mPhotoList = intent.getStringArrayListExtra(KEY_POST_PHOTO_LIST);
        handlePostEvent();
    }

    /**
     * 开启带有上传Service服务
     *
     * @param context
     * @param multiFormBean 上传请求体
     * @param postContent 上传内容 (文字)
     * @param postClassIdList 发布的班级ID
     * @param photoList 上传内容 (图片)
     */
    public static void startService(Context context, MultiFormBean multiFormBean,
                                    String postContent, List<String> postClassIdList, List<String> photoList) {
        Intent intent = new Intent(context, PostIntentService.class);
        intent.putExtra(KEY_MULTI_FORM_BEAN, multiFormBean);
        intent.putExtra(KEY_POST_CONTENT, postContent);
        // Both lists must be ArrayList instances, or these casts fail, because
        // putStringArrayListExtra accepts only ArrayList.
        intent.putStringArrayListExtra(KEY_POST_CLASS_ID_LIST, (ArrayList<String>) postClassIdList);
        intent.putStringArrayListExtra(KEY_POST_PHOTO_LIST, (ArrayList<String>) photoList);
        context.startService(intent);
    }

    private void handlePostEvent() {
        // The upload finishes after the next intent may have replaced the fields, so the callbacks
        // use this post's own values.
        final String postContent = mPostContent;
        final List<String> postClassIdList = mPostClassIdList;
        final List<String> photoList = mPhotoList;
        UploadManager.uploadMultiForm(mMultiFormBean, new UploadManager.OnUploadListener<MultiFormBean>() {
            @Override
            public void onUpload(float progress) {
            }

            @Override
            public void onSuccess(MultiFormBean uploadBean, String value) {
                // Cache files are removed before the reply is read, so they are gone whatever the
                // server answered.
                PostParentCircleHelper.clearCacheFiles(uploadBean);
                Log.d("----------", "onSuccess: " + value);
                // The reply body is parsed as a PostPcWrapper, and its success flag, not the
                // transport result, decides which event is posted.
                PostPcWrapper postPcWrapper = Gsoner.fromJson(value, PostPcWrapper.class);
                if (postPcWrapper.isSuccess()) {
                    EventBus.getInstance().post(new UploadPostSuccessEvent(uploadBean));
                } else {
                    // Passes the server's own message along with everything needed to rebuild the
                    // post.
                    EventBus.getInstance().post(new UploadPostErrorEvent(uploadBean,
                            postClassIdList, photoList, postContent, postPcWrapper.getMessage()));
                }
            }

            @Override
            public void onError(MultiFormBean uploadBean) {
                Log.d("----------", "onError: ");
                PostParentCircleHelper.clearCacheFiles(uploadBean);
                // A transport failure has no server message, so a fixed network hint is sent
                // instead.
                EventBus.getInstance().post(new UploadPostErrorEvent(uploadBean,
                        postClassIdList, photoList, postContent, "请检查网络连接"));
            }
        });
    }
}
