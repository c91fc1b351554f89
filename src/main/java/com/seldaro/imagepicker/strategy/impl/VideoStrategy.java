/*
 * Scans the device's videos through MediaStore and groups the short ones by folder. For each
 * distinct parent folder, scanAllImage lists files with VideoFileFilter, and getUriFromParentPath
 * keeps those judgeVideoTime accepts, attaching a content URI from getVideoUriFromPath, so each
 * file costs extra MediaStore queries. loadDataFromFolder reuses the same helper for one folder.
 * Only the data type is parcelled.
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

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;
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

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

public class VideoStrategy extends AbsStrategy implements Parcelable {


    public VideoStrategy() {
        // Sets DATA_TYPE_VIDEO; the Parcel constructor instead restores whichever int was written.
        setDataType(DATA_TYPE_VIDEO);
    }

    /**
     * 扫描手机中的视频, 并按照文件夹归类
     *
     * @param context
     * @param resultImgList        结果集
     * @param resultImgFolders 存储每个文件夹
     * @return
     */
    @Override
    public int scanAllImage(final Context context, final List<ImageBean> resultImgList, final List<ImageFolderBean> resultImgFolders) {
        // 已经扫描过的目录
        Set<String> dirPaths = new HashSet<>();
        FilenameFilter fileFilter = new VideoFileFilter();
        ImageFileModifiedComparator fileComparator = new ImageFileModifiedComparator();
        int allCount = 0;

        // 1. 获取ContentResolver对象
        ContentResolver contentResolver = context.getContentResolver();

        // 2. 获取视频
        String[] projection = {MediaStore.Video.Media.DATA};
        // Rows are ordered by TITLE, but the result list is re-sorted at the end.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null,
                MediaStore.Video.Media.TITLE);
        if (cursor == null) {
            return 0;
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
            // Each directory is listed once: a folder with 20 clips has all 20 files queried on
            // its first row, and its other 19 rows continue at the check below.
            try {
                // 如果dirPaths不包含当前的父路径
                if (dirPaths.contains(parentFile.getAbsolutePath())) {
                    // 已经统计过的文件夹
                    continue;
                }
                // An unlistable folder returns an empty list here instead of throwing.
                List<ImageBean> childFileList = getUriFromParentPath(context, parentFile, fileFilter);

                // 保存
                resultImgList.addAll(childFileList);

                Collections.sort(childFileList, fileComparator);

                // 加入到已扫描的文件夹set
                dirPaths.add(parentFile.getAbsolutePath());

                // Only accepted videos count, so a folder whose clips all exceed 10 s adds 0,
                // stays marked scanned, then throws at get(0) and gets no entry.
                allCount += childFileList.size();

                if (!Check.isNull(resultImgFolders)) {
                    ImageFolderBean imageFloder = new ImageFolderBean();
                    imageFloder.setDir(parentFile.getAbsolutePath());
                    // The cover comes from getUrl, unlike the getUri call VideoImageStrategy uses
                    // for video covers.
                    imageFloder.setFirstImagePath(childFileList.get(0).getUrl());
                    imageFloder.setCount(childFileList.size());
                    imageFloder.setLocalVideoFile(true);
                    resultImgFolders.add(imageFloder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 关闭Cursor, 并清空容器
        cursor.close();

        dirPaths.clear();
        // One final sort orders videos from all folders together.
        Collections.sort(resultImgList, fileComparator);

        return allCount;
    }

    /**
     * 获取目录下时长不超过10秒的视频
     *
     * @param context
     * @param parentFile
     * @return
     */
    private static List<ImageBean> getUriFromParentPath(Context context, File parentFile, FilenameFilter filter) {
        // 获取所有的视频; a folder that cannot be listed gives an empty list.
        String[] fileList = parentFile.list(filter);
        if (fileList == null) {
            return new ArrayList<>();
        }

        // Capacity is an upper bound, since files judgeVideoTime rejects are skipped.
        List<ImageBean> imageBeans = new ArrayList<>(fileList.length);
        for (String file : fileList) {
            String path = parentFile.getAbsolutePath() + "/" + file;
            if (judgeVideoTime(context, path)) {
                // Each accepted video stores its path, its content URI as a String, and
                // DATA_TYPE_VIDEO.
                imageBeans.add(new ImageBean(path, "" + getVideoUriFromPath(context, path), DATA_TYPE_VIDEO));
            }
        }

        return imageBeans;
    }

    private static Uri getVideoUriFromPath(Context context, String filePath) {
        Uri mUriVideo;
        // The '=?' placeholder binds the path as an argument, so its characters are not parsed as
        // SQL.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            cursor.close();

            // Appends the row id, e.g. id 42 yields EXTERNAL_CONTENT_URI plus /42.
            mUriVideo = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id + "");

        } else {
            // Without a row, inserts one holding only DATA and returns the insert's URI; since
            // judgeVideoTime just required a row for this path, this runs only if that row is
            // gone.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            mUriVideo = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return mUriVideo;
    }

    /**
     * 从指定本地目录加载视频
     *
     * @param context
     * @param bean    文件夹
     * @return
     */
    @Override
    public List<ImageBean> loadDataFromFolder(final Context context, final ImageFolderBean bean) {
        // Returns only videos of at most 10 s, in File.list order and unsorted. A folder that
        // cannot be listed gives an empty list.
        return getUriFromParentPath(context, new File(bean.getDir()), new VideoFileFilter());
    }

    @Override
    public String toString() {
        return "VideoStrategy{}";
    }

    /***************************************** parcelable ******************************************************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the data type is written; the protected Parcel constructor reads the same single
        // int.
        dest.writeInt(getDataType());
    }

    protected VideoStrategy(Parcel in) {
        super(in);
    }

    public static final Creator<VideoStrategy> CREATOR = new Creator<VideoStrategy>() {
        @Override
        public VideoStrategy createFromParcel(Parcel in) {
            return new VideoStrategy(in);
        }

        @Override
        public VideoStrategy[] newArray(int size) {
            return new VideoStrategy[size];
        }
    };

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
        // Exactly one row must match: a file MediaStore lacks, or one with duplicate rows, counts
        // as too long.
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            long duration = 0;
            if (cursor.moveToFirst()) {
                do {
                    duration = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                } while (cursor.moveToNext());
            }
            // DURATION is in milliseconds and integer division truncates: 10999 ms gives 10 s and
            // is accepted, 11000 ms gives 11 and is rejected.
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
