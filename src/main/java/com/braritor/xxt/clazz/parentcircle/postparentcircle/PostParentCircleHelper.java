/*
 * Prepares a parent-circle post for sending. It joins the chosen class ids and names into request
 * or display strings, builds a local list bean from the typed content, and assembles a multipart
 * request that it hands to PostIntentService. When photos are given, startPostService first
 * prepares them on a Tasker background thread, passing video paths through or compressing images.
 * It then attaches the resulting files in the callback and starts the service, or posts an
 * UploadPostErrorEvent on the EventBus if nothing came back. clearCacheFiles deletes the files
 * attached to a sent request, and checkVideoType decides by file extension.
 */
package com.braritor.xxt.clazz.parentcircle.postparentcircle;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostErrorEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CompressImagesHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类似一个工具类
 */
public class PostParentCircleHelper {

    private static final String TAG = PostParentCircleHelper.class.getSimpleName();

    /**
     * 取得发表动态的的班级id
     *
     * @return e.g. 1,2,3,4,5
     */
    public static String buildPostClassIdString(List<String> classIdList) {
        // Joins ids with commas and no spaces, e.g. ["3","7","12"] gives "3,7,12". An empty list
        // gives "" and a null list throws NullPointerException. startPostService sends the result
        // as the tMId request parameter.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < classIdList.size(); i++) {
            if (i == 0) {
                builder.append(classIdList.get(i));
            } else {
                builder.append(",").append(classIdList.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 取得发表动态的班级
     *
     * @return e.g. a、b、c 、d 、e
     */
    public static String buildPostClassString(List<String> chooseClassNameList) {
        // Joins names the same way as buildPostClassIdString but with the ideographic comma "、",
        // e.g. ["A","B"] gives "A、B". An empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chooseClassNameList.size(); i++) {
            if (i == 0) {
                builder.append(chooseClassNameList.get(i));
            } else {
                builder.append("、").append(chooseClassNameList.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 根据输入信息和使用者信息填充朋友圈数据bean对象
     *
     * @param content    输入的类容
     * @param userId     用户id
     * @param userName   用户名
     * @param userImage  用户头像
     * @param classId    班级id
     * @param photoList  照片list
     * @return 朋友圈数据bean对象
     */
    public static ParentCircleListBean buildParentCircleListBean(String content, String userId, String userName, String userImage, String classId, List<String> photoList) {
        ParentCircleListBean bean = new ParentCircleListBean();
        // Content that Check.isEmpty reports as empty is stored as "", so the bean gets a string
        // rather than the passed value.
        String sentText = Check.isEmpty(content) ? "" :content;
        bean.setPostId("-1");
        bean.setSentText(sentText);
        bean.setSendTeacherId(userId);
        bean.setSendTeacherImage(userImage);
        bean.setSendTeacherName(userName);
        // The send time is the device's current time at the moment the bean is built, in the
        // default time zone, in 24-hour year-month-day hour:minute:second form.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        bean.setSendTime(df.format(new Date()));

        bean.setClazzId(classId);
        List<ImageGridViewBean> imageGridViewBeenList = new ArrayList<>();
        // Builds one image bean per path, in list order, each carrying the post's class id. A null
        // photoList throws here.
        for (int i = 0; i < photoList.size(); i++) {
            ImageGridViewBean imageBean = new ImageGridViewBean();
            imageBean.setPostId("-1");
            imageBean.setClazzId(classId);
            imageBean.setImage(photoList.get(i));
            imageBean.setHeight(1);
            imageBean.setWidth(1);
            imageGridViewBeenList.add(imageBean);
        }
        // The cast cannot fail, because the list was created as an ArrayList above.
        bean.setUrls((ArrayList<ImageGridViewBean>) imageGridViewBeenList);
        return bean;
    }

    /**
     * 启动发送的intentService
     *
     * @param publisherId    发布者Id
     * @param publisherName  发布者name
     * @param content        输入的文本
     * @param photoList      图片
     * @param postClassIdList 班级Id
     */
    public static void startPostService(final Context context, final String publisherId, final String publisherName, String content, final List<String> photoList, final List<String> postClassIdList) {
        // Empty content is replaced by "", so the "context" parameter is given a string value.
        if (Check.isEmpty(content)) content = "";
        // The builder is shared with the Tasker callback below, which adds files to it before
        // building. The request must be built only after that, or it would lack the files.
        final MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + "/school/post/newSavePost.action").
                addParam("context", content).
                addParam("title", " ").
                addParam("tMId", PostParentCircleHelper.buildPostClassIdString(postClassIdList)).
                addParam("publisherId", publisherId).
                addParam("publisherName", publisherName);

        // With photos, files are attached and the service is started only in onPostExecute, after
        // the background preparation has finished.
        if (!Check.isEmpty(photoList)) {
            final String finalContent = content;
            new Tasker<List<String>>() {
                @Override
                protected List<String> doInBackground() {
                    List<String> path;
                    // Only the first path decides the type for the whole list: ["a.mp4","b.jpg"]
                    // is passed through uncompressed, while ["b.jpg","a.mp4"] goes to compression.
                    if (photoList.size()!=0&&PostParentCircleHelper.checkVideoType(photoList.get(0))){
                        Log.d(TAG, "doInBackground: isVideo"+checkVideoType(photoList.get(0)));
                        path = photoList;
                    }else {
                        Log.d(TAG, "doInBackground: isIMg");
                        // The paths returned by compression, not the originals, are the ones
                        // attached to the request in onPostExecute.
                        path = CompressImagesHelper.compress(photoList);
                    }
                    return path;
                }

                @Override
                protected void onPostExecute(List<String> data) {
                    // If preparation returns null or an empty list, the service is never started
                    // and an error event is posted instead.
                    if (!Check.isEmpty(data)) {
                        for (String path : data) {
                            File file = new File(path);
                            // Every file goes under the same form field "files", named by its last
                            // path segment, e.g. "/sdcard/x/img1.jpg" is named "img1.jpg".
                            builder.addFile("files", file.getName(), file.getPath());
                            Log.d(TAG, "onPostExecute: "+file.getPath());
                        }
                        // The original photoList is passed along with the built request, next to
                        // the prepared files it now carries.
                        PostIntentService.startService(context, builder.build(), finalContent, postClassIdList, photoList);
                    } else {
                        EventBus.getInstance().post(new UploadPostErrorEvent(builder.build(), postClassIdList, photoList, finalContent, "图片处理失败"));
                    }
                };
            }.start();
            // Runs right after start() returns, before the background work finishes, so only the
            // text parameters are logged.
            Log.d(TAG, "startPostService: context:"+content+"tMId: "+PostParentCircleHelper.buildPostClassIdString(postClassIdList)+"publisherId: "+publisherId+"publisherName: "+publisherName);
        } else {
            Log.d(TAG, "startPostService: startService");
            // Without photos, the request carries only the text parameters and the service starts
            // at once on the calling thread.
            PostIntentService.startService(context, builder.build(), content, postClassIdList, photoList);
        }
    }

    /**
     * 发送完毕后删除发送时的图片
     *
     * @param uploadBean 需要删除照片的请求bean
     */
    public static void clearCacheFiles(MultiFormBean uploadBean) {
        // A null file list means nothing was attached, so nothing is deleted. Otherwise every
        // attached path is passed to FileUtil.deleteFile.
        if (uploadBean.getFiles() != null) {
            List<FileBean> filesList = uploadBean.getFiles();
            for (FileBean bean : filesList) {
                FileUtil.deleteFile(bean.getFilePath());
            }
        }
    }

    /**
     * 检查上传是否是视频
     */
    public static boolean checkVideoType(String fileName) {
        boolean isVideo = false;
        // The extension is the text from the last dot and is compared ignoring case: "clip.MP4"
        // gives true, while "clip" and "a.mp4.jpg" give false.
        int typeIndex = fileName.lastIndexOf('.');
        // A path whose only dot is in a folder name, e.g. "/a.b/clip", gives ".b/clip", which
        // matches none of the extensions. A null fileName throws.
        if (typeIndex != -1 ) {
            String type = fileName.substring(typeIndex);
            if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".rmvb") || type.equalsIgnoreCase(".mkv")
                    || type.equalsIgnoreCase(".avi") || type.equalsIgnoreCase(".mov") || type.equalsIgnoreCase(".mpg")
                    || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".flv")) {
                isVideo = true;
            }
        }
        return isVideo;
    }
}
