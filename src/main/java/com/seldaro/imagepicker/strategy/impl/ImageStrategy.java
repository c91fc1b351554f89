/*
 * Scans the device's images through MediaStore, then lists each distinct parent folder on disk
 * with ImageFileFilter, so every matching file in those folders is picked up whether or not
 * MediaStore returned it. scanAllImage fills the caller's flat list and, when given, one folder
 * entry per directory. loadDataFromFolder later relists a single folder from its entry's dir. Only
 * the data type crosses a Parcel, written by writeToParcel and read back through the CREATOR.
 */
package com.seldaro.imagepicker.strategy.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.gallery.ImageFileFilter;
import com.seldaro.imagepicker.gallery.ImageFileModifiedComparator;
import com.seldaro.imagepicker.gallery.ImageFolderBean;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_IMAGE;

public class ImageStrategy extends AbsStrategy implements Parcelable {

    protected ImageStrategy(Parcel in) {
        super(in);
    }

    public static final Creator<ImageStrategy> CREATOR = new Creator<ImageStrategy>() {
        @Override
        public ImageStrategy createFromParcel(Parcel in) {
            return new ImageStrategy(in);
        }

        @Override
        public ImageStrategy[] newArray(int size) {
            return new ImageStrategy[size];
        }
    };

    public ImageStrategy() {
        setDataType(DATA_TYPE_IMAGE);
    }

    /**
     * 扫描手机中的图片, 并按照文件夹归类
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
        FilenameFilter fileFilter = new ImageFileFilter();
        ImageFileModifiedComparator fileComparator = new ImageFileModifiedComparator();
        int allCount = 0;

        // 1. 获取ContentResolver对象
        ContentResolver contentResolver = context.getContentResolver();

        // 2. 获取图片
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the path column is needed; rows come back ordered by folder name, though the result
        // is re-sorted at the end anyway.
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
            // Many rows share a folder, so each directory is listed once: 50 photos in one folder
            // cause one listing, and the other 49 rows continue at the dirPaths check.
            try {
                // 如果dirPaths不包含当前的父路径
                if (dirPaths.contains(parentFile.getAbsolutePath())) {
                    // 已经统计过的文件夹
                    continue;
                }
                // An unlistable folder makes File.list return null and the helper throws; the
                // catch then skips it before it is marked scanned, so a later row from it tries
                // again.
                List<ImageBean> childFileList = getSourceFromParentPath(parentFile, fileFilter);

                // 保存
                resultImgList.addAll(childFileList);

                // This sort only orders the folder's own list for choosing its first entry; the
                // flat list is sorted once after the loop.
                Collections.sort(childFileList, fileComparator);

                // 加入到已扫描的文件夹set
                dirPaths.add(parentFile.getAbsolutePath());

                allCount += childFileList.size();

                if (!Check.isNull(resultImgFolders)) {
                    ImageFolderBean imageFloder = new ImageFolderBean();
                    imageFloder.setDir(parentFile.getAbsolutePath());
                    // An empty listing throws here, after its zero count is added and the folder
                    // is marked scanned, so that folder gets no entry.
                    imageFloder.setFirstImagePath(childFileList.get(0).getUrl());
                    imageFloder.setCount(childFileList.size());
                    resultImgFolders.add(imageFloder);
                }
            } catch (Exception e) {

            }
        }
        // 关闭Cursor, 并清空容器
        cursor.close();

        dirPaths.clear();
        // One final sort puts images from all folders into a single ImageFileModifiedComparator
        // order.
        Collections.sort(resultImgList, fileComparator);

        // Each folder's listing goes into both the flat list and this count, so the count matches
        // the entries added.
        return allCount;
    }

    /**
     * 从指定本地目录加载图片
     *
     * @param context
     * @param bean    文件夹
     * @return
     */
    @Override
    public List<ImageBean> loadDataFromFolder(final Context context, final ImageFolderBean bean) {
        List<ImageBean> result = new ArrayList<>();
        // Relists the folder from disk rather than MediaStore, so files added since the scan also
        // appear.
        File imgDir = new File(bean.getDir());
        FilenameFilter filenameFilter = new ImageFileFilter();
        // A folder that cannot be listed gives an empty list.
        String[] imgsName = imgDir.list(filenameFilter);
        if (imgsName == null) {
            return result;
        }
        for (String anImgsName : imgsName) {
            // Paths join the stored dir and the file name with '/', e.g. dir /storage/Pictures and
            // a.jpg give /storage/Pictures/a.jpg.
            result.add(new ImageBean(bean.getDir() + "/" + anImgsName));
        }
        Collections.sort(result, new ImageFileModifiedComparator());
        return result;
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

        // Builds absolute paths in File.list order; the list comes back unsorted and the caller
        // sorts it.
        List<ImageBean> imageBeans = new ArrayList<>(fileList.length);
        for (int i = 0; i < fileList.length; i++) {

            imageBeans.add(new ImageBean(parentFile.getAbsolutePath() + "/" + fileList[i]));

        }
        return imageBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the data type, which ImageStrategy(Parcel) reads back through AbsStrategy.
        dest.writeInt(getDataType());
    }

    @Override
    public String toString() {
        return "ImageStrategy{}";
    }
}
