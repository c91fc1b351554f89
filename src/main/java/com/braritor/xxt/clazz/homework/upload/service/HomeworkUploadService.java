/*
 * Publishes a homework as one multipart request on the IntentService worker thread, so the
 * blocking calls here stay off the main thread and intents are handled one at a time.
 * startUploadService packs the form fields and file paths into an Intent. onHandleIntent unpacks
 * them into a MultiFormBuilder, adds each voice file under a name carrying its duration and each
 * compressed image, and uploads synchronously. It reports the outcome only by posting a
 * TeaUploadHomeworkEvent.
 */
package com.braritor.xxt.clazz.homework.upload.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.event.TeaUploadHomeworkEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CompressImagesHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 *  功能： 发布作业的Service
 */

public class HomeworkUploadService extends IntentService {

    /**
     * Each key is used both as an Intent extra name and as the form field name sent to the server.
     */
    public static final String KEY_SUBJECT_ID = "subjectId";
    public static final String KEY_SEMESTER_ID = "semesterId";
    public static final String KEY_PUBLISHER_ID = "publisherId";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_PUBLISH_MARK = "publishMark";
    public static final String KEY_CLASS_IDS = "classIds";
    public static final String KEY_LIMIT = "requirements";
    public static final String KEY_SUBJECT_NAME = "subjectName";
    public static final String KEY_PUBLISHER_NAME = "publisherName";
    public static final String KEY_VOICES = "voices";
    public static final String KEY_PHOTOS = "photos";

    public HomeworkUploadService() {
        super("HomeworkUploadService");
    }

    public static void startUploadService(Context context, String content, String limit, String subjectId, String semesterId,
                                          String publisherId, boolean isTeacher, String publisherName,
                                          ArrayList<String> clazzIds, String subjectName, ArrayList<String> imagePathList,
                                          ArrayList<String> voicePaths) {
        Intent intent = new Intent(context, HomeworkUploadService.class);
        intent.putExtra(KEY_SUBJECT_ID, subjectId);
        intent.putExtra(KEY_SEMESTER_ID, semesterId);
        intent.putExtra(KEY_PUBLISHER_ID, publisherId);
        intent.putExtra(KEY_CONTENT, content);
        // Teachers are marked "0" and anyone else "1"; the presenter passes true.
        intent.putExtra(KEY_PUBLISH_MARK, (isTeacher ? "0" : "1"));
        intent.putExtra(KEY_CLASS_IDS, clazzIds);
        intent.putExtra(KEY_PUBLISHER_NAME, publisherName);
        intent.putExtra(KEY_SUBJECT_NAME, subjectName);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putStringArrayListExtra(KEY_PHOTOS, imagePathList);
        intent.putStringArrayListExtra(KEY_VOICES, voicePaths);
        context.startService(intent);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        // 准备上传参数
        MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + HomeworkApi.UPLOAD_HOMEWORK);
        builder.addParam(KEY_SUBJECT_ID, intent.getStringExtra(KEY_SUBJECT_ID));
        builder.addParam(KEY_SEMESTER_ID, intent.getStringExtra(KEY_SEMESTER_ID));
        builder.addParam(KEY_PUBLISHER_ID, intent.getStringExtra(KEY_PUBLISHER_ID));
        builder.addParam(KEY_CONTENT, intent.getStringExtra(KEY_CONTENT));
        builder.addParam(KEY_PUBLISH_MARK, String.valueOf(intent.getStringExtra(KEY_PUBLISH_MARK)));
        builder.addParam(KEY_LIMIT, intent.getStringExtra(KEY_LIMIT));
        builder.addParam(KEY_PUBLISHER_NAME, intent.getStringExtra(KEY_PUBLISHER_NAME));
        builder.addParam(KEY_SUBJECT_NAME, intent.getStringExtra(KEY_SUBJECT_NAME));
        ArrayList<String> clazzIds = intent.getStringArrayListExtra(KEY_CLASS_IDS);
        StringBuilder clazzIdsBuilder = new StringBuilder();
        // Joins the ids into one comma-separated value, e.g. [a, b, c] gives "a,b,c". get(0) needs
        // at least one id, which the presenter ensures by refusing an empty class selection.
        clazzIdsBuilder.append(clazzIds.get(0));
        for(int i = 1; i < clazzIds.size(); i++) {
            clazzIdsBuilder.append(",").append(clazzIds.get(i));
        }
        builder.addParam(KEY_CLASS_IDS, clazzIdsBuilder.toString());

        //上传语音文件
        List<String> voicePaths = intent.getStringArrayListExtra(KEY_VOICES);
        if(!Check.isEmpty(voicePaths)) {
            // One player is reused to read each file's length and is released after the loop.
            MediaPlayer player = new MediaPlayer();
            for(String path : voicePaths) {
                File file = new File(path);
                // Stays 0 when setDataSource or prepare throws IOException, so that voice is still
                // uploaded with a zero duration.
                int time = 0;
                try {
                    player.setDataSource(path);
                    player.prepare();
                    time = player.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Reset returns the player to its idle state, which setDataSource requires
                    // before the next file.
                    player.reset();
                }
                // The part name puts the duration in milliseconds before the separator, e.g. 4500,
                // then the separator, then the file name.
                builder.addFile(KEY_VOICES, time + HomeworkApi.VOICE_TIME_SPLIT + file.getName(), path);
            }
            player.release();
        }

        //上传图片
        ArrayList<String> imagePathList = intent.getStringArrayListExtra(KEY_PHOTOS);
        if(!Check.isEmpty(imagePathList)) {
            // Only the compressed copies are sent; if compression yields nothing, no photos are
            // attached.
            List<String> paths = CompressImagesHelper.compress(imagePathList);
            if(!Check.isEmpty(paths)) {
                for(String path : paths) {
                    File file = new File(path);
                    builder.addFile(KEY_PHOTOS, file.getName(), file.getPath());
                }
            }
        }

        MultiFormBean bean = builder.build();
        try {
            Response response = UploadManager.uploadMultiFormSync(bean);
            ResponseBody body = response.body();
            if(body == null) {
                EventBus.getInstance().post(new TeaUploadHomeworkEvent(false, "发布失败，请检查网络"));
            } else {
                // The reply must hold a result object with success and message. A missing key
                // makes JSONObject throw, which the catch below reports as a failure.
                String rawResult = body.string();
                JSONObject jsonObject = new JSONObject(rawResult);
                JSONObject result = jsonObject.getJSONObject("result");
                boolean success = result.getBoolean("success");
                String message = result.getString("message");
                // An empty server message is replaced by a default success or failure text.
                if(Check.isEmpty(message)) {
                    if(success) {
                        message = "作业发布成功";
                    } else {
                        message = "作业发布失败";
                    }
                }
                EventBus.getInstance().post(new TeaUploadHomeworkEvent(success, message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getInstance().post(new TeaUploadHomeworkEvent(false, "发布失败, 请检查网络"));
        }
    }

    /**
     * Deletes the files of the given parts. When isDeleteVoice is false, it first removes the
     * first part keyed as voices from the list, which also changes the caller's list. Example:
     * voice a, photo b, voice c with false deletes b and c and keeps a.
     */
    private static void clearCacheFiles(boolean isDeleteVoice, List<FileBean> files) {
        if(!Check.isEmpty(files)) {
            if(!isDeleteVoice) {
                for(int i = 0; i < files.size(); i++) {
                    if(KEY_VOICES.equals(files.get(i).getKey())) {
                        files.remove(i);
                        break;
                    }
                }
            }
            for(FileBean bean : files) {
                FileUtil.deleteFile(bean.getFilePath());
            }
        }
    }
}
