/*
 * Supplies gallery items through a strategy. The first refresh with permission has the strategy
 * scan everything into a full item list and a folder list. Later refreshes, once a folder is set,
 * return that folder's items. The strategy decides what is scanned and how a single folder is
 * loaded.
 */
package com.seldaro.imagepicker.gallery;

import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;

import java.util.ArrayList;
import java.util.List;

public class GalleryStrategyModel extends GalleryModel {

    private static final String TAG = "GalleryStrategyModel";

    private boolean mHasPermission;
    private List<ImageBean> mAllData;
    private List<ImageFolderBean> mFolderList;
    private ImageFolderBean mBean;

    private AbsStrategy mStrategy;

    public GalleryStrategyModel(AbsStrategy absStrategy, boolean hasPermission) {
        this.mHasPermission = hasPermission;
        this.mStrategy = absStrategy;
    }

    @Override
    public List<ImageBean> onRefresh(int currentPage, int size) {
        // Once folders exist and one is chosen, that folder is loaded ("/" being all items).
        // Without permission the result is null.
        if (!Check.isEmpty(mFolderList) && mBean != null)
            return loadDataFromFolder(mBean);
        else
            return mHasPermission ?
                    loadAllDatas() :
                    null;
    }

    /**
     * The "/" folder reuses the list from the last full scan instead of asking the strategy again.
     */
    @Override
    protected List<ImageBean> loadDataFromFolder(ImageFolderBean bean) {
        if (bean.getDir().equals("/")) return mAllData;
        else
            return mStrategy.loadDataFromFolder(getContext(), bean);
    }

    @Override
    protected List<ImageBean> loadAllDatas() {
        // Creates fresh lists on every scan, so callers still holding the old getAllData or
        // getFolderList results keep the previous snapshot.
        mAllData = new ArrayList<>();
        mFolderList = new ArrayList<>();
        mStrategy.scanAllImage(getContext(), mAllData, mFolderList);
        Log.d(TAG, "loadAllDatas: "+mAllData.size());
        return mAllData;
    }

    @Override
    public void setHasPermission(boolean hasPermission) {
        this.mHasPermission = hasPermission;
    }

    @Override
    public List<ImageBean> getAllData() {
        return mAllData;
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
