/*
 * Sends a new parent-circle post to the server from the IntentService worker thread. It reads the
 * post text and the photo and class-id lists from the intent, then builds a multipart form. If
 * there are no photos, the form is uploaded right away. Otherwise the photos are first compressed
 * on the shared executor, and the compressed files are attached and uploaded from that callback.
 * The outcome is published as a success or error event on the app's EventBus.
 */
package com.braritor.xxt.clazz.parentCircle.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.img.CompressImagesTasker;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.clazz.parentCircle.event.PostParentCircleErrorEvent;
import com.braritor.xxt.clazz.parentCircle.event.PostParentCircleSuccessEvent;
import com.braritor.xxt.common.constant.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//继承IntentService
public class PostIntentService extends IntentService {

    public PostIntentService() {
        super("PostIntentService");
    }

    String[] mClazzIds;
    /**
     * Both lists are replaced by the intent's extras on each onHandleIntent call, so they only
     * ever hold the values of the most recent request.
     */
    ArrayList<String> photoList = new ArrayList<String>();
    ArrayList<String> classList = new ArrayList<String>();

    //核心方法,在这个方法中实际的完成逻辑操作
    @Override
    protected void onHandleIntent(Intent intent) {
        //在这个方法中服务一启动就是在子线程中,所以我们不需要手动的去开启子线程
        //这里面做的操作是我们如果的耗时操作
        String title = intent.getStringExtra("title");
        String publisherId = intent.getStringExtra("publisherId");
        String publisherName = intent.getStringExtra("publisherName");
        String content=intent.getStringExtra("context");
        final ArrayList<String> postPhotoList = intent.getStringArrayListExtra("photoList");
        // classList has to be assigned before getTMid runs, because getTMid reads the field rather
        // than a parameter.
        photoList = postPhotoList;
        final ArrayList<String> postClassList = intent.getStringArrayListExtra("classList");
        classList = postClassList;
         // For a class list of "a", "b" and "c", tMid becomes "a,b,c". For an empty list it is an
         // empty string.
         String tMid = getTMid();
        //准备请求URL
        final MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + "/school/post/newSavePost.action");
        builder.addParam("title", title);
        builder.addParam("tMId", tMid);
        builder.addParam("publisherId", publisherId);
        builder.addParam("publisherName", publisherName);
        builder.addParam("context", content);
        //判断照片列表是否为空
        if (!Check.isEmpty(photoList)) {
            //不为空，压缩图片
            ExecutorManager.getInstance().addTask(new CompressImagesTasker(photoList) {
                // This callback runs after onHandleIntent may already have returned. It keeps
                // using the builder captured above, so the text params set earlier are still in
                // the form.
                @Override
                protected void onPostExecute(List<String> data) {
                    super.onPostExecute(data);
                    // If compression returns no paths, nothing is uploaded and an error event is
                    // posted.
                    if (!Check.isEmpty(data)) {
                        // Every compressed path is added under the same "files" part name, one
                        // part per image, using the file's own name.
                        for (String path : data) {
                            File file = new File(path);
                            builder.addFile("files", file.getName(), file.getPath());
                        }
                        // The form is built only after all the files are attached, so the upload
                        // includes every compressed image.
                        UploadManager.uploadMultiForm(builder.build(), new UploadManager.OnUploadListener<MultiFormBean>() {
                            @Override
                            public void onUpload(float progress) {

                            }

                            @Override
                            public void onSuccess(MultiFormBean uploadBean, String response) {
                                //上传成功，清除缓存
                                clearCacheFiles(uploadBean);
                                Log.d("TAG", "帖子上传成功");

                                // The success event carries the target class ids and a true flag.
                                EventBus.getInstance().post(new PostParentCircleSuccessEvent(postClassList,true));
                            }


                            @Override
                            public void onError(MultiFormBean uploadBean) {
                                // The compressed copies are deleted on failure as well, so the
                                // cache is cleared whatever the outcome.
                                clearCacheFiles(uploadBean);
                                Log.d("TAG", "帖子上传失败");
                                // The error event hands back the original photo paths, not the
                                // compressed ones that were just deleted.
                                EventBus.getInstance().post(new PostParentCircleErrorEvent(postClassList ,content,postPhotoList));
                            }
                        });
                    } else {
                        EventBus.getInstance().post(new PostParentCircleErrorEvent(postClassList ,content,postPhotoList));
                    }

                }

            });
        } else {

            // The text-only branch uploads params alone and calls no clearCacheFiles, because no
            // compressed files were created.
            UploadManager.uploadMultiForm(builder.build(), new UploadManager.OnUploadListener<MultiFormBean>() {
                @Override
                public void onUpload(float progress) {

                }

                @Override
                public void onSuccess(MultiFormBean uploadBean, String response) {
                    Log.d("TAG", "帖子上传成功");
                    //发送上传成功帖子发送成功事件。
                    EventBus.getInstance().post(new PostParentCircleSuccessEvent( postClassList,true));
                }

                @Override
                public void onError(MultiFormBean uploadBean) {
                    Log.d("TAG", "帖子上传失败");
                    //帖子发送失败事件
                    EventBus.getInstance().post(new PostParentCircleErrorEvent(postClassList ,content,postPhotoList));
                }
            });
        }
    }

    /**
     * Joins the class ids with commas: the first id is added bare and each later one is prefixed
     * with ",".
     */
    private String getTMid() {
       StringBuilder builder=new StringBuilder();
        for (int i=0;i<classList.size();i++){
            if (i==0){
                builder.append(classList.get(i));
            }else {
                builder.append(","+classList.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 清除上传的缓存文件
     *
     * @param uploadBean
     */
    private static void clearCacheFiles(MultiFormBean uploadBean) {
        // This deletes every file path recorded in the built form, which here is only the
        // compressed image copies added in the photo branch.
        List<FileBean> filesList = uploadBean.getFiles();
        for (FileBean fileBean : filesList) {
            FileUtil.deleteFile(fileBean.getFilePath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
