/*
 * Scans images and short videos and groups both by folder. scanAllImage first runs an image pass
 * like ImageStrategy's, then a video pass that lists each video's folder with VideoFileFilter,
 * keeps only files judgeVideoTime accepts and gives each a content URI from getVideoUriFromPath. A
 * folder holding both kinds ends up as one merged entry. loadDataFromFolder relists a folder's
 * images and, for entries whose first data type is not image, adds its short videos too. The two
 * passes share the flat list, running count and comparator but keep separate sets of scanned
 * directories.
 */
package com.seldaro.imagepicker.strategy.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.gallery.ImageFileFilter;
import com.seldaro.imagepicker.gallery.ImageFileModifiedComparator;
import com.seldaro.imagepicker.gallery.ImageFolderBean;
import com.seldaro.imagepicker.gallery.VideoFileFilter;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_IMAGE;
import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_IMAGE_AND_VIDEO;
import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

/**
 * 自定义数据扫描策略
 */

public class VideoImageStrategy extends AbsStrategy implements Parcelable {

    private static final String TAG = "VideoImageStrategy";

    protected VideoImageStrategy(Parcel in) {
        super(in);
    }

    public static final Creator<VideoImageStrategy> CREATOR = new Creator<VideoImageStrategy>() {
        @Override
        public VideoImageStrategy createFromParcel(Parcel in) {
            return new VideoImageStrategy(in);
        }

        @Override
        public VideoImageStrategy[] newArray(int size) {
            return new VideoImageStrategy[size];
        }
    };

    public VideoImageStrategy() {
        // Marks the strategy as DATA_TYPE_IMAGE_AND_VIDEO; the scanning methods here do not read
        // the data type.
        setDataType(DATA_TYPE_IMAGE_AND_VIDEO);
    }

    @Override
    public int scanAllImage(final Context context, final List<ImageBean> resultImgList, final List<ImageFolderBean> resultImgFolders) {

        // 已经扫描过的目录
        Set<String> imageDirPaths = new HashSet<>();
        // Kept apart from imageDirPaths so a folder already listed for images is listed again for
        // videos.
        Set<String> videoDirPath = new HashSet<>();

        FilenameFilter imageFilter = new ImageFileFilter();
        FilenameFilter videoFilter = new VideoFileFilter();
        ImageFileModifiedComparator fileComparator = new ImageFileModifiedComparator();

        int allCount = 0;

        // 1. 获取ContentResolver对象
        ContentResolver contentResolver = context.getContentResolver();

        // 2. 获取图片
        String[] projection = {MediaStore.Images.Media.DATA};
        // Image pass; it follows ImageStrategy's loop except that caught exceptions are printed.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (cursor == null) {
            return 0;
        }
        while (cursor.moveToNext()) {
            // 获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (path == null) {
                continue;
            }

