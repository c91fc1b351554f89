/*
 * Uploads one homework submission per intent on the IntentService worker thread.
 * startSubmitService packs the fields into an intent, and onHandleIntent rebuilds them into a
 * multipart form for the addHomeworkSubmit endpoint. The form holds text fields, voice files
 * tagged with their duration, and compressed photos. The request is sent synchronously, and the
 * outcome is posted as a StuSubmitHomeworkEvent carrying a success flag, the homework id and a
 * message.
 */
package com.braritor.xxt.clazz.homework.submit.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.event.StuSubmitHomeworkEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CompressImagesHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业提交服务
 */
public class HomeworkSubmitService extends IntentService {


    /**
     * These keys are used both as intent extra names and as the form's parameter and file keys.
     */
    public static final String KEY_SUBJECT_NAME = "subjectName";
    public static final String KEY_HOMEWORK_ID = "homeworkId";
    public static final String KEY_BEGIN_TIME = "beginTime";
    public static final String KEY_END_TIME = "endTime";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_STUDENT_ID = "studentId";
    public static final String KEY_ANSWERS = "answers";
    public static final String KEY_FILES = "files";
    public static final String KEY_PHOTOS = "photos";
    public static final String KEY_VOICES = "voices";

    public HomeworkSubmitService() {
        // The name given to super is used by IntentService to name its worker thread.
        super("HomeworkSubmitService");
    }

