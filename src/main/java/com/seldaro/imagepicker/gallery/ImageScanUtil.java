/*
 * Finds media by asking MediaStore for every image or video path, then listing each distinct
 * parent directory on disk with a file filter. Each directory is handled once, tracked by path in
 * a set. All its matching files join the result list, and when a folder list is given, a folder
 * entry is recorded with its newest file as cover and its file count. The whole result list is
 * sorted newest first at the end. For videos, each file also gets a content URI, looked up by path
 * or created by inserting a MediaStore row.
 */
package com.seldaro.imagepicker.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

public class ImageScanUtil {

    /**
     * 使用ContentProvider扫描手机所有图片
     *
     * @param context          上下文
     * @param resultImgList    扫描到的所有图片
     * @param resultImgFolders 如果为null，将不抽取文件夹的信息;反之，将抽取图片文件夹相关的信息
     * @return 扫描到的图片数量
     */
    public static int scanAllImage(Context context, List<ImageBean> resultImgList, List<ImageFolderBean> resultImgFolders) {

        // Holds directories already listed; a later MediaStore row in the same directory is
        // skipped because the first row already added every file there.
        Set<String> dirPaths = new HashSet<>();
        ImageFileFilter fileFilter = new ImageFileFilter();
        ImageFileModifiedComparator fileComparator = new ImageFileModifiedComparator();
        // 扫描图片
        int allCount = 0;

        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Reads only the DATA column; rows come grouped by bucket name, which sets the order
        // folders are added but not the final item order.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        // A null cursor yields 0 and leaves both lists untouched.
        if (cursor == null)
            return allCount;
        while (cursor.moveToNext()) {
            // 获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File parentFile = new File(path).getParentFile();
            // 过滤无效文件夹
            if (parentFile == null) continue;

            try {
                String dirPath = parentFile.getAbsolutePath();
                if (dirPaths.contains(dirPath)) continue;

                // The directory listing, not MediaStore, decides which files are included, so any
                // file passing the filter is added even without its own row.
                List<ImageBean> childFileList = getSourceFromParentPath(parentFile, fileFilter);
                resultImgList.addAll(childFileList);
                // Sorting after the addAll affects only the folder entry, where get(0) is then the
                // newest file, used as cover.
                Collections.sort(childFileList, fileComparator);
                // Marked only after listing succeeds; if listing throws, the directory stays
                // unmarked and a later row in it tries again.
                dirPaths.add(dirPath);
                allCount = allCount + childFileList.size();
                if (!Check.isNull(resultImgFolders)) {
                    ImageFolderBean imageFloder = new ImageFolderBean();
                    imageFloder.setDir(dirPath);
                    // An empty listing throws here; the catch skips the folder entry, but the
                    // directory is already marked and its 0 already counted.
                    imageFloder.setFirstImagePath(childFileList.get(0).getUrl());
                    imageFloder.setCount(childFileList.size());
                    resultImgFolders.add(imageFloder);
                }
            } catch (Exception e) {
                // Any failure for one row, such as an unlistable directory, skips that row and the
                // scan goes on.
                continue;
            }
        }
        cursor.close();
        dirPaths.clear();

        // 排序文件   所有图片 修改时间排序  倒序
        Collections.sort(resultImgList, fileComparator);
        // Equals the number of items this call added to resultImgList.
        return allCount;
    }

    public static int scanAllVideo(Context context, List<ImageBean> resultImgList, List<ImageFolderBean> resultImgFolders) {

        Set<String> dirPaths = new HashSet<>();
        VideoFileFilter fileFilter = new VideoFileFilter();
        ImageFileModifiedComparator fileComparator = new ImageFileModifiedComparator();
        // 扫描视频
        int allCount = 0;

        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {MediaStore.Video.Media.DATA};
        // Same flow as scanAllImage, but with a video filter and rows ordered by title.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Video.Media.TITLE);
        if (cursor == null)
            return allCount;
        while (cursor.moveToNext()) {
            // 获取视频的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            File parentFile = new File(path).getParentFile();
            // 过滤无效文件夹
            if (parentFile == null) continue;

            try {
                String dirPath = parentFile.getAbsolutePath();
                if (dirPaths.contains(dirPath)) continue;

                // Each video keeps its path, which the comparator dates, and its content URI. Any
                // file not yet in MediaStore gets a row inserted for it.
                List<ImageBean> childFileList = getUriFromParentPath(context, parentFile, fileFilter);
                resultImgList.addAll(childFileList);
                Collections.sort(childFileList, fileComparator);
                dirPaths.add(dirPath);
                allCount = allCount + childFileList.size();
                if (!Check.isNull(resultImgFolders)) {
                    ImageFolderBean imageFloder = new ImageFolderBean();
                    imageFloder.setDir(dirPath);
                    imageFloder.setFirstImagePath(childFileList.get(0).getUri());
                    imageFloder.setCount(childFileList.size());
                    imageFloder.setLocalVideoFile(true);
                    resultImgFolders.add(imageFloder);
                }
            } catch (Exception e) {
                continue;
            }
        }
        cursor.close();
        dirPaths.clear();

        // 排序文件   所有视频 修改时间排序  倒序
        Collections.sort(resultImgList, fileComparator);
        return allCount;
    }

    /**
     * A directory that cannot be listed gives a null array and a NullPointerException, which the
     * caller's catch absorbs.
     */
    private static List<ImageBean> getSourceFromParentPath(File parentFile, FilenameFilter filter) {
        String[] fileList = parentFile.list(filter);
        List<ImageBean> imageBeans = new ArrayList<>(fileList.length);
        for (int i = 0; i < fileList.length; i++) {
            ImageBean bean = new ImageBean(parentFile.getAbsolutePath() + "/" + fileList[i]);
            imageBeans.add(bean);
        }
        return imageBeans;
    }

    /**
     * Public counterpart of getSourceFromParentPath, so a null listing throws to the caller; it
     * queries, and may insert into, MediaStore once per file.
     */
    public static List<ImageBean> getUriFromParentPath(Context context, File parentFile, FilenameFilter filter) {
        String[] fileList = parentFile.list(filter);
        List<ImageBean> imageBeans = new ArrayList<>(fileList.length);
        for (int i = 0; i < fileList.length; i++) {
            String path = parentFile.getAbsolutePath() + "/" + fileList[i];
            // String concatenation turns a null Uri into the text "null".
            ImageBean bean = new ImageBean(path, getVideoUriFromPath(context, path) + "", DATA_TYPE_VIDEO);
            imageBeans.add(bean);
        }
        return imageBeans;
    }

    /**
     * 根据视频的路径获取视频的uri
     *
     * @param context  上下文
     * @param filePath 视频文件的路径
     * @return 视频的uri
     */

    public static Uri getVideoUriFromPath(Context context, String filePath) {
        // Looks up the row whose DATA equals the path exactly and fetches only its _ID.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            // 如果已经插入到媒体库里的话
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            cursor.close();
            // Example: _ID 42 gives the external video content URI with "/42" appended.
            uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            // With no matching row, inserts a row holding just the path and uses the URI the
            // insert returns, so scanning can add MediaStore entries.
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }
}
