/*
 * Deprecated model that lists device videos for the gallery: either every video from a full scan
 * or the videos in one chosen folder. A scan through loadAllDatas fills both the cached all-videos
 * list and the folder list. Once a folder is chosen with setFolderBean, later refreshes read that
 * folder instead.
 */
package com.seldaro.imagepicker.gallery;

import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频资源获取
 */
@Deprecated
public class VideoModel extends GalleryModel {
  private static final String TAG = "VideoModel";
  private List<ImageBean> mAllDatas;
  private List<ImageFolderBean> mFolderList;
  private ImageFolderBean mBean;
  private boolean mHasPermission;

  public VideoModel(boolean hasPermission) {
    mHasPermission = hasPermission;
    Log.d(TAG, "VideoModel: ");
  }

  @Override
  public List<ImageBean> onRefresh(int page, int size) {
    // Folder mode needs an earlier scan (a non-empty folder list) and a chosen folder. Otherwise a
    // full scan runs only with permission, and null is returned without it. page and size are not
    // used.
    if (!Check.isEmpty(mFolderList) && mBean != null) {
      return loadDataFromFolder(mBean);
    } else {
      if (mHasPermission) {
        return loadAllDatas();
      }
    }
    return null;
  }

  @Override
  protected List<ImageBean> loadDataFromFolder(ImageFolderBean bean) {
    // The root entry stands for all videos and returns the cached scan result without scanning
    // again.
    if (bean.getDir().equals("/")) {
      return mAllDatas;
    } else {
      return ImageScanUtil.getUriFromParentPath(
          getContext(), new File(bean.getDir()), new VideoFileFilter());
    }
  }

  @Override
  protected List<ImageBean> loadAllDatas() {
    // New lists on each scan, so results from an earlier scan are not carried over.
    mAllDatas = new ArrayList<>();
    mFolderList = new ArrayList<>();
    ImageScanUtil.scanAllVideo(getContext(), mAllDatas, mFolderList);
    return mAllDatas;
  }

  @Override
  public void setHasPermission(boolean hasPermission) {
    mHasPermission = hasPermission;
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
    mBean = bean;
  }
}
