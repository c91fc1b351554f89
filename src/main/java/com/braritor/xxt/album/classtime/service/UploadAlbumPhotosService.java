/*
 * Uploads a set of local images to one album as a single multipart request on the IntentService
 * worker thread. startService packs the album id, name and path list into the intent.
 * onHandleIntent shows a progress notice, reads the extras into fields, compresses each image into
 * the form and posts it synchronously. It then replaces the notice with a success or failure one
 * under the same id 1. The form's files are deleted in either case, and only on success are the
 * album and photo list refresh events posted.
 */
package com.braritor.xxt.album.classtime.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.TimeUtil;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.event.RequestAlbumListRefreshEvent;
import com.braritor.xxt.album.classtime.main.ClassTimeActivity;
import com.braritor.xxt.album.common.event.RequestPhotosListRefreshEvent;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.utils.CompressImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来上传 相册里的 文件
 */
@Deprecated
public class UploadAlbumPhotosService extends IntentService {
    /**
     * Shared by every intent handled, so each notice sets again the title, text, icon, auto-cancel
     * and defaults it needs; a content intent set on success stays on the builder for later
     * notices.
     */
    private NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

    private NotificationManager mManager;

    private static final String KEY_ALBUM_ID = "ALBUM_ID";
    /**
     * The extra is keyed DESCRIPTION but is sent as the form's name parameter.
     */
    private static final String KEY_PHOTO_NAME = "DESCRIPTION";
    private static final String KEY_FILE_LIST = "FILE_LIST";

    private String mAlbumId;
    private String mName;
    private ArrayList<String> mFileList;

    private static final String TAG = "UploadAlbumPhotosService";

    public UploadAlbumPhotosService() {
        super("UploadAlbumPhotosService");
    }

    public static void startService(Context context, String albumId, String photoName, ArrayList<String> fileList) {
        Intent intent = new Intent(context, UploadAlbumPhotosService.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_PHOTO_NAME, photoName);
        intent.putExtra(KEY_FILE_LIST, fileList);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (Check.isNull(mManager)) {
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Auto-cancel is off so the progress notice stays until it is cancelled in the finally
        // block.
        builder.setContentTitle("通知")
                .setContentText("正在上传文件到服务器...")
                .setSmallIcon(R.drawable.logo)
                .setAutoCancel(false)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        mManager.notify(1, builder.build());
        // Must run before getMultiFormBean, which reads mAlbumId, mName and mFileList.
        initVariable(intent);

        boolean isSuccess = false;
        MultiFormBean bean = getMultiFormBean();
        try {
            Response response = UploadManager.uploadMultiFormSync(bean);

            // The body is parsed before the status is checked, so a non-JSON error body ends in a
            // JSONException. Success needs both an HTTP 2xx status and a true success field.
            JSONObject rootJson = new JSONObject(response.body().string());
            if (response.isSuccessful()) {
                isSuccess = rootJson.getBoolean("success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The progress notice is removed whatever the outcome, before the result notice is
            // posted under the same id.
            mManager.cancel(1);
        }

        if (isSuccess) {
            builder.setContentTitle("通知")
                    .setContentText("文件已经上传成功！")
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(this, ClassTimeActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            mManager.notify(1, builder.build());
            // Deletes the paths stored in the form, which are whatever compressForSelect returned
            // for each input rather than the caller's original list.
            clearCacheFiles(bean);
            // RequestAlbumListRefreshEvent makes the class-time photo and video grids clear
            // themselves and reload.
            EventBus.getInstance().post(new RequestAlbumListRefreshEvent());
            EventBus.getInstance().post(new RequestPhotosListRefreshEvent());
        } else {
            builder.setContentTitle("通知")
                    .setContentText("文件已经上传失败，请重试")
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);
            mManager.notify(1, builder.build());
            clearCacheFiles(bean);
        }
    }

    private void initVariable(Intent intent) {
        mAlbumId = intent.getStringExtra(KEY_ALBUM_ID);
        mName = intent.getStringExtra(KEY_PHOTO_NAME);
        mFileList = intent.getStringArrayListExtra(KEY_FILE_LIST);
    }

    private void clearCacheFiles(MultiFormBean uploadBean) {
        List<FileBean> filesList = uploadBean.getFiles();
        for (FileBean bean : filesList) {
            FileUtil.deleteFile(bean.getFilePath());
        }
    }

    /**
     * Each selected path is compressed first and attached under the field files. The upload name
     * is a millisecond id plus the compressed file's extension, so a .jpg result is sent as
     * something like 123456789.jpg.
     */
    private MultiFormBean getMultiFormBean() {
        MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + "/school/photo/uploadPhoto.action");
        builder.addParam("tMId", mAlbumId);
        builder.addParam("name", mName);
        for (int i = 0; i < mFileList.size(); i++) {
            String path = mFileList.get(i);
            File pathToOurFile = new File(CompressImageUtil.compressForSelect(path));
            builder.addFile("files", TimeUtil.getMillisId() + "." + FileUtil.getFileExtension(pathToOurFile.getPath()), pathToOurFile.getPath());
        }
        return builder.build();
    }
}
