/*
 * Uploads a teacher's homework as one multipart form on an IntentService worker.
 * startUploadService packs the values into Intent extras under the KEY_ constants, and
 * onHandleIntent reads them back under the same keys. It then adds them as text fields, attaches
 * an optional voice recording and the compressed images, and hands the form to UploadManager. The
 * outcome is reported only through EventBus: a SubHomeworkSuccessEvent carrying a message parsed
 * from the server reply, or a SubHomeworkErrorEvent when compression yields nothing or the upload
 * fails. After a success, the local files listed in the uploaded form are deleted.
 */
package com.braritor.xxt.clazz.homework.oldhomework.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.clazz.homework.oldhomework.event.SubHomeworkErrorEvent;
import com.braritor.xxt.clazz.homework.oldhomework.event.SubHomeworkSuccessEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CompressImagesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传教师作业的服务
 */

public class HomeworkUploadService extends IntentService {
    /**
     * Extra key for the recording length; only this class reads or writes it.
     */
    private static final String KEY_VOICE_DURATION = "voiceDuration";
    /**
     * These keys name both the Intent extras and, for the ones onHandleIntent adds, the form
     * fields sent to the server, so changing one value changes both.
     */
    public static String KEY_CURRICULAVARIABLELDS = "curriculaVariableIds";
    public static String KEY_PUBLISHERID = "publisherId";
    public static String KEY_CONTENT = "content";
    public static String KEY_PUBLISHMARK = "publishMark";
    public static String KEY_TITLE = "title";
    public static String KEY_DEADLINE = "deadline";
    public static String KEY_FILES = "files";
    public static String KEY_PHOTOS = "photos";
    public static String KEY_VOICES = "voices";
    public static String KEY_ANSWERS = "answers";
    public static String KEY_CLASSID = "classId";
    public static String KEY_PUBLISHERNAME = "publisherName";
    public static String KEY_SUBJECTNAME = "subjectName";
    public static String KEY_LIMIT = "requirements";

    public HomeworkUploadService() {
        super("HomeworkUploadService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        // The URL joins AppConstant.HOST_SEC_URL, "/school" and the publish-or-modify path from
        // HomeworkContant.
        MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.TEACHER_PUBLISH_OR_MODIFY_HOMWOWORK)
                //科目ID
                .addParam(KEY_CURRICULAVARIABLELDS, intent.getStringExtra(KEY_CURRICULAVARIABLELDS));
        // Logs subject name, publisher name and class id joined with no separator, only to check
        // the parameters.
        Log.d("发布作业参数检查", "参数检查" + "" + intent.getStringExtra(KEY_SUBJECTNAME) + intent.getStringExtra(KEY_PUBLISHERNAME) + intent.getStringExtra(KEY_CLASSID));
        // String extras that were never put arrive as null and go to addParam as they are. The
        // publish mark is an int extra, so a missing value becomes 0, and a value of 1 is sent as
        // the text "1".
        builder.addParam(KEY_PUBLISHERID, intent.getStringExtra(KEY_PUBLISHERID))
                //作业描述
                .addParam(KEY_CONTENT, intent.getStringExtra(KEY_CONTENT))
                //作业的要求
                .addParam(KEY_LIMIT, intent.getStringExtra(KEY_LIMIT))
                //发布者的姓名
                .addParam(KEY_PUBLISHERNAME, intent.getStringExtra(KEY_PUBLISHERNAME))
                //科目名称
                .addParam(KEY_SUBJECTNAME, intent.getStringExtra(KEY_SUBJECTNAME))
                //班级Id
                .addParam(KEY_CLASSID, intent.getStringExtra(KEY_CLASSID))
                //是否是立即发布
                .addParam(KEY_PUBLISHMARK, String.valueOf(intent.getIntExtra(KEY_PUBLISHMARK, 0)));
        // Local image paths chosen by the teacher, or null when the extra is absent.
        ArrayList<String> imagePathList = intent.getStringArrayListExtra(KEY_PHOTOS);
        //所添加的语音的本地路径
        String voicePath = intent.getStringExtra(KEY_VOICES);
        if (voicePath != null) {
            File file = new File(voicePath);
            // Defaults to 0 when no duration was passed: a clip at /x/rec.amr with 15 passed goes
            // up as "15_rec.amr", and with nothing passed as "0_rec.amr", while the bytes are
            // always read from the original path.
            int voiceDuration = intent.getIntExtra(KEY_VOICE_DURATION, 0);
            //语音的文件名是语音长度加语音名
            builder.addFile(KEY_VOICES, voiceDuration + "_" + file.getName(), voicePath);
        }
        // With no images this branch is skipped, and the form goes out with its text fields and at
        // most the voice file.
        if (Check.isEmpty(imagePathList) || imagePathList.size() == 0) {
        } else {
            // The compressed paths, not the originals, are what get attached below.
            List<String> compressedImages = CompressImagesHelper.compress(imagePathList);
            // If compression returns nothing, no request is sent and an error event is posted so
            // listeners are told.
            if (Check.isEmpty(compressedImages)) {
                EventBus.getInstance().post(new SubHomeworkErrorEvent());
                return;
            }
            // Every compressed image goes under the same photos field, one part per file, named by
            // its own file name.
            for (String path : compressedImages) {
                File file = new File(path);
                Log.d("准备发送的作业图片", file.getPath());
                builder.addFile(KEY_PHOTOS, file.getName(), file.getPath());
            }
        }
        // The listener's callbacks are the only place the result surfaces; progress updates are
        // ignored.
        UploadManager.uploadMultiForm(builder.build(), new UploadManager.OnUploadListener<MultiFormBean>() {
            @Override
            public void onUpload(float progress) {
            }

            @Override
            public void onSuccess(MultiFormBean uploadBean, String result) {
                // Files are removed only on success, so a failed upload leaves them on disk.
                if (uploadBean.getFiles() != null) {
                    //清除发送的文件的本地缓存
                    clearCacheFiles(uploadBean);
                }
                // The event carries the server's message or the fallback text chosen by
                // getMessage.
                EventBus.getInstance().post(new SubHomeworkSuccessEvent(getMessage(result)));
            }

            @Override
            public void onError(MultiFormBean uploadBean) {
                // Failure posts an error event with no detail and keeps the local files.
                EventBus.getInstance().post(new SubHomeworkErrorEvent());
            }
        });
    }

