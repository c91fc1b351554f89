/*
 * Abstract data source for the gallery list: subclasses keep the permission flag, the folder list
 * and the current folder, and load items either from everything or from one folder. Pre-refresh
 * and load-more both return null here.
 */
package com.seldaro.imagepicker.gallery;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.list.base.BaseListModel;

import java.util.List;

abstract class GalleryModel extends BaseListModel<ImageBean> {
    protected abstract void setHasPermission(boolean hasPermission);

    protected abstract List<ImageFolderBean> getFolderList();

    protected abstract List<ImageBean> getAllData();

    public abstract void setFolderBean(final ImageFolderBean folderBean);

    protected abstract List<ImageBean> loadAllDatas();

    protected abstract List<ImageBean> loadDataFromFolder(ImageFolderBean folderBean);

    @Override
    public List<ImageBean> onPreRefresh() {
        return null;
    }

    @Override
    public List<ImageBean> onLoadMore(int currentPage, int size) {
        return null;
    }

}
