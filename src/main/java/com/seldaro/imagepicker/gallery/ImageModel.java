/*
 * Older image-only gallery source with the same refresh flow as the strategy model, but it scans
 * through ImageScanUtil directly. A full scan fills the item and folder lists. Once a folder is
 * set, each refresh lists that folder's directory on disk with ImageFileFilter and sorts the files
 * newest first, while "/" returns the full list.
 */
package com.seldaro.imagepicker.gallery;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class ImageModel extends GalleryModel {

    private boolean mHasPermission;
    private List<ImageBean> mAllDatas;
    private List<ImageFolderBean> mFolderList;
    private ImageFolderBean mBean;

    public ImageModel(boolean hasPermission) {
        this.mHasPermission = hasPermission;
    }

    @Override
    public List<ImageBean> onRefresh(int currentPage, int size) {
        if (!Check.isEmpty(mFolderList) && mBean != null)
            return loadDataFromFolder(mBean);
        else
            return mHasPermission
                    ? loadAllDatas() : null;
    }

    @Override
    protected List<ImageBean> loadDataFromFolder(ImageFolderBean bean) {
        List<ImageBean> result;

        if (bean.getDir().equals("/")) {
            result = mAllDatas;
        } else {
            // Rebuilds the list from the directory on every refresh, so files added or removed
            // since the scan show up here.
            result = new ArrayList<>();
            File imgDir = new File(bean.getDir());
            FilenameFilter filenameFilter = new ImageFileFilter();
            // list returns null when the dir is not a listable directory; the loop then adds
            // nothing.
            String[] imgsName = imgDir.list(filenameFilter);

            // Builds each path as dir + "/" + name, the same form the scanner uses, so the
            // comparator can date each file.
            for (int i = 0; imgsName != null && i < imgsName.length; i++)
                result.add(new ImageBean(bean.getDir() + "/" + imgsName[i]));

            //  排序文件  修改时间排序  倒序
            Collections.sort(result, new ImageFileModifiedComparator());
        }
        return result;
    }

    @Override
    protected List<ImageBean> loadAllDatas() {
        // Creates new lists on each call; any caller still holding the previous ones keeps them
        // unchanged.
        mAllDatas = new ArrayList<>();
        mFolderList = new ArrayList<>();
        ImageScanUtil.scanAllImage(getContext(), mAllDatas, mFolderList);
        return mAllDatas;
    }

    @Override
    public void setHasPermission(boolean hasPermission) {
        this.mHasPermission = hasPermission;
    }

    @Override
    public List<ImageBean> getAllData() {
        return mAllDatas;
    }

    @Override
    public List<ImageFolderBean> getFolderList() {
        return mFolderList;
    }

    @Override
    public void setFolderBean(ImageFolderBean bean) {
        this.mBean = bean;
    }
}