            // 获取该图片的父路径名
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            try {
                // 如果dirPaths不包含当前的父路径
                if (imageDirPaths.contains(parentFile.getAbsolutePath())) {
                    // 已经统计过的文件夹
                    continue;
                }
                // An empty listing is still added, counted as 0 and marked scanned, then throws at
                // get(0) below, so that folder gets no entry.
                List<ImageBean> childFileList = getSourceFromParentPath(parentFile, imageFilter);

                // 保存
                resultImgList.addAll(childFileList);


                Collections.sort(childFileList, fileComparator);

                // 加入到已扫描的文件夹set
                imageDirPaths.add(parentFile.getAbsolutePath());

                allCount += childFileList.size();

                if (!Check.isNull(resultImgFolders)) {
                    ImageFolderBean imageFloder = new ImageFolderBean();
                    imageFloder.setDir(parentFile.getAbsolutePath());
                    imageFloder.setFirstImagePath(childFileList.get(0).getUrl());
                    imageFloder.setCount(childFileList.size());
                    resultImgFolders.add(imageFloder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 关闭Cursor, 并清空容器
        cursor.close();

        // 3. 获取视频
        cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.TITLE);

        // The video query reuses the image projection, since Images.Media.DATA and
        // Video.Media.DATA are the same MediaColumns column. A null video cursor returns the
        // image count, with the image entries already in both result lists sorted.
        if (cursor == null) {
            Collections.sort(resultImgList, fileComparator);
            return allCount;
        }
        while (cursor.moveToNext()) {
            // 获取视频的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            if (path == null) {
                continue;
            }

            // 获取该视频的父路径名
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            // The video pass checks only videoDirPath, so a folder with both photos and clips is
            // listed once in each pass.
            try {
                // 如果videoDirPath不包含当前的父路径
                if (videoDirPath.contains(parentFile.getAbsolutePath())) {
                    // 已经统计过的文件夹
                    continue;
                }
                // Yields only videos of at most 10 s, each with its MediaStore URI as a string;
                // every listed file costs one query, and each accepted file at least one more.
                List<ImageBean> childFileList = getUriFromParentPath(context, parentFile, videoFilter);

                // 保存
                resultImgList.addAll(childFileList);

                Log.d(TAG, "scanAllv: " + childFileList.size());

                Collections.sort(childFileList, fileComparator);

                // 加入到已扫描的文件夹set
                videoDirPath.add(parentFile.getAbsolutePath());

                // Only accepted videos are added, so a folder of long clips adds 0 here.
                allCount += childFileList.size();

                if (!Check.isNull(resultImgFolders)) {
                    ImageFolderBean newFolder = new ImageFolderBean();
                    newFolder.setDir(parentFile.getAbsolutePath());
                    // The probe has only its dir set; indexOf returns the first entry
                    // ImageFolderBean.equals matches it with, or -1.
                    int index = resultImgFolders.indexOf(newFolder);
                    if (index != -1) {
                        // 同一目录已有图片文件夹, 合并到已有项
                        ImageFolderBean old = resultImgFolders.get(index);
                        // Merging keeps one entry per directory: 12 images plus 3 short videos
                        // give a count of 15, and the cover switches to the first video's URI with
                        // type DATA_TYPE_VIDEO.
                        old.setCount(old.getCount() + childFileList.size());
                        old.setFirstImagePath(childFileList.get(0).getUri());
                        old.setFirstDataType(DATA_TYPE_VIDEO);
                    } else {
                        // A video-only folder gets a fresh entry whose cover comes from getUri,
                        // where image entries use getUrl.
                        newFolder.setFirstImagePath(childFileList.get(0).getUri());
                        newFolder.setCount(childFileList.size());
                        newFolder.setFirstDataType(DATA_TYPE_VIDEO);
                        resultImgFolders.add(newFolder);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 关闭Cursor, 并清空容器
        cursor.close();
        imageDirPaths.clear();
        videoDirPath.clear();
        // Images and videos are sorted together only here, after both passes.
        Collections.sort(resultImgList, fileComparator);

        // The total counts every listed image plus every accepted video, so a shared folder
        // contributes both.
        return allCount;
    }

    @Override
    public List<ImageBean> loadDataFromFolder(final Context context, final ImageFolderBean bean) {
        List<ImageBean> result = new ArrayList<>();
        File imgDir = new File(bean.getDir());
        FilenameFilter filenameFilter = new ImageFileFilter();
        // A folder that cannot be listed gives an empty list.
        String[] imgsName = imgDir.list(filenameFilter);
        if (imgsName == null) {
            return result;
        }
        for (String anImgsName : imgsName) {
            // Image entries carry only a path, built as dir plus '/' plus name.
            result.add(new ImageBean(bean.getDir() + "/" + anImgsName));
        }

        // Any first data type other than DATA_TYPE_IMAGE appends the folder's short videos. Only
        // then is the combined list sorted, so an image-only folder keeps File.list order.
        if (bean.getFirstDataType() != DATA_TYPE_IMAGE) {
            // Videos go through the same helper as the scan, so the same 10 s limit and URI lookup
            // apply.
            result.addAll(getUriFromParentPath(context, new File(bean.getDir()), new VideoFileFilter()));
            Collections.sort(result, new ImageFileModifiedComparator());
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the data type is written; the constructor taking a Parcel reads it back through
        // AbsStrategy.
        dest.writeInt(getDataType());
    }

    /**
     * 获取文件的源文件
     *
     * @param parentFile
     * @return
     */
    private static List<ImageBean> getSourceFromParentPath(File parentFile, FilenameFilter filter) {
        // 获取所有的图片
        String[] fileList = parentFile.list(filter);

        // An unlistable folder gives a null array, which throws at fileList.length and is caught
        // by scanAllImage.
        List<ImageBean> imageBeans = new ArrayList<>(fileList.length);
        for (String file : fileList) {
            imageBeans.add(new ImageBean(parentFile.getAbsolutePath() + "/" + file));
        }
        return imageBeans;
    }

    /**
     * 获取目录下时长不超过10秒的视频
     *
     * @param context
     * @param parentFile
     * @return
     */
    private static List<ImageBean> getUriFromParentPath(Context context, File parentFile, FilenameFilter filter) {
        // 获取所有的视频
        String[] fileList = parentFile.list(filter);

        // Same null-array behaviour as getSourceFromParentPath; the capacity is an upper bound, as
        // rejected videos are skipped.
        List<ImageBean> imageBeans = new ArrayList<>(fileList.length);
        for (String file : fileList) {
            String path = parentFile.getAbsolutePath() + "/" + file;
            if (judgeVideoTime(context, path)) {
                // The URI is concatenated into a String for the second argument.
                imageBeans.add(new ImageBean(path, "" + getVideoUriFromPath(context, path), DATA_TYPE_VIDEO));
            }
        }

        return imageBeans;
    }

    private static Uri getVideoUriFromPath(Context context, String filePath) {
        Uri mUriVideo;
        // Looks up the row whose DATA equals the path; the '=?' argument binds the path so its
        // characters are not read as SQL.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            cursor.close();

            // Builds the item URI by appending the row id, e.g. id 42 gives EXTERNAL_CONTENT_URI
            // followed by /42.
            mUriVideo = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id + "");

        } else {
            // With no row for the path, a row holding only DATA is inserted and its URI returned;
            // from getUriFromParentPath this runs only if the row judgeVideoTime saw is gone.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            mUriVideo = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return mUriVideo;
    }

    /***************************************** judge ******************************************************/

    /**
     * 判断视频文件是否不大于10S
     *
     * @param context
     * @param vediopahth
     */
    private static boolean judgeVideoTime(Context context, String vediopahth) {
        boolean result = false;
        String[] projection = {MediaStore.Video.Media.DURATION};// 要查询的列
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.DATA + "=?", new String[]{vediopahth},
                null);
        // Exactly one row must match: no row or duplicate rows for the path leave result false.
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            long duration = 0;
            // With one row the loop reads DURATION once, in milliseconds.
            if (cursor.moveToFirst()) {
                do {
                    duration = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                } while (cursor.moveToNext());
            }
            // Integer division truncates, so 10999 ms gives 10 s and is accepted while 11000 ms
            // gives 11 and is rejected.
            int seconds = (int) (duration / 1000);
            result = seconds <= 10;
        }
        // The cursor is closed whenever the query returned one.
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }
}