    /**
     * Deletes each file path the bean lists, one FileUtil.deleteFile call per entry. The caller
     * checks getFiles() for null first, because the loop would fail on a null list.
     */
    private static void clearCacheFiles(MultiFormBean uploadBean) {
        List<FileBean> filesList = uploadBean.getFiles();
        for (FileBean bean : filesList) {
            FileUtil.deleteFile(bean.getFilePath());
        }
    }


    //启动上传作业的服务
    public static void startUploadService(Context context, String homeworkContent,
                                          String homeworkLimt, String curriculaVariableIds, String deadLine, String publisherId,
                                          int publisherMark, String publisherName, String classId, String subjectName,
                                          ArrayList<String> imagePathList,
                                          String voicePath, int voiceDuration) {
        // Each extra is written under the key onHandleIntent reads back, so renaming a key on only
        // one side makes the service see null or 0.
        Intent intent = new Intent(context, HomeworkUploadService.class);
        intent.putExtra(KEY_CONTENT, homeworkContent);
        intent.putExtra(KEY_LIMIT, homeworkLimt);
        intent.putExtra(KEY_CURRICULAVARIABLELDS, curriculaVariableIds);
        intent.putExtra(KEY_PUBLISHERID, publisherId);
        intent.putExtra(KEY_PUBLISHMARK, publisherMark);
        intent.putStringArrayListExtra(KEY_PHOTOS, imagePathList);
        intent.putExtra(KEY_SUBJECTNAME, subjectName);
        intent.putExtra(KEY_CLASSID, classId);
        intent.putExtra(KEY_PUBLISHERNAME, publisherName);
        intent.putExtra(KEY_VOICES, voicePath);
        intent.putExtra(KEY_VOICE_DURATION, voiceDuration);
        // IntentService queues started intents and handles them one at a time on its worker
        // thread, so several publishes run in order.
        context.startService(intent);
    }

    /**
     * Expects a reply shaped like {"result":{"message":"..."}}; for that input with message "ok"
     * it returns "ok".
     */
    private String getMessage(String result) {
        String message = null;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject resultJson = json.getJSONObject("result");
            message = resultJson.getString("message");
        } catch (JSONException e) {
            // Unparsable text, or a reply missing the result or message key, ends up here and
            // leaves message null.
            e.printStackTrace();
        }
        // Falls back to the built-in success text whenever no message was obtained.
        if (Check.isEmpty(message)) {
            message = "作业发布成功";
        }
        return message;
    }
}