    /**
     * 提交作业的快捷方法
     *
     * @param context
     * @param homeworkId
     * @param studentId
     * @param content
     * @param beginTime
     * @param endTime
     * @param photoPaths
     * @param voicePaths
     */
    public static void startSubmitService(Context context, String homeworkId,
                                          String studentId, String content, @Nullable String beginTime, @Nullable String endTime,
                                          String subjectName, ArrayList<String> photoPaths, ArrayList<String> voicePaths) {
        Intent intent = new Intent(context, HomeworkSubmitService.class);
        intent.putExtra(KEY_HOMEWORK_ID, homeworkId);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_STUDENT_ID, studentId);
        intent.putExtra(KEY_BEGIN_TIME, beginTime);
        intent.putExtra(KEY_SUBJECT_NAME, subjectName);
        intent.putExtra(KEY_END_TIME, endTime);
        intent.putStringArrayListExtra(KEY_PHOTOS, photoPaths);
        intent.putStringArrayListExtra(KEY_VOICES, voicePaths);
        // IntentService handles queued intents one at a time, so several submissions started close
        // together are uploaded in order.
        context.startService(intent);

    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + "/school/homeworkSubmit/addHomeworkSubmit");
        // A null intent produces no request and no event.
        if (intent != null) {
            String homeworkId = intent.getStringExtra(KEY_HOMEWORK_ID);

            builder.addParam(KEY_HOMEWORK_ID, homeworkId);
            String beginTime = intent.getStringExtra(KEY_BEGIN_TIME);
            String endTime = intent.getStringExtra(KEY_END_TIME);
            // The times are sent only as a pair: if either is null, neither is added.
            if (beginTime != null && endTime != null) {
                builder.addParam(KEY_BEGIN_TIME, beginTime);
                builder.addParam(KEY_END_TIME, endTime);
            }

            try {
                // Subject and content are URL-encoded as UTF-8 before they are added, so a space,
                // for example, is sent as "+".
                builder.addParam(KEY_SUBJECT_NAME, URLEncoder.encode(intent.getStringExtra(KEY_SUBJECT_NAME), "UTF-8"));
                builder.addParam(KEY_CONTENT, URLEncoder.encode(intent.getStringExtra(KEY_CONTENT), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder.addParam(KEY_STUDENT_ID, intent.getStringExtra(KEY_STUDENT_ID));

            List<String> voicePaths = intent.getStringArrayListExtra(KEY_VOICES);
            if (!Check.isEmpty(voicePaths)) {
                // One MediaPlayer is reused for every voice file. reset returns it to the idle
                // state so the next setDataSource is allowed, and release frees it after the loop.
                MediaPlayer mediaPlayer = new MediaPlayer();


                for (String voicePath : voicePaths) {
                    File file = new File(voicePath);
                    // If a file cannot be prepared, its duration stays 0 and the file is still
                    // attached.
                    int duration = 0;
                    try {
                        mediaPlayer.setDataSource(voicePath);
                        mediaPlayer.prepare();
                        duration = mediaPlayer.getDuration();
                        mediaPlayer.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.reset();
                    }

                    // The uploaded file name carries the duration in milliseconds: a 5300 ms clip
                    // named a.amr is sent as "5300", then VOICE_TIME_SPLIT, then "a.amr".
                    builder.addFile(KEY_VOICES, duration + HomeworkApi.VOICE_TIME_SPLIT + file.getName(), voicePath);
                }
                mediaPlayer.release();
            }

            List<String> imagePaths = intent.getStringArrayListExtra(KEY_PHOTOS);
            if (!Check.isEmpty(imagePaths)) {
                // The photos are replaced by their compressed copies. If compression returns an
                // empty list, no photos are attached.
                imagePaths = CompressImagesHelper.compress(imagePaths);
                if (!Check.isEmpty(imagePaths)) {
                    for (String path : imagePaths) {
                        File file = new File(path);
                        builder.addFile(KEY_PHOTOS, file.getName(), file.getPath());
                    }
                }

            }

            MultiFormBean multiFormBean = builder.build();
            try {
                // This is a blocking call, which is allowed here because onHandleIntent runs off
                // the main thread.
                Response response = UploadManager.uploadMultiFormSync(multiFormBean);
                ResponseBody body = response.body();

                // A response without a body is reported the same way as a network failure.
                if (body == null) {
                    EventBus.getInstance().post(new StuSubmitHomeworkEvent(
                            false, homeworkId, "提交失败，网络异常"));
                } else {
                    String message = null;
                    boolean isSuccess = false;
                    try {
                        // Expects a body of the form {"result":{"success":...,"message":...}}. If
                        // parsing stops partway, the values read so far are kept. For example,
                        // success true with no message field still gives isSuccess true, and the
                        // default success text is used.
                        JSONObject object = new JSONObject(body.string());
                        object = object.getJSONObject("result");
                        isSuccess = object.getBoolean("success");
                        message = object.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // When the server gives an empty message, or none could be read, the default
                    // text follows isSuccess.
                    if (Check.isEmpty(message)) {
                        if (isSuccess) {
                            message = "作业提交成功";
                        } else {
                            message = "作业提交失败";
                        }
                    }
                    EventBus.getInstance().post(new StuSubmitHomeworkEvent(isSuccess,
                            homeworkId, message));
                }
            } catch (IOException e) {
                // An IOException from the upload or from reading the body is reported as a network
                // failure.
                e.printStackTrace();
                EventBus.getInstance().post(new StuSubmitHomeworkEvent(
                        false, homeworkId, "提交失败，网络异常"));
            }

        }


    }


    /**
     * Deletes the files of the given beans from disk. When isDeleteVoice is false, the first bean
     * keyed KEY_VOICES is first removed from the caller's list, so that one file is kept. Only the
     * first such bean is removed, because the loop breaks after one removal.
     */
    private static void clearCacheFiles(boolean isDeleteVoice, List<FileBean> files) {
        if (!Check.isEmpty(files)) {
            if (!isDeleteVoice) {
                for (int i = 0; i < files.size(); i++) {
                    if (KEY_VOICES.equals(files.get(i).getKey())) {
                        files.remove(i);
                        break;
                    }
                }
            }
            for (FileBean fileBean : files) {
                FileUtil.deleteFile(fileBean.getFilePath());
            }
        }

    }
}
